/*
 * Robolectric tests that drive MainActivity's bookmark dialogs and its history screen through
 * menu, sheet and row clicks, then check toasts, dialog state, list rows and the bookmark and
 * history databases. Setup loads three pages and reports each as finished. It moves the first
 * visit back one day, so history shows two date groups. It then reloads the third page so that
 * page stays current. The helpers lay out RecyclerViews at a fixed size so their view holders
 * exist, and read one text per row. Most steps rely on the static BrowseFragment.currentTab and on
 * ShadowDialog's latest dialog being the one just opened.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.Activity.HistActivity;
import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e.a.a.a.database.BookmarkDatabase;
import e.a.a.a.database.HistoryDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Bookmarks from the browser, and the history screen after visiting three made-up pages
 * on two days.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {
    /**
     * Index order is visiting order, so PAGES[2] is the newest visit and PAGES[0] the oldest.
     */
    static final String[] PAGES = {"https://one.example/", "https://two.example/", "https://three.example/"};
    MainActivity activity;

    @Before
    public void visitThreePagesOnTwoDays() {
        activity = MainScreen.open();
        for (int i = 0; i < PAGES.length; i++) {
            browser().loadUrlInTab(PAGES[i]);
            // the page engine's part: the page has loaded
            BrowseFragment.currentTab.client.onPageFinished(BrowseFragment.currentTab, PAGES[i]);
            // the first page was seen the day before
            if (i == 0) history().execSQL("UPDATE HistoryTable SET timeInMilliSeconds = timeInMilliSeconds - 86400000");
            // Under Robolectric this moves the clock forward 10 ms, so each visit, and each
            // bookmark in addBookmark, gets a distinct time and the newest-first order is fixed.
            SystemClock.sleep(10);
        }
        // No onPageFinished follows this load, so history keeps the loop's three rows while the
        // tab's address becomes PAGES[2], which the add-bookmark test expects prefilled.
        browser().loadUrlInTab(PAGES[2]);
    }

    /**
     * Looked up on every call, so it returns whichever fragment currently fills
     * fragment_container.
     */
    BrowseFragment browser() {
        return (BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Opens a new helper on each call; tests use it for raw SQL against HistoryTable.
     */
    SQLiteDatabase history() {
        return new HistoryDatabaseHelper(activity).getWritableDatabase();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the 480 × 4000 px layout is tall enough to bind
     * every row of these short lists, so findViewHolderForAdapterPosition finds a holder for each
     * position.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /**
     * Throws a NullPointerException if position i was not bound by the layout.
     */
    static View row(RecyclerView rv, int i) {
        return laidOut(rv).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Returns one entry per adapter position, with "-" where the row lacks the view with this id.
     * For example, a history date header has no URL view and shows up as "-" in the URL list.
     */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        laidOut(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView t = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            out.add(t == null ? "-" : t.getText().toString());
        }
        return out;
    }

    /**
     * Opens the same add-bookmark dialog the menu uses. It replaces the prefilled title only when
     * title is non-null, then presses Add. It returns the dialog so callers can check whether it
     * stayed open.
     */
    Dialog addBookmark(String title) {
        shadowOf(activity).clickMenuItem(R.id.nav_Addbookmark);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText titleField = d.findViewById(com.mopub.mobileads.R.id.title);
        if (title != null) titleField.setText(title);
        d.findViewById(R.id.Add).performClick();
        SystemClock.sleep(10);
        return d;
    }

    /**
     * Works only while the bookmarks dialog is the most recently shown dialog.
     */
    RecyclerView bookmarkList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.HistoryRecycler);
    }

    @Test
    public void addBookmarkIsFilledFromThePageAndSaved() {
        shadowOf(activity).clickMenuItem(R.id.nav_Addbookmark);
        Dialog d = ShadowDialog.getLatestDialog();
        // The title and link fields come prefilled from the current tab, so the link is PAGES[2]
        // from setup.
        assertEquals(BrowseFragment.currentTab.getTitle(), ((EditText) d.findViewById(com.mopub.mobileads.R.id.title)).getText().toString());
        assertEquals(PAGES[2], ((EditText) d.findViewById(R.id.link)).getText().toString());
        d.findViewById(R.id.Add).performClick();
        assertEquals("Added TO Bookmarks", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertEquals(PAGES[2], new BookmarkDatabase(activity).getBookmarks().get(0).url);
    }

    @Test
    public void aBlankTitleIsRefused() {
        // Two spaces count as blank: the toast appears, the dialog stays open and nothing is
        // stored.
        Dialog d = addBookmark("  ");
        assertEquals("Both Fields are required", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(0, new BookmarkDatabase(activity).getBookmarks().size());
    }

    @Test
    public void bookmarksDialogListsOpensDeletesAndClears() {
        shadowOf(activity).clickMenuItem(R.id.nav_bookmark);
        // With no bookmarks yet, the empty view is shown.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.emptyView).getVisibility());
        addBookmark("Old");
        addBookmark("Mid");
        addBookmark("New");
        // from the top sheet this time
        browser().homePageLayout.findViewById(R.id.ib_home_page_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bookmark_new).performClick();
        Dialog bookmarks = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, bookmarks.findViewById(R.id.emptyView).getVisibility());
        // The bookmarks were added as Old, Mid, New, 10 ms apart, and the list shows the newest
        // first.
        assertEquals(Arrays.asList("New", "Mid", "Old"), texts(bookmarkList(), R.id.textView));
        // Row 1 is "Mid". Deleting it updates both the list and the database, which keeps two
        // bookmarks.
        row(bookmarkList(), 1).findViewById(R.id.DeleteList).performClick();
        assertEquals(Arrays.asList("New", "Old"), texts(bookmarkList(), R.id.textView));
        assertEquals(2, new BookmarkDatabase(activity).getBookmarks().size());
        // Move the tab to PAGES[0] first, so reaching PAGES[2] afterwards proves that clicking
        // "New" (saved with link PAGES[2]) loaded its address and closed the dialog.
        browser().loadUrlInTab(PAGES[0]);
        row(bookmarkList(), 0).findViewById(R.id.clickList).performClick();
        assertFalse(bookmarks.isShowing());
        assertEquals(PAGES[2], BrowseFragment.currentTab.getUrl());
        // The same dialog is shown again to reach its clear button, which empties the list and the
        // database and brings back the empty view.
        bookmarks.show();
        bookmarks.findViewById(R.id.clear).performClick();
        assertEquals(0, laidOut(bookmarkList()).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, new BookmarkDatabase(activity).getBookmarks().size());
    }

    /**
     * Robolectric records the started intent instead of launching it, so HistActivity is built
     * from that intent here.
     */
    HistActivity openHistory() {
        shadowOf(activity).clickMenuItem(R.id.nav_browser_history);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(HistActivity.class, intent).setup().get();
    }

    @Test
    public void historyListsPagesNewestFirstUnderDateHeadersAndOpensOne() {
        HistActivity hist = openHistory();
        List<String> urls = texts(hist.recyclerView, R.id.tv_history_url);
        // Expected rows: today's header, PAGES[2], PAGES[1], then the previous day's header and
        // PAGES[0].
        assertEquals(Arrays.asList("-", PAGES[2], PAGES[1], "-", PAGES[0]), urls);
        List<String> headers = texts(hist.recyclerView, R.id.tv_date_header);
        // The two headers differ only because setup shifted the first visit back a day.
        assertFalse(headers.get(0).equals(headers.get(3)));
        // Row 2 is PAGES[1]. Clicking it finishes HistActivity and sends an intent that asks for a
        // new tab.
        row(hist.recyclerView, 2).performClick();
        Intent intent = shadowOf(hist).getNextStartedActivity();
        assertTrue(hist.isFinishing());
        assertTrue(intent.getBooleanExtra("addNewTab", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work that the new MainActivity posted to the main looper, after which it has
        // two tabs, the current one on PAGES[1] with the page view shown.
        ShadowLooper.idleMainLooper();
        assertEquals(2, MainActivity.browserTabs.size());
        assertEquals(PAGES[1], BrowseFragment.currentTab.getUrl());
        BrowseFragment shown = (BrowseFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(View.GONE, shown.homePageLayout.getVisibility());
        assertEquals(View.VISIBLE, BrowseFragment.webViewContainer.getVisibility());
    }

    @Test
    public void historyRowsAreDeletedOneByOneOrBySelection() {
        // This time history is reached from the top sheet's icon, not the menu.
        browser().homePageLayout.findViewById(R.id.ib_home_page_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.history_new).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        HistActivity hist = Robolectric.buildActivity(HistActivity.class, intent).setup().get();
        // Row 4 is PAGES[0]. Deleting it leaves its date header as the trailing "-".
        row(hist.recyclerView, 4).findViewById(R.id.ib_history_item_delete).performClick();
        assertEquals(Arrays.asList("-", PAGES[2], PAGES[1], "-"), texts(hist.recyclerView, R.id.tv_history_url));
        row(hist.recyclerView, 1).performLongClick();
        row(hist.recyclerView, 1).performClick();
        row(hist.recyclerView, 2).performClick();
        // After the long-click and two clicks, the title counts two selected rows.
        assertEquals("2 selected", hist.getTitle().toString());
        shadowOf(hist).clickMenuItem(0);
        // A count of 0 shows that menu item 0 deleted both remaining visits; the title then
        // returns to "History".
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(history(), "HistoryTable"));
        assertEquals("History", hist.getTitle().toString());
    }
}
