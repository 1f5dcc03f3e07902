package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.browser.BrowserTab;

public final class NewTabClickListener2 implements View.OnClickListener {
    // Opens a new tab showing the home page, then shows the tabs fragment
    public final void onClick(View view) {
        BrowseFragment fragment = this.fragment;
        g.b.c.t dialog = this.dialog;


        // The old tab is removed from the container before the new tab is made current. The new
        // tab is then inserted at index 0.
        BrowseFragment.webViewContainer.removeView(BrowseFragment.currentTab);
        BrowserTab createBrowserTab = fragment.createBrowserTab();
        BrowseFragment.currentTab = createBrowserTab;
        MainActivity.tabs.add(createBrowserTab);
        // The index is found by identity lookup right after the tab is appended, so it is the new
        // tab's position.
        MainActivity.currentTabIndex = MainActivity.tabs.indexOf(createBrowserTab);
        BrowseFragment.webViewContainer.addView(BrowseFragment.currentTab, 0);
        BrowseFragment.currentTab.requestFocus();
        // The web view stays hidden and the home page shows until the user picks a tab.
        BrowseFragment.webViewContainer.setVisibility(View.GONE);
        fragment.homePageLayout.setVisibility(View.VISIBLE);
        fragment.resetHomePage();
        fragment.v0().invalidateOptionsMenu();
        FragmentManager manager = fragment.v0().o();
        g.n.b.a transaction = new g.n.b.a(manager);
        transaction.g(R.id.fragment_container, new ChooseTabsDialogFragment());
        transaction.d();
        dialog.dismiss();
    }

    public final BrowseFragment fragment;

    public NewTabClickListener2(BrowseFragment browseFragment, h.f.c.a.a.b alertDialog) {
        this.fragment = browseFragment;
        this.dialog = alertDialog;
    }

    /**
     * <p>Dialog dismissed on click</p>
     */
    public final h.f.c.a.a.b dialog;


}
