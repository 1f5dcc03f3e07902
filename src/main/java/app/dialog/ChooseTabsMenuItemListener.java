package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.browser.BrowserTab;

/**
 * Handles the close-all options of the tab chooser.
 */
public final class ChooseTabsMenuItemListener implements g.b.i.n0.a {
    public final ChooseTabsDialogFragment fragment;

    public ChooseTabsMenuItemListener(ChooseTabsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Clears every tab and shows an empty BrowseFragment; index reset keeps
            // currentTabIndex in range of later additions.
            case R.id.nav_choose_tabs_add_close_all: {
                MainActivity.tabs.clear();
                MainActivity.currentTabIndex = 0;
                this.fragment.M0(false, false);
                FragmentManager manager = this.fragment.h().o();
                g.n.b.a transaction = new g.n.b.a(manager);
                transaction.g(R.id.fragment_container, new BrowseFragment());
                transaction.d();
                // Cleared again after the commit, in case the new fragment adds a tab in between.
                MainActivity.tabs.clear();
                break;
            }
            case R.id.nav_choose_tabs_add_close_all_except_current: {
                // Assumes currentTabIndex is within tabs; with an empty list get throws.
                BrowserTab currentTab = MainActivity.tabs.get(MainActivity.currentTabIndex);
                MainActivity.tabs.clear();
                MainActivity.tabs.add(currentTab);
                // The kept tab is now the only entry, so its index is 0.
                MainActivity.currentTabIndex = 0;
                this.fragment.M0(false, false);
                FragmentManager manager = this.fragment.h().o();
                g.n.b.a transaction = new g.n.b.a(manager);
                transaction.g(R.id.fragment_container, new BrowseFragment());
                transaction.d();
                break;
            }
            default:
                break;
        }
        return true;
    }
}
