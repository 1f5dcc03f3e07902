/*
 * Shows in-progress downloads in a list whose adapter is kept current by broadcasts with action
 * "adapter_downloader_service". The receiver is registered in onCreateView and unregistered in
 * onDestroy. The empty view follows Downloader_service.downloadingFile: it is checked on each CODE
 * 2 broadcast and once half a second after the view is created. The shared banner view is moved
 * into this layout, and the menu offers a settings entry.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.Activity.SettActivity;
import all.video.downloader.freevideodownloader.Service.Downloader_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.downloads.adapter.DownloadsAdapter;

public class DownloadProgressFragment extends Fragment {
    /**
     * Static and rebuilt on every onCreateView, so it refers to the adapter of the most recent
     * view.
     */
    public static DownloadsAdapter adapter;
    public RelativeLayout emptyView;
    public BroadcastReceiver receiver;

    public ListView listView;
    public FrameLayout bannerParent;


    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(all.video.downloader.freevideodownloader.R.layout.progress_fragment_activity, container, false);

        setHasOptionsMenu(true);
        // Assumes the host is an AppCompatActivity that has a support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(Html.fromHtml("<font color=\"black\">Downloads Progress</font>"));

        // Here Parent is removed
        if (((MainActivity) getActivity()).bannerView.getParent() != null) {
            ((ViewGroup) ((MainActivity) getActivity()).bannerView.getParent()).removeView(((MainActivity) getActivity()).bannerView);
        }

        // The shared banner is added only after being detached above, since a view can have one
        // parent at a time.
        bannerParent = view.findViewById(all.video.downloader.freevideodownloader.R.id.bannerParent);
        bannerParent.addView(((MainActivity) getActivity()).bannerView);

        emptyView = view.findViewById(all.video.downloader.freevideodownloader.R.id.pr_empty_view_container);
        adapter = new DownloadsAdapter(getActivity());
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        listView = view.findViewById(all.video.downloader.freevideodownloader.R.id.progress_ly_listview);
        listView.setAdapter(adapter);
        // Registered without a handler, so onReceive runs on the main thread and can touch views
        // directly.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // CODE 1 means the list contents changed; CODE 2 means the empty view should be
                // re-evaluated from downloadingFile. Any other value is ignored.
                int code = intent.getIntExtra("CODE", 0);
                if (code == 1) {
                    adapter.notifyDataSetChanged();
                } else if (code == 2) {
                    // A nonzero downloadingFile hides the empty view; zero shows it, and the
                    // isShown check skips the call when it is already visible.
                    if (Downloader_service.downloadingFile != 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        if (!emptyView.isShown()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        // Registered here and unregistered in onDestroy(); the two calls must stay paired, or the receiver
        // leaks or unregistering throws.
        // From target SDK 34 a receiver of the app's own broadcasts must say it is not exported.
        if (Build.VERSION.SDK_INT >= 33) getActivity().registerReceiver(receiver, new IntentFilter("adapter_downloader_service"), Context.RECEIVER_NOT_EXPORTED);
        else getActivity().registerReceiver(receiver, new IntentFilter("adapter_downloader_service"));
        // Handler() binds to the main thread's looper here. This one-off check shows the empty
        // view when nothing is downloading, and it never hides it, which is left to CODE 2
        // broadcasts.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Downloader_service.downloadingFile == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, 500);

        return view;
    }


    // Lifecycle callback: stops listening for download updates
    @Override
    public void onDestroy() {

        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    // Options menu creation
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(all.video.downloader.freevideodownloader.R.menu.progress_fragment_new, menu);
    }

    // Options menu item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the settings item is handled; returning false lets every item continue through
        // normal menu dispatch.
        if (item.getItemId() == all.video.downloader.freevideodownloader.R.id.nav_progress_settings_main) {
            startActivity(new Intent(getActivity(), SettActivity.class));
        }
        return false;
    }
}
