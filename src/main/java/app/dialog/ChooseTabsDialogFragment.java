/*
 * Lists the open browser tabs from MainActivity.browserTabs in a recycler scrolled to the current
 * tab, and wires the add, back and menu buttons to listeners that receive this fragment. It can be
 * shown as a dialog or placed in fragment_container, and onResume and onDestroyView branch on
 * getShowsDialog() for that. A "tabChoosed" broadcast marks a tab as chosen, dismisses this
 * fragment and puts a new BrowseFragment in the container. The tabChosen flag reaches
 * TabChooserListenerImpl on dismissal in dialog mode, or when the view is destroyed otherwise. The
 * receiver registered in onCreateView is unregistered in onDestroy.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TabChooserListenerImpl;
import app.downloads.adapter.TabsChooserAdapter;

import app.listeners.TabChooserListener;

import java.util.Objects;

public class ChooseTabsDialogFragment extends DialogFragment {

    public final String tag = ChooseTabsDialogFragment.class.getSimpleName();
    /**
     * onStart, onDismiss and onDestroyView cast this field to TabChooserListenerImpl, so assigning
     * any other implementation makes those calls throw ClassCastException.
     */
    public TabChooserListener tabChooserListener = new TabChooserListenerImpl();
    public RecyclerView tabRecycler;
    /**
     * Starts false and is set only by the broadcast receiver, so the dismissal report can tell a
     * chosen tab from a dialog that was simply closed.
     */
    public boolean tabChosen;
    public BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_tabs, container, false);
        // The add button is found by an id from com.mopub.mobileads.R, so the inflated layout must
        // contain a view with that id or setOnClickListener throws on null.
        rootView.findViewById(com.mopub.mobileads.R.id.add).setOnClickListener(new NewTabClickListener(this));

        rootView.findViewById(R.id.back).setOnClickListener(new DisableAdListener(this));
        rootView.findViewById(R.id.menu).setOnClickListener(new ChooseTabsMenuListener(this));


        tabRecycler = rootView.findViewById(R.id.rv_tab_chooser);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        tabRecycler.setItemAnimator(new DefaultItemAnimator());
        tabRecycler.setLayoutManager(layoutManager);

        // The adapter is given MainActivity's static tab list, the same one other screens use.
        TabsChooserAdapter tabsChooserAdapter = new TabsChooserAdapter(MainActivity.browserTabs);
        tabRecycler.setAdapter(tabsChooserAdapter);

        // Opens with the current tab (MainActivity.currentTabIndex) in view.
        tabRecycler.scrollToPosition(MainActivity.currentTabIndex);

        // Once a tab is chosen, close this dialog and show the browser again
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Set before dismiss() so that the report in onDismiss or onDestroyView carries
                // true.
                tabChosen = true;
                dismiss();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, new BrowseFragment());
                fragmentTransaction.commit();
            }
        };

        // Registered on the activity, so it must be unregistered in onDestroy() or the receiver leaks.
        // From target SDK 34 a receiver of the app's own broadcasts must say it is not exported.
        if (Build.VERSION.SDK_INT >= 33) getActivity().registerReceiver(receiver, new IntentFilter("tabChoosed"), Context.RECEIVER_NOT_EXPORTED);
        else getActivity().registerReceiver(receiver, new IntentFilter("tabChoosed"));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.i(tag, "onViewCreated: ");

        // currentTab and webViewContainer are static views shared with BrowseFragment, and a view
        // may have only one parent, so the tab is detached from its current parent first. The
        // re-add is posted to run after the current layout pass, placing the tab at index 0 of the
        // container.
        if (BrowseFragment.currentTab.getParent() != null) {
            Log.i(tag, "OnNewTab: parent not null " + BrowseFragment.webViewContainer.getChildCount());
            ((ViewGroup) BrowseFragment.currentTab.getParent()).removeView(BrowseFragment.currentTab);
        }
        BrowseFragment.webViewContainer.post(() -> {
            BrowseFragment.webViewContainer.addView(BrowseFragment.currentTab, 0);
            BrowseFragment.webViewContainer.invalidate();
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removing the title must be done before the dialog's content is set, which is why it
        // happens here and not in onResume.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();


    }

    @Override
    public void onResume() {
        // Placed in fragment_container (not shown as a dialog) there is no window to lay out.
        if (!getShowsDialog()) {
            super.onResume();
            return;
        }

        Window window = getDialog().getWindow();

        Point size = new Point();

        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Full width at the bottom of the screen
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart: ");
        // Fails early in onStart when the listener is null or not a TabChooserListenerImpl.
        Objects.requireNonNull((TabChooserListenerImpl) tabChooserListener);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, then the chosen flag is reported to the listener.
        super.onDismiss(dialog);
        ((TabChooserListenerImpl) tabChooserListener).onDialogDismiss(tabChosen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Placed in fragment_container there is no dialog whose dismissal reports, so leaving does.
        if (!getShowsDialog()) {
            ((TabChooserListenerImpl) tabChooserListener).onDialogDismiss(tabChosen);
        }
    }
}
