/*
 * Exercises video detection and the three save routes through MainActivity's browser fragment
 * under Robolectric, against the HTTPS server that MediaStandIn runs over a temp folder holding a
 * page and a 200 KiB clip. Tests call the tab's web client callbacks by hand, since the shadowed
 * WebView loads nothing, then read the static detection state on BrowseFragment and the download
 * button's drawable. Tapping download opens the save dialog, or a progress dialog while a lookup
 * runs. The started Downloader_service intent is then run through saved(), which waits for the
 * file so its bytes can be compared with the clip.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;
import all.video.downloader.freevideodownloader.Service.Downloader_service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ApiConstants;
import app.browser.BrowserTab;
import app.utils.TabStore;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.MediaStandIn;

/**
 * Spotting a video on a page and saving it by its three routes, from MainActivity's browser.
 * Pages and the video come from the stand-in server (stubs/server) on 127.0.0.1:443, reached by the
 * hosts file and trust store that the pom gives the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreen.PageEngine.class)
public class SaveVideoJobsTest {
    static final String PAGE = "https://localhost/page.html";
    /**
     * 204800 bytes: the save dialog reports this as 200.00 Kb, and saved() must return exactly
     * these bytes.
     */
    static final byte[] CLIP = new byte[200 * 1024];
    /**
     * Static, so the files are written and the server started once, by the first setUp that finds
     * it null, and reused by later tests.
     */
    static File folder;

    MainActivity activity;
    BrowseFragment browser;
    BrowserTab tab;

    @Before
    public void setUp() throws Exception {
        if (folder == null) {
            folder = Files.createTempDirectory("media").toFile();
            // The fixed seed gives the clip the same bytes on every run.
            new Random(10).nextBytes(CLIP);
            Files.write(new File(folder, "clip.mp4").toPath(), CLIP);
            byte[] page = "<html><head><title>A clip</title></head><body><video src=\"clip.mp4\"></video></body></html>".getBytes();
            Files.write(new File(folder, "page.html").toPath(), page);
            // The same page is also served under the name 4711, the id in the player config
            // address of the volley tests, whose save dialog then shows this page's title, A clip.
            Files.write(new File(folder, "4711").toPath(), page);
            MediaStandIn.start(folder);
        }
        // Each test gets a fresh activity with the static tabs reset; tab is the tab the browser
        // currently shows.
        activity = MainScreen.open();
        browser = (BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tab = BrowseFragment.currentTab;
    }

    // The user opens a page; the page engine starts it, loads its resource and finishes it.
    void open(String resource) {
        // onPageStarted comes before the resource because starting a page clears any earlier
        // detection, as the first test shows; the final idle runs what the callbacks posted to the
        // main thread.
        browser.loadUrlInTab(PAGE);
        tab.client.onPageStarted(tab, PAGE, null);
        tab.client.onLoadResource(tab, resource);
        tab.client.onPageFinished(tab, PAGE);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 500 times, 20 ms apart, about ten seconds in all, and idles the main looper each
     * round so results posted from network threads are delivered; the assertion fails the test if
     * the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the resource id the button background was created from:
     * browser_download_btn_bg_green after a detection, browser_download_btn_bg otherwise.
     */
    int buttonDrawable() {
        return shadowOf(BrowseFragment.downloadButtonLayout.getBackground()).getCreatedFromResId();
    }

    // Runs the download service with the intent the app started, as the system does; returns the saved bytes.
    static byte[] saved(Intent intent) throws Exception {
        // startCommand gets flags 0 and start id 1; dir and fileName are read from the running
        // service, and the wait covers a download that finishes off the main thread.
        Downloader_service service = Robolectric.buildService(Downloader_service.class, intent).create().startCommand(0, 1).get();
        File file = new File(service.dir, service.fileName);
        waitFor(file::exists);
        return Files.readAllBytes(file.toPath());
    }

    static String detail(View row) {
        return ((TextView) row.findViewById(R.id.txt_detail)).getText().toString();
    }

    @Test
    public void detectionTurnsTheButtonGreenUntilANewPage() throws Exception {
        open("https://localhost/clip.mp4");
        assertEquals(R.drawable.browser_download_btn_bg_green, buttonDrawable());
        // A direct media resource is taken as is: its full address becomes the download name, and
        // the format is normal.
        assertEquals("https://localhost/clip.mp4", BrowseFragment.downloadFileName);
        assertEquals("normal", BrowseFragment.downloadFormat);

        // Starting another page resets the name to empty and the button to its plain background.
        tab.client.onPageStarted(tab, "https://localhost/other.html", null);
        assertEquals("", BrowseFragment.downloadFileName);
        assertEquals(R.drawable.browser_download_btn_bg, buttonDrawable());

        // the page's JavaScript hands a video over on its bridge thread
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // processVideo runs on its own thread, the way the JavaScript bridge would call it; join
        // and then idle let the state it posted reach the button.
        Thread bridge = new Thread(() -> tab.client.processVideo("https://localhost/clip.mp4", "1"));
        bridge.start();
        bridge.join();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.browser_download_btn_bg_green, buttonDrawable());
        assertEquals("https://localhost/clip.mp4", BrowseFragment.downloadFileName);

        // A player config address is rewritten to a page address built from its id, 4711, and
        // marked for the volley route; the button also gets an animation.
        tab.client.onLoadResource(tab, "https://player.vimeo.com/video/4711/config");
        assertNotNull(BrowseFragment.downloadButtonLayout.getAnimation());
        assertEquals("https://vimeo.com/4711", BrowseFragment.downloadFileName);
        assertEquals("volley", BrowseFragment.downloadFormat);
    }

    /**
     * The timeout fails the test if detection on this address does not return within a minute; the
     * only check is that the format is volley.
     */
    @Test(timeout = 60000)
    public void aSoundcloudTrackDeeperInTheAddressIsSpottedOnce() {
        open("https://api.soundcloud.example/v2/media/soundcloud:tracks:5/stream/progressive");
        assertEquals("volley", BrowseFragment.downloadFormat);
    }

    @Test
    public void aDailymotionPlaylistAddressWithoutAQueryIsLookedUpWhole() {
        // doInBackground is called directly on the test thread; an address with no ? must come
        // through as pageUrl unchanged.
        e.a.a.a.download.VideoInfoTask task = new e.a.a.a.download.VideoInfoTask(activity, "https://www.dailymotion.com/video/playlist=x6hynp", null);
        task.doInBackground();
        assertEquals("https://www.dailymotion.com/video/playlist=x6hynp", task.pageUrl);
    }

    @Test
    public void withoutNetworkTheButtonSaysSo() {
        open("https://localhost/clip.mp4");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection: the tap gives a toast, and no
        // dialog is shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        browser.downloadArrowButton.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void withNoVideoTheButtonSaysInvalidUrl() {
        // A stylesheet resource is not detected, so the tap finds no video and says Invalid URL.
        open("https://localhost/style.css");
        browser.downloadArrowButton.performClick();
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youtubeVideosAreRefused() {
        // An address on this host is detected but refused with an alert instead of a save dialog.
        open("https://www.youtube.com/videoplayback.mp4");
        browser.downloadArrowButton.performClick();
        assertEquals("Downloading from Youtube is forbidden so enjoy live streaming",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void normalRouteSavesTheVideo() throws Exception {
        open("https://localhost/clip.mp4");
        browser.downloadArrowButton.performClick();
        // saveDialog is set by the tap, and its title is the last path segment of the detected
        // address.
        Dialog dialog = browser.saveDialog;
        assertTrue(dialog.isShowing());
        assertEquals("clip.mp4", ((TextView) dialog.findViewById(R.id.txt_pop_up_title)).getText().toString());
        RecyclerView rows = dialog.findViewById(R.id.rec_bottomsheet);
        // sizes as the server reports them (the HD entry adds its estimate)
        waitFor(() -> rows.getChildCount() == 2 && !detail(rows.getChildAt(0)).isEmpty() && !detail(rows.getChildAt(1)).isEmpty());
        // Both rows load their sizes asynchronously; 204800 bytes divided by 1024 shows as 200.00
        // Kb.
        assertEquals("200.00 Kb", detail(rows.getChildAt(0)));
        assertEquals("289.84 Kb", detail(rows.getChildAt(1)));

        TabStore store = new TabStore(activity);
        List<String> tiles = store.getTabs(ApiConstants.TAB_TITLES_KEY);
        // The top row's download button closes the dialog and starts Downloader_service.
        dialog.findViewById(R.id.img_pop_up_download).performClick();
        assertFalse(dialog.isShowing());
        // the top button keeps a value under the file's key; the home page's tiles stay
        assertEquals("mp3", store.prefs.getString("clip-mp4.mp4", null));
        assertEquals(tiles, store.getTabs(ApiConstants.TAB_TITLES_KEY));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Downloader_service.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://localhost/clip.mp4", intent.getStringExtra("key"));
        // The name sent to the service is the file name with its dot turned to a dash, so clip.mp4
        // becomes clip-mp4, and the stored key is that name plus .mp4.
        assertEquals("clip-mp4", intent.getStringExtra("videoName"));
        assertArrayEquals(CLIP, saved(intent));
    }

    @Test
    public void volleyRouteAsksTheMediaInfoService() throws Exception {
        open("https://player.vimeo.com/video/4711/config");
        browser.downloadArrowButton.performClick();
        // The volley route first shows a progress dialog while it asks the media info service,
        // then swaps it for the save dialog.
        assertTrue(browser.progressDialog.isShowing());
        waitFor(() -> browser.saveDialog != null && browser.saveDialog.isShowing());
        assertFalse(browser.progressDialog.isShowing());
        assertEquals("A clip", ((TextView) browser.saveDialog.findViewById(R.id.txt_pop_up_title)).getText().toString());
        RecyclerView rows = browser.saveDialog.findViewById(R.id.rec_bottomsheet);
        waitFor(() -> rows.getChildCount() == 1 && !detail(rows.getChildAt(0)).isEmpty());
        assertEquals("200.00 Kb", detail(rows.getChildAt(0)));

        rows.getChildAt(0).findViewById(R.id.img_pop_up_download).performClick();
        assertFalse(browser.saveDialog.isShowing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service gets the address the lookup returned, with the page's title as the name.
        assertEquals("https://vimeo.com/clip.mp4", intent.getStringExtra("key"));
        assertEquals("A clip", intent.getStringExtra("videoName"));
        assertArrayEquals(CLIP, saved(intent));
    }

    @Test
    public void volleyRouteToastsWhenTheServiceFails() throws Exception {
        // The served folder holds no file named 404, unlike 4711, so the lookup fails; the wait
        // ends on the failure toast, and the progress dialog must be closed by then.
        open("https://player.vimeo.com/video/404/config");
        browser.downloadArrowButton.performClick();
        waitFor(() -> "Failed! Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(browser.progressDialog.isShowing());
    }

    @Test
    public void dailymotionRouteAsksTheMetadataApi() throws Exception {
        open("https://www.dailymotion.com/embed/video/clip");
        // An embed address is marked dailymotion; this route skips the save dialog and starts the
        // service as soon as the metadata lookup returns.
        assertEquals("dailymotion", BrowseFragment.downloadFormat);
        browser.downloadArrowButton.performClick();
        assertTrue(browser.progressDialog.isShowing());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertFalse(browser.progressDialog.isShowing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("https://www.dailymotion.com/clip.mp4", intent.getStringExtra("key"));
        // The name is digits followed by .mp4, so it is not taken from the page title.
        assertTrue(intent.getStringExtra("videoName").matches("\\d+\\.mp4"));
        assertArrayEquals(CLIP, saved(intent));
    }
}
