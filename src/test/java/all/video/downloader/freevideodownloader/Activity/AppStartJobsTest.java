/*
 * Each test builds an activity with Robolectric and drives the main looper by hand, so posted work
 * and timers run only when the test idles. The helpers read the consent flag from the app's named
 * SharedPreferences and start MainActivity with or without it. They also find the fragment in the
 * container, the resource an icon was loaded from, and the consent dialog by its tag. Splash tests
 * check that MainActivity is started exactly once and when that happens.
 */
package all.video.downloader.freevideodownloader.Activity;

import app.dialog.MainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.App;
import all.video.downloader.freevideodownloader.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mopub.common.SdkConfiguration;

import java.util.concurrent.TimeUnit;

import app.dialog.AcceptDialogFragment;
import app.dialog.BrowseFragment;
import app.dialog.ChooseTabsDialogFragment;
import app.dialog.CompletedFragment;
import app.dialog.DownloadProgressFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The splash, the main screen's bottom tabs and the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

    @Before
    public void freshTabs() {
        MainScreen.freshTabs();
    }

    /**
     * The file is named after the package. Its "SAVE" key holds consent: accepting sets it true,
     * leaving keeps it false.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("all.video.downloader.freevideodownloader", Context.MODE_PRIVATE);
    }

    private static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static MainActivity main(Intent intent, boolean consented) {
        // The flag is written and committed before the activity starts, so the consent dialog is
        // skipped; with false nothing is written, and an earlier true stays.
        if (consented) prefs().edit().putBoolean("SAVE", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs work posted during creation, such as adding the consent dialog.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static int icon(MainActivity activity, int id) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so tests
        // compare ids, not pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static AcceptDialogFragment consent(MainActivity activity) {
        // Null means the dialog was never shown or has been dismissed.
        return (AcceptDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("accept");
    }

    @Test
    public void splashOpensMainActivityOnceWhenNoAdIsReady() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Six seconds goes past the five-second timer. The second getNextStartedActivity being
        // null proves there was exactly one start.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashTimerOpensMainActivityAfterFiveSecondsWhenNoAdIsAsked() {
        SdkConfiguration.Builder config = App.sdkConfigurationBuilder;
        // The builder is null only during setup and is put back right away, so other tests keep
        // it.
        App.sdkConfigurationBuilder = null;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        App.sdkConfigurationBuilder = config;
        // At four seconds nothing has started; one more second starts MainActivity, so the timer
        // fires at five seconds, not earlier.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRotatedSplashOpensMainActivityOnce() {
        SdkConfiguration.Builder config = App.sdkConfigurationBuilder;
        App.sdkConfigurationBuilder = null;
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // recreate makes a second Splash, as on rotation. Only one start may be recorded after six
        // seconds, so the two instances must not both start MainActivity.
        splash.recreate();
        App.sdkConfigurationBuilder = config;
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashScreenActivityFinishesAtOnce() {
        // Only create is run, and the activity is already finishing.
        assertTrue(Robolectric.buildActivity(SplashScreenActivity.class).create().get().isFinishing());
    }

    @Test
    public void mainActivityOpensOnTheBrowserHomePageWithTheIntentExtras() {
        // The intent's extras must arrive as the BrowseFragment's arguments; with consent given,
        // no dialog is shown.
        MainActivity activity = main(home().putExtra("addNewTab", true).putExtra("url", "https://example.com/a"), true);
        BrowseFragment browser = (BrowseFragment) shown(activity);
        assertEquals("https://example.com/a", browser.getArguments().getString("url"));
        assertTrue(browser.getArguments().getBoolean("addNewTab"));
        assertEquals(R.drawable.browser_icon_select, icon(activity, R.id.browserTabIcon));
        assertNull(consent(activity));
    }

    @Test
    public void eachBottomIconShowsItsScreenAndItsSelectedIcon() {
        MainActivity activity = main(home(), true);
        EditText addressBar = ((BrowseFragment) shown(activity)).urlEditText;
        // A page is loaded first so that coming back to the browser tab later has a page to show
        // rather than the home page.
        addressBar.setText("news.example.com");
        addressBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // After each tab click the test idles, then checks the shown fragment, that tab's selected
        // icon and the plain icon of the tab left behind.
        activity.findViewById(R.id.progressTab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof DownloadProgressFragment);
        assertEquals(R.drawable.progress_icon_select, icon(activity, R.id.progressTabIcon));
        assertEquals(R.drawable.browser_icon, icon(activity, R.id.browserTabIcon));

        activity.findViewById(R.id.downloadedTab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof CompletedFragment);
        assertEquals(R.drawable.downloaded_icon_select, icon(activity, R.id.downloadedTabIcon));
        assertEquals(R.drawable.progress_icon, icon(activity, R.id.progressTabIcon));

        activity.findViewById(R.id.browserTab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof BrowseFragment);
        assertEquals(R.drawable.browser_icon_select, icon(activity, R.id.browserTabIcon));
        // back on the tab's page: the page shows, not the home page
        assertEquals(View.GONE, ((BrowseFragment) shown(activity)).homePageLayout.getVisibility());
        // webViewContainer is static on BrowseFragment, so it is read from the class.
        assertEquals(View.VISIBLE, BrowseFragment.webViewContainer.getVisibility());

        activity.findViewById(R.id.newTab).performClick();
        ShadowLooper.idleMainLooper();
        boolean chooser = false;
        // The chooser is a dialog fragment, not the container's fragment, so all fragments are
        // searched.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            chooser |= f instanceof ChooseTabsDialogFragment;
        }
        assertTrue(chooser);
        assertEquals(R.drawable.new_tab_icon_selected, icon(activity, R.id.newTabIcon));
    }

    @Test
    public void acceptKeepsTheAppAndIsNotAskedAgain() {
        MainActivity activity = main(home(), false);
        // Accepting sets SAVE, closes the dialog and keeps the activity. The second launch passes
        // false, but the saved true keeps the dialog away.
        consent(activity).getView().findViewById(R.id.acceptbtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs().getBoolean("SAVE", false));
        assertNull(consent(activity));
        assertFalse(activity.isFinishing());
        assertNull(consent(main(home(), false)));
    }

    @Test
    public void leaveAsksAndOkFinishesTheApp() {
        MainActivity activity = main(home(), false);
        // Leaving only opens an AlertDialog; the activity finishes only after its positive button,
        // and SAVE stays false.
        consent(activity).getView().findViewById(R.id.remove).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertFalse(activity.isFinishing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("SAVE", false));
    }

    @Test
    public void privacyAndTermsLinksOpenAViewer() {
        MainActivity activity = main(home(), false);
        View dialogView = consent(activity).getView();
        // Each link starts an ACTION_VIEW with an http or https address. The consent dialog must
        // still be showing afterwards.
        for (int id : new int[]{R.id.privacybtn, R.id.terms_of_service}) {
            dialogView.findViewById(id).performClick();
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertTrue(viewer.getData().getScheme().startsWith("http"));
        }
        assertTrue(consent(activity).getDialog().isShowing());
    }
}
