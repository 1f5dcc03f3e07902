/*
 * Opens a fresh browser tab in place of the current one and adds it to the activity's tab list. It
 * then shows the home page instead of the web view. Finally it swaps the tabs fragment into the
 * main container and dismisses the dialog.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.browser.BrowserTab;

public final class TopSheetNewTabListener implements View.OnClickListener {
    // Opens a new tab showing the home page, then shows the tabs fragment
    public final void onClick(View view) {
        // Only detaches the old tab from the container; nothing here removes it from
        // MainActivity.browserTabs.
        BrowseFragment.webViewContainer.removeView(BrowseFragment.currentTab);
        BrowserTab createBrowserTab = fragment.createBrowserTab();
        BrowseFragment.currentTab = createBrowserTab;
        MainActivity.browserTabs.add(createBrowserTab);
        // indexOf right after add gives the last position, for example 3 when the list held 3 tabs
        // before.
        MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(createBrowserTab);
        BrowseFragment.webViewContainer.addView(BrowseFragment.currentTab, 0);
        BrowseFragment.currentTab.requestFocus();
        // The web view container is hidden while the home page layout is shown, so the new tab
        // starts on the home page.
        BrowseFragment.webViewContainer.setVisibility(View.GONE);
        fragment.homePageLayout.setVisibility(View.VISIBLE);
        fragment.resetHomePage();
        fragment.requireActivity().invalidateOptionsMenu();
        FragmentManager manager = fragment.requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, new ChooseTabsDialogFragment());
        transaction.commit();
        dialog.dismiss();
    }

    public final BrowseFragment fragment;

    public TopSheetNewTabListener(BrowseFragment browseFragment, h.f.c.a.a.b alertDialog) {
        this.fragment = browseFragment;
        this.dialog = alertDialog;
    }

    /**
     * <p>Dialog dismissed on click</p>
     */
    public final h.f.c.a.a.b dialog;


}
