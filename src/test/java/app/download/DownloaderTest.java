/*
 * Tests the download pipeline against a LoopbackFileServer, with Robolectric providing the Android
 * main looper. download() registers each task in DownloadQueue and submits a DownloadRunnable to
 * the shared download executor. The tests then wait on task.future and check the files, the
 * Downloader status and the database. Listener flags are read only after idleMain(), since the
 * tests expect those callbacks on the main looper.
 */
package app.download;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.download.LoopbackFileServer.DATA;
import static app.download.LoopbackFileServer.GATE;

import android.os.Looper;

import app.download.cleanup.FileDeleteTask;
import app.download.core.DefaultExecutorSupplier;
import app.download.core.DownloadCore;
import app.download.database.DownloadDatabase;
import app.download.internal.DownloadConfig;
import app.download.internal.DownloadHttpClient;
import app.download.internal.DownloadQueue;
import app.download.internal.DownloadRunnable;
import app.download.task.DownloadCountTask;
import app.download.task.DownloadTask;
import app.download.task.DownloadTaskBuilder;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private LoopbackFileServer server;
    private String base;
    private String dir;
    /**
     * Set by the listeners. JUnit makes a fresh instance per test, so they start false in each
     * test.
     */
    private boolean completed, cancelled;
    private DownloadError error;

    /**
     * DownloadConfig.instance is shared static state, so its fields are set here before anything
     * is queued.
     */
    @Before
    public void start() throws Exception {
        server = new LoopbackFileServer();
        base = server.base;
        dir = folder.getRoot().getPath();
        // as Downloader_service sets it up
        DownloadConfig.instance.userAgent = "PRDownloader";
        DownloadConfig.instance.httpClient = new DownloadHttpClient();
        DownloadConfig.instance.database = new DownloadDatabase();
    }

    @After
    public void stop() {
        // Stopping also opens the gate, so a handler still blocked on /gated can end.
        server.stop();
    }

    private static DefaultExecutorSupplier executors() {
        return DownloadCore.getInstance().executorSupplier;
    }

    // Queues a download as Downloader_service does.
    private DownloadTask download(String path, String name) {
        DownloadTask task = new DownloadTask(new DownloadTaskBuilder(base + path, dir, name));
        task.listener = new DownloadListener() {
            @Override public void onDownloadComplete() { completed = true; }
            @Override public void onError(DownloadError e) { error = e; }
        };
        task.cancelListener = new CancelListener() {
            @Override public void onCancel() { cancelled = true; }
        };
        // The id hashes the URL plus the file name, not the folder. The task is registered and
        // marked QUEUED before it is submitted, since it may start running at once.
        task.id = (base + path + name).hashCode();
        DownloadQueue.getInstance().requests.put(task.id, task);
        task.state = Status.QUEUED;
        task.future = executors().downloadExecutor.submit(new DownloadRunnable(task));
        return task;
    }

    private static void waitFor(DownloadTask task, long bytes) throws InterruptedException {
        // Polls every 10 ms for up to about 10 s, then asserts the exact count. On /gated,
        // progress stops at GATE (102400 bytes) while the server holds the rest.
        for (int i = 0; i < 1000 && task.bytesDone != bytes; i++) Thread.sleep(10);
        assertEquals(bytes, task.bytesDone);
    }

    private static void idleMain() {
        // Runs everything posted to Robolectric's main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsTheSameBytesAndReportsComplete() throws Exception {
        DownloadTask task = download("/file", "a.bin");
        task.future.get();
        idleMain();
        assertTrue(completed);
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "a.bin").toPath()));
        // A successful download leaves no temporary file, and its id is no longer known.
        assertFalse(new File(Downloader.getTempPath(dir, "a.bin")).exists());
        assertEquals(Status.UNKNOWN, Downloader.getStatus(task.id));
    }

    @Test
    public void pauseKeepsTheTemporaryFileAndResumeFinishesWithARange() throws Exception {
        DownloadTask task = download("/gated", "b.bin");
        waitFor(task, GATE);
        Downloader.pause(task.id);
        // Opening the gate lets the first response's handler finish, so the wait below does not
        // hang on the server.
        server.open();
        task.future.get();
        assertEquals(Status.PAUSED, Downloader.getStatus(task.id));
        // Exactly the GATE bytes received before the pause are kept.
        assertEquals(GATE, new File(Downloader.getTempPath(dir, "b.bin")).length());

        Downloader.resume(task.id);
        // The field is read again because resume is expected to submit a new run. Its Range
        // request is served without the gate.
        task.future.get();
        assertEquals("bytes=" + GATE + "-", server.lastRange);
        idleMain();
        assertTrue(completed);
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "b.bin").toPath()));
    }

    @Test
    public void cancelLeavesNeitherFileNorTemporaryFile() throws Exception {
        DownloadTask task = download("/gated", "c.bin");
        waitFor(task, GATE);
        // The record exists mid-download, so the final null check shows that the cancel steps
        // removed it.
        assertNotNull(DownloadConfig.instance.database().query(task.id));
        // as StopConfirmListener cancels a download
        task.state = Status.CANCELLED;
        task.future.cancel(true);
        // DownloadCountTask is expected to deliver onCancel through the main executor.
        // FileDeleteTask removes the temporary file in the background.
        executors().mainExecutor.execute(new DownloadCountTask(task));
        executors().backgroundExecutor.execute(new FileDeleteTask(task.id, Downloader.getTempPath(task.path, task.name)));
        DownloadQueue.getInstance().requests.remove(Integer.valueOf(task.id));
        server.open();
        // Waits on an empty job, relying on the background executor to run it after the
        // FileDeleteTask queued before it.
        executors().backgroundExecutor.submit(() -> { }).get();
        idleMain();
        assertTrue(cancelled);
        assertFalse(new File(dir, "c.bin").exists());
        assertFalse(new File(Downloader.getTempPath(dir, "c.bin")).exists());
        assertNull(DownloadConfig.instance.database().query(task.id));
    }

    @Test
    public void notFoundEndsInErrorAndStatusFailed() throws Exception {
        DownloadTask task = download("/missing", "d.bin");
        task.future.get();
        // FAILED is visible as soon as the run ends, before the main looper delivers onError.
        assertEquals(Status.FAILED, Downloader.getStatus(task.id));
        idleMain();
        assertEquals("HTTP 404", error.getMessage());
        assertFalse(completed);
    }

    @Test
    public void unknownIdHasStatusUnknown() {
        assertEquals(Status.UNKNOWN, Downloader.getStatus(12345));
    }
}
