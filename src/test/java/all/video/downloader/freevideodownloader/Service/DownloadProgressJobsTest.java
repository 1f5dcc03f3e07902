/*
 * Drives the download service and MainActivity's progress tab end to end against a
 * LoopbackFileServer. Each test starts from cleared static lists in Downloader_service and an
 * empty DownloadQueue, builds the activity, then creates the service. download() asks the browser
 * fragment to save a URL and then hands every service start it queued to the service by hand, as
 * Robolectric only records started services. In these tests a /gated/ download sits at GATE bytes
 * until server.open() is called, which lets a test read or act on a half-finished row first.
 */
package all.video.downloader.freevideodownloader.Service;

import app.dialog.MainScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.download.LoopbackFileServer.DATA;
import static app.download.LoopbackFileServer.GATE;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.Activity.SettActivity;
import all.video.downloader.freevideodownloader.R;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.BrowseFragment;
import app.download.Downloader;
import app.download.LoopbackFileServer;
import app.download.Status;
import app.download.core.DownloadCore;
import app.download.internal.DownloadQueue;
import app.download.task.DownloadTask;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The download service and the downloads-in-progress screen, with a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoopbackFileServer server;
    private String base;
    private MainActivity activity;
    private ServiceController<Downloader_service> service;
    /**
     * Counts start ids so each start handed to the service gets a new one, as the system would
     * give.
     */
    private int startId;

    @Before
    public void start() throws Exception {
        MainScreen.freshTabs();
        server = new LoopbackFileServer();
        base = server.base;
        // the lists are static and outlive a test
        Downloader_service.downloadURL.clear();
        Downloader_service.downloadIds.clear();
        Downloader_service.downloadedFileNames.clear();
        Downloader_service.fileStatus.clear();
        Downloader_service.downloadStates.clear();
        Downloader_service.downloadProgress.clear();
        Downloader_service.isFinished.clear();
        // The running counter is zeroed with the lists, so counts from an earlier test don't carry
        // over.
        Downloader_service.downloadingFile = 0;
        // task() finds rows through this singleton queue, so requests left from an earlier test
        // are dropped.
        DownloadQueue.getInstance().requests.clear();
        MainScreen.consent();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Only create runs here; each start command is handed over later by download().
        service = Robolectric.buildService(Downloader_service.class).create();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Runs main-looper work due within the next 100 ms, so UI updates posted from download threads
     * reach the views.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    // The browser's save path, then the service runs each start it was sent.
    private void download(String path, String name) {
        // getNextStartedService removes each intent it returns, so the loop hands over every start
        // sent by this call exactly once.
        BrowseFragment browser = (BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        browser.startDownload(base + path, name);
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(next).startCommand(0, ++startId);
        }
    }

    /**
     * Clicks the progress tab and settles so the list holds its rows, one per download, before
     * children are read.
     */
    private ListView openProgressTab() {
        activity.findViewById(R.id.progressTab).performClick();
        settle();
        return activity.findViewById(R.id.progress_ly_listview);
    }

    /**
     * Row index to id through Downloader_service.downloadIds, then id to request in the queue; row
     * 0 is the first download started.
     */
    private static DownloadTask task(int row) {
        return DownloadQueue.getInstance().requests.get(Downloader_service.downloadIds.get(row));
    }

    /**
     * Polls the byte counter every 10 ms for up to 500 tries, about five seconds, then asserts, so
     * a stall fails with the count reached instead of hanging. The settle at the end lets the row
     * show those bytes.
     */
    private static void waitFor(int row, long bytes) throws InterruptedException {
        for (int i = 0; i < 500 && task(row).bytesDone != bytes; i++) Thread.sleep(10);
        assertEquals(bytes, task(row).bytesDone);
        settle();
    }

    /**
     * Settles on each pass so posted main-thread work can run; after about five seconds it gives
     * up quietly and leaves the assertions to report.
     */
    private static void waitUntilEnded(int row) throws InterruptedException {
        for (int i = 0; i < 500 && !Downloader_service.isFinished.get(row); i++) {
            Thread.sleep(10);
            settle();
        }
    }

    /**
     * getChildAt counts only the rows that are laid out, so row equals list position here because
     * every row fits on screen.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Reads notification id 1, the one these tests expect to carry the running-downloads count.
     */
    private CharSequence notificationText() {
        return shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1)).getContentText();
    }

    /**
     * Saved files land in the service's dir under the name the row shows.
     */
    private File saved(String name) {
        return new File(service.get().dir, name);
    }

    @Test
    public void twoDownloadsMoveToCompletedWithTheSameBytes() throws Exception {
        // The limit is static on BrowseFragment; two lets both gated downloads run at once.
        BrowseFragment.downloadLimit = 2;
        download("/gated/a.mp4", "clip");
        // An empty name takes the URL's last segment, b.mp4, while the name "clip" gets the URL's
        // extension and is saved as clip.mp4.
        download("/gated/b.mp4", "");
        // the same address again is refused
        download("/gated/b.mp4", "");
        assertEquals("this file is Already downlaoding", ShadowToast.getTextOfLatestToast());
        assertEquals("2 file(s) downloading...", notificationText());
        ListView list = openProgressTab();
        assertEquals(2, list.getCount());
        // Both downloads have been held at the gate until now; opening it lets them finish.
        server.open();
        waitUntilEnded(0);
        waitUntilEnded(1);
        for (int row = 0; row < 2; row++) {
            assertEquals(row == 0 ? "clip.mp4" : "b.mp4", text(list, row, R.id.progresss_filename));
            assertEquals("Completed", text(list, row, R.id.progresss_total_downloaded));
            assertEquals("100%", text(list, row, R.id.progresss_total_percent_downloaded));
            assertEquals(100f, ((CircularProgressBar) list.getChildAt(row).findViewById(R.id.progresss_progressBar)).getProgress(), 0f);
        }
        assertArrayEquals(DATA, Files.readAllBytes(saved("clip.mp4").toPath()));
        assertArrayEquals(DATA, Files.readAllBytes(saved("b.mp4").toPath()));
        // With both done the notification count is back to 0.
        assertEquals("0 file(s) downloading...", notificationText());
    }

    @Test
    public void emptyViewWhenNothingDownloadsAndMenuOpensSettings() {
        openProgressTab();
        // Gives 600 ms of looper time, longer than settle, before the empty view is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pr_empty_view_container).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.nav_progress_settings_main);
        assertEquals(SettActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseHoldsAndPlayContinues() throws Exception {
        download("/gated/c.mp4", "");
        ListView list = openProgressTab();
        // GATE is a third of this file: 0.10 MB of 0.3 MB, shown as 33%.
        waitFor(0, GATE);
        assertEquals("0.10 MB / 0.3 MB", text(list, 0, R.id.progresss_total_downloaded));
        assertEquals("33%", text(list, 0, R.id.progresss_total_percent_downloaded));
        list.getChildAt(0).findViewById(R.id.pause_btn_progress).performClick();
        // get() on the held future returns only once the worker has ended, so the PAUSED status
        // read after it is the settled one.
        Future<?> held = task(0).future;
        server.open();
        held.get();
        settle();
        assertEquals(Status.PAUSED, Downloader.getStatus(Downloader_service.downloadIds.get(0)));
        View play = list.getChildAt(0).findViewById(R.id.play_btn_progress);
        assertEquals(View.VISIBLE, play.getVisibility());

        // no network: play does nothing
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, play shows the connection toast and leaves the task paused; the
        // saved NetworkInfo is put back for the real resume.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        play.performClick();
        assertEquals("Check Connection !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Status.PAUSED, Downloader.getStatus(Downloader_service.downloadIds.get(0)));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        play.performClick();
        waitUntilEnded(0);
        assertEquals("Completed", text(list, 0, R.id.progresss_total_downloaded));
        assertArrayEquals(DATA, Files.readAllBytes(saved("c.mp4").toPath()));
    }

    @Test
    public void stopAsksThenCancelsAndRemovesTheRow() throws Exception {
        download("/gated/d.mp4", "");
        ListView list = openProgressTab();
        waitFor(0, GATE);
        // The partial data sits in a temp file whose path Downloader.getTempPath derives from the
        // final name; it must exist first for the later deletion check to mean anything.
        File temp = new File(Downloader.getTempPath(service.get().dir, "d.mp4"));
        assertTrue(temp.exists());
        list.getChildAt(0).findViewById(R.id.close_download_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button confirms the cancel the close button asked about.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submitting an empty job and waiting on it waits out the jobs queued before it on that
        // background executor, which include the cancel's work.
        DownloadCore.getInstance().executorSupplier.backgroundExecutor.submit(() -> { }).get();
        settle();
        assertEquals(0, list.getCount());
        // The row's entries go from all the service lists, not just from the view.
        assertTrue(Downloader_service.downloadURL.isEmpty() && Downloader_service.fileStatus.isEmpty() && Downloader_service.isFinished.isEmpty());
        assertFalse(temp.exists());
        assertFalse(saved("d.mp4").exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pr_empty_view_container).getVisibility());
    }

    @Test
    public void limitOfOnePausesTheSecondUntilTheFirstEnds() throws Exception {
        BrowseFragment.downloadLimit = 1;
        download("/gated/e.mp4", "");
        download("/gated/f.mp4", "");
        ListView list = openProgressTab();
        // Waits until row 0 sits at GATE and row 1 has moved any bytes, then checks that the limit
        // of one keeps the second paused while the first runs.
        for (int i = 0; i < 500 && (task(0).bytesDone != GATE || task(1).bytesDone == 0); i++) Thread.sleep(10);
        settle();
        Future<?> first = task(0).future, second = task(1).future;
        assertEquals(Status.RUNNING, Downloader.getStatus(Downloader_service.downloadIds.get(0)));
        assertEquals(Status.PAUSED, Downloader.getStatus(Downloader_service.downloadIds.get(1)));

        // Play on the paused row is refused with the limit toast while the first still runs.
        list.getChildAt(1).findViewById(R.id.play_btn_progress).performClick();
        assertEquals("No. of Downloads Limit Reached !!!", ShadowToast.getTextOfLatestToast());

        server.open();
        // Both worker futures are waited on before the finished flags, so the second has resumed
        // and ended.
        first.get();
        second.get();
        waitUntilEnded(0);
        waitUntilEnded(1);
        assertEquals("Completed", text(list, 1, R.id.progresss_total_downloaded));
        assertArrayEquals(DATA, Files.readAllBytes(saved("f.mp4").toPath()));
    }

    @Test
    public void aFailedDownloadRestartsFromScratch() throws Exception {
        // A /missing/ path gives a download that ends as Failed with status UNKNOWN.
        download("/missing/g.mp4", "");
        ListView list = openProgressTab();
        waitUntilEnded(0);
        assertEquals("Failed", text(list, 0, R.id.progresss_total_downloaded));
        assertEquals(Status.UNKNOWN, Downloader.getStatus(Downloader_service.downloadIds.get(0)));
        // Play on a failed row drops its entry and sends a new service start whose "key" extra
        // holds the same URL, so the file is fetched from the start.
        list.getChildAt(0).findViewById(R.id.play_btn_progress).performClick();
        assertTrue(Downloader_service.downloadIds.isEmpty());
        assertEquals(base + "/missing/g.mp4", shadowOf(app).getNextStartedService().getStringExtra("key"));
    }

    @Test
    public void aRestartWithNoIntentStopsTheServiceWithoutADownload() {
        // The system passes a null intent when it restarts a sticky service; here the service must
        // stop itself and start nothing.
        service.get().onStartCommand(null, 0, ++startId);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(Downloader_service.downloadIds.isEmpty());
    }
}
