/*
 * Handles the tab chooser's options menu. Each action edits the static tab list in MainActivity,
 * dismisses the chooser and replaces fragment_container with a new BrowseFragment. Both actions
 * reset currentTabIndex to 0 so that it still points inside the shortened list.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.browser.BrowserTab;

public final class ChooseTabsMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ChooseTabsDialogFragment fragment;

    public ChooseTabsMenuItemListener(ChooseTabsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_choose_tabs_add_close_all: {
                // Close all: the list is emptied and the index reset before the transaction, and
                // the list is cleared once more after commit.
                MainActivity.browserTabs.clear();
                MainActivity.currentTabIndex = 0;
                this.fragment.dismiss();
                FragmentManager manager = this.fragment.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new BrowseFragment());
                transaction.commit();
                MainActivity.browserTabs.clear();
                break;
            }
            case R.id.nav_choose_tabs_add_close_all_except_current: {
                // Throws IndexOutOfBoundsException when the list is empty or the index is out of
                // range; for example, with 3 tabs and index 2, tab 2 is kept and becomes index 0.
                BrowserTab currentTab = MainActivity.browserTabs.get(MainActivity.currentTabIndex);
                MainActivity.browserTabs.clear();
                MainActivity.browserTabs.add(currentTab);
                MainActivity.currentTabIndex = 0;
                this.fragment.dismiss();
                FragmentManager manager = this.fragment.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new BrowseFragment());
                transaction.commit();
                break;
            }
            default:
                break;
        }
        // Returning true for every item, known or not, marks the click as consumed.
        return true;
    }
}
