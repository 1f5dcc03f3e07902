/*
 * Checks the tab chooser over MainActivity's browser under Robolectric. Before each test three
 * tabs are opened, the second and third through the add-tab menu item, and each loads one made-up
 * address, so the third is current. Tests open the chooser from the bottom bar or from the home
 * page's buttons and menus, then act through its list rows and its back, add and overflow items.
 * They check the static tab list and index on MainActivity, BrowseFragment.currentTab, and which
 * fragment the container shows.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.BrowserTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tab chooser, from the main screen with three tabs opened on made-up addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    static final String[] PAGES = {"https://one.example/", "https://two.example/", "https://three.example/"};
    MainActivity activity;

    @Before
    public void openThreeTabs() {
        activity = MainScreen.open();
        for (int i = 0; i < PAGES.length; i++) {
            // The first tab already exists once the activity opens, so only later rounds add one
            // before loading that round's address.
            if (i > 0) shadowOf(activity).clickMenuItem(R.id.nav_browser_add_new_tab);
            browser().loadUrlInTab(PAGES[i]);
        }
        ShadowLooper.idleMainLooper();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    BrowseFragment browser() {
        return (BrowseFragment) shown();
    }

    ChooseTabsDialogFragment chooser() {
        return (ChooseTabsDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ChooseTabsDialogFragment.class.getSimpleName());
    }

    /** Opens the chooser from the bottom bar: a dialog over the browser. */
    ChooseTabsDialogFragment openFromBottomBar() {
        activity.findViewById(R.id.newTab).performClick();
        ShadowLooper.idleMainLooper();
        return chooser();
    }

    /**
     * measure and a layout of 480 by 2000 pixels give every row a view holder, since
     * findViewHolderForAdapterPosition only finds rows that are laid out.
     */
    RecyclerView list(ChooseTabsDialogFragment f) {
        RecyclerView rv = f.tabRecycler;
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    String titleAt(RecyclerView rv, int i) {
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_tabs_chooser_item_title)).getText().toString();
    }

    @Test
    public void listsTabsAndTapSwitches() {
        // the first page has no title (yet)
        ReflectionHelpers.setField(Shadow.extract(MainActivity.browserTabs.get(0)), "originalUrl", null);
        // ... while its favicon has come
        shadowOf(MainActivity.browserTabs.get(0)).setFavicon(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        ChooseTabsDialogFragment f = openFromBottomBar();
        assertTrue(f.getDialog().isShowing());
        RecyclerView rv = list(f);
        assertEquals(3, rv.getAdapter().getItemCount());
        // With originalUrl cleared on the first tab's shadow, its row falls back to New Tab, while
        // the other rows show each tab's own title.
        assertEquals("New Tab", titleAt(rv, 0));
        for (int i = 1; i < 3; i++) assertEquals(MainActivity.browserTabs.get(i).getTitle(), titleAt(rv, i));
        // Tapping row 1 makes that tab current and closes the chooser, then shows its page: the
        // address bar holds PAGES[1], the home page is hidden and the web view container is shown.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, MainActivity.currentTabIndex);
        assertFalse(f.isAdded());
        assertSame(MainActivity.browserTabs.get(1), BrowseFragment.currentTab);
        assertEquals(PAGES[1], browser().urlEditText.getText().toString());
        assertEquals(View.GONE, browser().homePageLayout.getVisibility());
        assertEquals(View.VISIBLE, BrowseFragment.webViewContainer.getVisibility());
    }

    View button(ChooseTabsDialogFragment f, int id) {
        return f.getView().findViewById(id);
    }

    /**
     * Reads the resource id the bottom bar's new-tab icon was created from; the icon shows its
     * selected form while the chooser is open.
     */
    int newTabIcon() {
        return shadowOf(MainActivity.newTabIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void closeRemovesTabsAndClosingTheLastStartsAFreshOne() {
        ChooseTabsDialogFragment f = openFromBottomBar();
        BrowserTab second = MainActivity.browserTabs.get(1);
        // Closing row 0 removes the first tab at once and shifts the rest up, so the old second
        // tab is now at index 0.
        list(f).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_tabs_chooser_close_tab).performClick();
        assertEquals(2, MainActivity.browserTabs.size());
        assertSame(second, MainActivity.browserTabs.get(0));
        for (int i = 0; i < 2; i++)
            list(f).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_tabs_chooser_close_tab).performClick();
        // Closing the last tab empties the list immediately; only after the idle does the chooser
        // close and one fresh tab, on none of PAGES, appear on the home page.
        assertEquals(0, f.tabRecycler.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        assertFalse(f.isAdded());
        assertEquals(1, MainActivity.browserTabs.size());
        assertFalse(java.util.Arrays.asList(PAGES).contains(BrowseFragment.currentTab.getUrl()));
        assertEquals(View.VISIBLE, browser().homePageLayout.getVisibility());
    }

    @Test
    public void addOpensANewTabOnTheHomePage() {
        ChooseTabsDialogFragment f = openFromBottomBar();
        // The add button opens a fourth tab at index 3, closes the chooser and shows the home
        // page, with the icon back to normal.
        button(f, com.mopub.mobileads.R.id.add).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(f.isAdded());
        assertEquals(4, MainActivity.browserTabs.size());
        assertEquals(3, MainActivity.currentTabIndex);
        assertEquals(View.VISIBLE, browser().homePageLayout.getVisibility());
        assertEquals(R.drawable.new_tab_icon, newTabIcon());
    }

    @Test
    public void backClosesWithoutANewTab() {
        ChooseTabsDialogFragment f = openFromBottomBar();
        assertEquals(R.drawable.new_tab_icon_selected, newTabIcon());
        // Back only closes the chooser: the tab count stays 3, the icon returns to normal and the
        // current tab's WebView is back in the container.
        button(f, R.id.back).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(f.isAdded());
        assertEquals(3, MainActivity.browserTabs.size());
        assertEquals(R.drawable.new_tab_icon, newTabIcon());
        assertSame(BrowseFragment.webViewContainer, BrowseFragment.currentTab.getParent());
    }

    @Test
    public void closeAllAndCloseAllExceptCurrent() {
        ChooseTabsDialogFragment f = openFromBottomBar();
        // The menu button is clicked to show the overflow, but the item is delivered straight to a
        // new ChooseTabsMenuItemListener as a fake menu item.
        button(f, R.id.menu).performClick();
        // The third tab is current after setup, so it is the one kept.
        BrowserTab current = MainActivity.browserTabs.get(2);
        new ChooseTabsMenuItemListener(f).onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.nav_choose_tabs_add_close_all_except_current));
        ShadowLooper.idleMainLooper();
        assertEquals(1, MainActivity.browserTabs.size());
        assertSame(current, MainActivity.browserTabs.get(0));
        assertEquals(0, MainActivity.currentTabIndex);
        f = openFromBottomBar();
        new ChooseTabsMenuItemListener(f).onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.nav_choose_tabs_add_close_all));
        // Close all empties the list at once; after the idle the chooser closes and one new tab
        // replaces the kept one.
        assertEquals(0, MainActivity.browserTabs.size());
        ShadowLooper.idleMainLooper();
        assertFalse(f.isAdded());
        assertEquals(1, MainActivity.browserTabs.size());
        assertFalse(MainActivity.browserTabs.contains(current));
    }

    @Test
    public void everyOpenerShowsTheChooserInTheContainer() {
        shadowOf(activity).clickMenuItem(R.id.nav_browser_Home_page);
        // Rounds 0 to 3 use the home tabs button, the switch-tab menu item, and the switchtab and
        // new_tab entries of the home menu dialog; each shows the chooser as the fragment in the
        // container, and back returns to the browser.
        for (int opener = 0; opener < 4; opener++) {
            View home = browser().homePageLayout;
            if (opener == 0) home.findViewById(R.id.ib_home_page_tabs).performClick();
            if (opener == 1) shadowOf(activity).clickMenuItem(R.id.nav_switch_tab);
            if (opener >= 2) {
                home.findViewById(R.id.ib_home_page_menu).performClick();
                ShadowDialog.getLatestDialog().findViewById(opener == 2 ? R.id.switchtab : R.id.new_tab).performClick();
            }
            ShadowLooper.idleMainLooper();
            ChooseTabsDialogFragment f = (ChooseTabsDialogFragment) shown();
            // Only the new_tab opener adds a tab before listing, which gives 4; it runs last, so
            // no other round sees the extra tab.
            assertEquals(opener == 3 ? 4 : 3, list(f).getAdapter().getItemCount());
            button(f, R.id.back).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(shown() instanceof BrowseFragment);
        }
    }
}
