/*
 * Robolectric tests of the browser fragment inside MainActivity: the address bar and home search,
 * the options menu, the top sheet, quick-link tiles, history trimming, ad blocking, URL patterns
 * and a native ad. The tests play the page engine by calling the tab's WebViewClient callbacks
 * directly, with the MainScreen.PageEngine shadow installed. The menu helper builds a fresh menu
 * through the activity's panel callbacks on every call, so checked states and icons reflect
 * current state. Static fields on BrowseFragment and AdBlock carry state between the helpers and
 * the assertions.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.Activity.HistActivity;
import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.Activity.SettActivity;
import all.video.downloader.freevideodownloader.R;
import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.browser.BrowserTab;
import app.hosts.HostBlocklistLoader;
import app.model.UrlPattern;
import app.settings.f60;
import app.utils.AdBlock;
import app.utils.TabStore;
import e.a.a.a.database.HistoryDatabaseHelper;

/**
 * The browser screen of MainActivity. The test plays the page engine by calling the tab's
 * WebViewClient callbacks with made-up addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreen.PageEngine.class)
public class BrowserJobsTest {

    MainActivity activity;
    BrowseFragment browser;

    @Before
    public void startMainScreen() {
        // AdBlock.enabled is static and would otherwise carry over from an earlier test, so it is
        // switched off before the screen opens.
        AdBlock.enabled = false;
        activity = MainScreen.open();
        browser = (BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Reads the static field on each call, so it follows tab changes.
     */
    BrowserTab tab() {
        return BrowseFragment.currentTab;
    }

    /** The engine loads the page the tab was sent to. */
    void engineLoads(String url) {
        // Started before finished, as a real load reports them. The reload test depends on this to
        // mark the page as loaded.
        tab().client.onPageStarted(tab(), url, null);
        tab().client.onPageFinished(tab(), url);
    }

    void go(EditText field, String text) {
        field.setText(text);
        // Pressing GO on the keyboard submits the text. Idling the looper runs the work the app
        // posted in response.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
    }

    EditText homeSearch() {
        return browser.homePageLayout.findViewById(R.id.et_home_page_seach);
    }

    MenuBuilder menu() {
        // A new MenuBuilder each time. Create and then prepare, so the items pick up current
        // checked states and icons.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    MenuItem pick(int id) {
        MenuItem item = menu().findItem(id);
        // Selected through the activity as a real tap would be. The item is returned so callers
        // can read its checked state after the handler ran.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        ShadowLooper.idleMainLooper();
        return item;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
     * It finds messages whose view ids are not known.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void tabIsAWebViewWithTheClientItsScriptBridgeAndPageProgress() {
        assertTrue(tab().getSettings().getJavaScriptEnabled());
        assertEquals(tab().client, shadowOf(tab()).getWebViewClient());
        // One client object serves as both the WebViewClient and the script interface registered
        // under "FBDownloader".
        assertEquals(tab().client, shadowOf(tab()).getJavascriptInterface("FBDownloader"));
        // Progress 40 shows the bar at 40, and 100 hides it.
        shadowOf(tab()).getWebChromeClient().onProgressChanged(tab(), 40);
        assertEquals(40, browser.progressBar.getProgress());
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
        shadowOf(tab()).getWebChromeClient().onProgressChanged(tab(), 100);
        assertEquals(View.GONE, browser.progressBar.getVisibility());
    }

    @Test
    public void homeSearchOfAWordLoadsAGoogleSearchInTheTab() {
        go(homeSearch(), "kittens");
        assertEquals("https://www.google.com/search?q=kittens", tab().getUrl());
        assertEquals(View.GONE, browser.homePageLayout.getVisibility());
        assertEquals(View.VISIBLE, BrowseFragment.webViewContainer.getVisibility());
    }

    @Test
    public void anAddressIsLoadedAsItIsAndWordsAreSearched() {
        assertEquals("http://shop.example.com/cart", browser.toSearchOrUrl("shop.example.com/cart"));
        assertEquals("https://shop.example.com", browser.toSearchOrUrl("https://shop.example.com"));
        assertEquals("https://www.google.com/search?q=red%20shoes", browser.toSearchOrUrl("red shoes"));
    }

    @Test
    public void tabCounterAndSwitchTabIconShowTheTabCountWithNinePlusAboveNine() {
        TextView counter = browser.homePageLayout.findViewById(R.id.tabText);
        assertEquals("1", counter.getText().toString());
        // Nine additions to the starting tab make 10 tabs. Any count above nine shows as "9+" and
        // uses the ic_tab_9plus icon.
        for (int i = 0; i < 9; i++) pick(R.id.nav_browser_add_new_tab);
        assertEquals(10, MainActivity.browserTabs.size());
        assertEquals("9+", counter.getText().toString());
        assertEquals(R.drawable.ic_tab_9plus, shadowOf(menu().findItem(R.id.nav_switch_tab).getIcon()).getCreatedFromResId());
    }

    @Test
    public void addTileSavesAQuickLinkThatThenOpensItsAddress() {
        // AsyncTasks run inline on the calling thread, so saving the tile finishes before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RecyclerTiles tiles = new RecyclerTiles();
        // Position 0 is always the "Add" tile. Saved links follow it, so the first saved one is at
        // position 1.
        assertEquals("Add", tiles.title(0));
        tiles.click(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.title);
        EditText link = dialog.findViewById(R.id.link);
        // The dialog checks the title first, then the link: an empty title gives "Empty Title",
        // and an address without a scheme gives "Invalid URL". Only the full https address is
        // saved and closes the dialog.
        dialog.findViewById(R.id.Add).performClick();
        assertEquals("Empty Title", ShadowToast.getTextOfLatestToast());
        title.setText("Recipes");
        link.setText("recipes.example.org");
        dialog.findViewById(R.id.Add).performClick();
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
        link.setText("https://recipes.example.org/");
        dialog.findViewById(R.id.Add).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("Recipes", tiles.title(1));
        assertEquals("https://recipes.example.org/", new TabStore(activity).getTabs(app.ApiConstants.TAB_URLS_KEY).get(0));
        tiles.click(1);
        assertEquals("https://recipes.example.org/", tab().getUrl());
    }

    /** The home page's tile grid, laid out as on screen. */
    class RecyclerTiles {
        /**
         * Captured when RecyclerTiles is constructed, so it must be created after the screen has
         * opened.
         */
        androidx.recyclerview.widget.RecyclerView grid = BrowseFragment.homeTabsView;

        String title(int position) {
            // Expects the tile's root to be a ViewGroup whose second child is the title TextView.
            return ((TextView) ((ViewGroup) holder(position)).getChildAt(1)).getText().toString();
        }

        void click(int position) {
            holder(position).performClick();
            ShadowLooper.idleMainLooper();
        }

        View holder(int position) {
            // An exact 480 × 400 px layout, so the tiles get bound view holders.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 400);
            return grid.findViewHolderForAdapterPosition(position).itemView;
        }
    }

    @Test
    public void addressBarLoadsRefusesBlankAndSaysWhenOffline() {
        go(browser.urlEditText, "  ");
        assertEquals("please put the  URL first", ShadowToast.getTextOfLatestToast());
        go(browser.urlEditText, "maps.example.com");
        assertEquals("http://maps.example.com", tab().getUrl());
        // With no active network, the app leaves the tab on the last address and shows "No
        // Internet Connection" somewhere in the window.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        go(browser.urlEditText, "news.example.com");
        assertEquals("http://maps.example.com", tab().getUrl());
        assertTrue(shows(activity.getWindow().getDecorView(), "No Internet Connection"));
    }

    @Test
    public void reloadWorksOnceThePageHasLoaded() {
        View reload = browser.actionBarView.findViewById(R.id.ib_browse_search_stop_refresh_clear);
        go(browser.urlEditText, "maps.example.com");
        // This click comes before the engine has reported the page loaded, so the tab does not
        // reload. After engineLoads, one click makes exactly one reload.
        reload.performClick();
        assertEquals(0, shadowOf(tab()).getReloadInvocations());
        engineLoads("http://maps.example.com");
        reload.performClick();
        assertEquals(1, shadowOf(tab()).getReloadInvocations());
    }

    @Test
    public void historyKeepsTheLatest1000PagesAndSkipsTheBlankPage() {
        SQLiteDatabase db = new HistoryDatabaseHelper(activity).getWritableDatabase();
        // The 1000 old rows, with timestamps 0 to 999, are inserted in one transaction.
        db.beginTransaction();
        ContentValues row = new ContentValues();
        for (int i = 0; i < 1000; i++) {
            row.put("url", "https://old.example.com/" + i);
            row.put("timeInMilliSeconds", i);
            db.insert("HistoryTable", null, row);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // The new visit makes 1001 rows, and the count back at 1000 shows the oldest row, "/0",
        // was dropped. If about:blank had been stored, it would be the last row by _id, not the
        // weather page.
        go(homeSearch(), "weather.example.net");
        engineLoads("http://weather.example.net");
        tab().client.onPageFinished(tab(), "about:blank");
        assertEquals(1000, DatabaseUtils.queryNumEntries(db, "HistoryTable"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "HistoryTable", "url = ?", new String[]{"https://old.example.com/0"}));
        Cursor last = db.rawQuery("SELECT url FROM HistoryTable ORDER BY _id DESC LIMIT 1", null);
        last.moveToFirst();
        assertEquals("http://weather.example.net", last.getString(0));
        last.close();
        db.close();
    }

    @Test
    public void aConnectionErrorShowsTheVpnDialog() {
        go(homeSearch(), "blocked.example.com");
        // A connect error shows a dialog, which its Ok button dismisses.
        tab().client.onReceivedError(tab(), WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", "http://blocked.example.com");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.Ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFormResubmissionIsSentOnlyWhenTheUserSaysOk() {
        List<Integer> sent = new ArrayList<>();
        // The handler records each message's what. The message with what 0 is passed as the
        // don't-resend message and the one with what 1 as the resend message.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> sent.add(msg.what));
        tab().client.onFormResubmission(tab(), Message.obtain(handler, 0), Message.obtain(handler, 1));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "Form resubmission?"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one message, with what 1, shows that OK sent only the resend message.
        assertEquals(1, sent.size());
        assertEquals(1, (int) sent.get(0));
    }

    @Test
    public void homePageItemLeavesThePageForTheHomePage() {
        go(homeSearch(), "blog.example.com");
        engineLoads("http://blog.example.com");
        // The home page item shows the home layout, hides the page view and points the tab at
        // about:blank.
        pick(R.id.nav_browser_Home_page);
        assertEquals(View.VISIBLE, browser.homePageLayout.getVisibility());
        assertEquals(View.GONE, BrowseFragment.webViewContainer.getVisibility());
        assertEquals("about:blank", tab().getUrl());
    }

    @Test
    public void forwardWithNothingAheadSaysSo() {
        // A new tab has no forward history, so the toast appears.
        pick(R.id.nav_browser_forward);
        assertEquals("Already on last page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void desktopVersionSetsTheDesktopAgentAndStaysChecked() {
        // The phone user agent is saved here to compare after desktop mode is turned off.
        String phone = tab().getSettings().getUserAgentString();
        go(homeSearch(), "blog.example.com");
        // Turning desktop mode on sets a Windows user agent and reloads once, and a rebuilt menu
        // still shows it checked. Picking it again unchecks it and restores the phone agent.
        assertTrue(pick(R.id.nav_browser_desktop_version).isChecked());
        assertTrue(tab().getSettings().getUserAgentString().contains("Windows NT"));
        assertEquals(1, shadowOf(tab()).getReloadInvocations());
        assertTrue(menu().findItem(R.id.nav_browser_desktop_version).isChecked());
        assertFalse(pick(R.id.nav_browser_desktop_version).isChecked());
        assertEquals(phone, tab().getSettings().getUserAgentString());
    }

    @Test
    public void menuOpensAddBookmarkBookmarksAndHistory() {
        go(homeSearch(), "blog.example.com");
        engineLoads("http://blog.example.com");
        pick(R.id.nav_Addbookmark);
        EditText link = ShadowDialog.getLatestDialog().findViewById(R.id.link);
        assertEquals("http://blog.example.com", link.getText().toString());
        pick(R.id.nav_bookmark);
        assertTrue(browser.bookmarkDialog.isShowing());
        pick(R.id.nav_browser_history);
        assertEquals(HistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adBlockGivesListedHostsAnEmptyAnswerOnlyWhileOn() throws Exception {
        // Waits up to 100 × 20 ms = 2 s for the host list, filled in the background, to contain
        // the test host, and stops early once it does.
        for (int i = 0; i < 100 && !HostBlocklistLoader.hosts.contains("adserver.example.net"); i++) Thread.sleep(20);
        String ad = "https://adserver.example.net/banner.js";
        String page = "https://www.example.org/index.html";
        // While ad blocking is off, the request is not intercepted (null).
        assertNull(tab().client.shouldInterceptRequest(tab(), ad));
        assertTrue(pick(R.id.nav_browser_ad_block).isChecked());
        assertTrue(AdBlock.enabled);
        assertEquals(1, shadowOf(tab()).getReloadInvocations());
        WebResourceResponse empty = tab().client.shouldInterceptRequest(tab(), ad);
        // For a listed host, the response stream is empty: read() returns -1 at once. An unlisted
        // page stays null.
        assertEquals(-1, empty.getData().read());
        assertNull(tab().client.shouldInterceptRequest(tab(), page));
        assertFalse(pick(R.id.nav_browser_ad_block).isChecked());
        assertFalse(AdBlock.enabled);
        assertNull(tab().client.shouldInterceptRequest(tab(), ad));
    }

    /**
     * Opens the top sheet from the home page menu button and checks it is an h.f.c.a.a.b. It
     * clicks one icon and asserts the sheet closed. It returns the class name of the started
     * activity, or null if none was started. getNextStartedActivity consumes the intent, so each
     * call sees only its own.
     */
    String sheetIcon(int id) {
        browser.homePageLayout.findViewById(R.id.ib_home_page_menu).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof h.f.c.a.a.b);
        sheet.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void topSheetIconsDoTheirJobs() {
        // Home, close and forward start no activity; forward also shows the last-page toast.
        assertNull(sheetIcon(R.id.home_new));
        assertNull(sheetIcon(R.id.close_top_bar));
        assertNull(sheetIcon(R.id.forward_new));
        assertEquals("Already on last page", ShadowToast.getTextOfLatestToast());
        assertEquals(HistActivity.class.getName(), sheetIcon(R.id.history_new));
        assertEquals(WalletActivity.class.getName(), sheetIcon(R.id.vault_new));
        assertEquals(SettActivity.class.getName(), sheetIcon(R.id.setting_new));
        // The bookmark icon starts no activity; it opens the bookmark dialog.
        sheetIcon(R.id.bookmark_new);
        assertTrue(browser.bookmarkDialog.isShowing());
    }

    @Test
    public void aPageTakesThePatternOfTheSiteItMatches() {
        assertEquals("http", BrowseFragment.urlPatterns.get(0).site);
        UrlPattern clips = new UrlPattern();
        clips.site = "clips.example.com";
        clips.pattern = "\\.m3u8";
        BrowseFragment.urlPatterns.add(0, clips);
        go(homeSearch(), "https://clips.example.com/watch/7");
        tab().client.onPageStarted(tab(), "https://clips.example.com/watch/7", null);
        assertEquals("\\.m3u8", BrowseFragment.currentPattern);
        go(browser.urlEditText, "https://www.example.org/");
        tab().client.onPageStarted(tab(), "https://www.example.org/", null);
        assertEquals(BrowseFragment.urlPatterns.get(1).pattern, BrowseFragment.currentPattern);
    }

    @Test
    public void aDeliveredNativeAdIsShownOnTheHomePage() {
        // An f60 with empty assets is passed to the listener's a method. The ad view is then added
        // as the container's last child.
        f60 ad = new f60();
        ad.a_4 = new f60.Assets();
        new NativeAdLoadedListener(browser).a(ad);
        ViewGroup ads = browser.nativeAdContainer;
        assertTrue(ads.getChildAt(ads.getChildCount() - 1) instanceof NativeAdView);
    }
}
