/*
 * SettActivity is opened, and preference rows are read and changed through the list's views.
 * Choices must reach BrowseFragment's static fields while the screen is open and stop reaching
 * them once it is destroyed. row finds a row by its title among the list's children, may pick an
 * entry in the dialog the row opens, and returns the summary. The second test checks three routes
 * from the main screen into the settings screen.
 */
package all.video.downloader.freevideodownloader.Activity;

import app.dialog.MainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.R;

import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BrowseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen's home page and download limit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void freshTabs() {
        MainScreen.freshTabs();
    }

    /** The row of the preference titled {@code title}: its summary, after a click on it if {@code choose} >= 0. */
    private static String row(SettActivity activity, int title, int choose) {
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        RecyclerView list = settings.getListView();
        // Only children now laid out are searched; a title not on screen ends in the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (!((TextView) item.findViewById(android.R.id.title)).getText().toString().equals(activity.getString(title))) continue;
            if (choose >= 0) {
                item.performClick();
                ShadowLooper.idleMainLooper();
                ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                // Position and id both get the chosen index, counted from zero, so 1 picks the
                // second entry.
                entries.performItemClick(null, choose, choose);
                ShadowLooper.idleMainLooper();
                // The row is read again from the list after the choice, so the summary is the one
                // shown now.
                item = list.getChildAt(i);
            }
            return ((TextView) item.findViewById(android.R.id.summary)).getText().toString();
        }
        throw new AssertionError("no row " + activity.getString(title));
    }

    @Test
    public void choosingAHomePageAndALimitShowsThemAndSetsTheBrowser() {
        ActivityController<SettActivity> controller = Robolectric.buildActivity(SettActivity.class).setup();
        SettActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());
        // the manifest's parent turns on the up arrow, and its press is handled
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // True means the up press was handled.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        // With no choice made, the rows show their defaults: the first home page and a limit of
        // "1".
        assertEquals("https://www.google.com", row(activity, R.string.pref_home_page, -1));
        assertEquals("1", row(activity, R.string.pref_download_limit, -1));

        // Picking entry 1 updates the summary and BrowseFragment's home page at once. The limit's
        // "2" is stored as the int 2.
        assertEquals("https://www.bing.com", row(activity, R.string.pref_home_page, 1));
        assertEquals("https://www.bing.com", BrowseFragment.homePageUrl);
        assertEquals("2", row(activity, R.string.pref_download_limit, 1));
        assertEquals(2, BrowseFragment.downloadLimit);

        // closed, the screen no longer listens: a limit written elsewhere is not copied
        controller.pause().stop().destroy();
        // After destroy, writing "3" under the limit's key leaves the field at 2.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("downloadLimitKey", "3").commit();
        assertEquals(2, BrowseFragment.downloadLimit);

        // words typed in the home page's search box are searched on the chosen site
        EditText search = MainScreen.open().findViewById(R.id.et_home_page_seach);
        search.setText("kittens");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.bing.com/search?q=kittens", BrowseFragment.currentTab.getUrl());
    }

    private static void opensSettings(MainActivity main) {
        ShadowLooper.idleMainLooper();
        assertEquals(SettActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpensFromTheHomePageTheTopSheetAndTheProgressMenu() {
        // Each route is followed by opensSettings. getNextStartedActivity takes the start it
        // returns off the queue, so each check sees only its own start.
        MainActivity main = MainScreen.open();
        main.findViewById(R.id.ib_home_page_settings).performClick();
        opensSettings(main);

        main.findViewById(R.id.ib_home_page_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_new).performClick();
        opensSettings(main);

        main.findViewById(R.id.progressTab).performClick();
        ShadowLooper.idleMainLooper();
        // The settings entry lives in the progress tab's menu, so that tab is opened first.
        shadowOf(main).clickMenuItem(R.id.nav_progress_settings_main);
        opensSettings(main);
    }
}
