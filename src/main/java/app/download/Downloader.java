package app.download;

import app.download.core.DefaultExecutorSupplier;
import app.download.core.DownloadCore;
import app.download.internal.DownloadQueue;
import app.download.internal.DownloadRunnable;
import app.download.task.DownloadTask;

import java.io.File;

// Status, pause, resume and the temporary file path of downloads, by download id.
public final class Downloader
{
    /**
     * UNKNOWN for an id the queue does not hold.
     */
    public static Status getStatus(int id)
    {
        DownloadTask task = DownloadQueue.getInstance().requests.get(id);
        return task != null ? task.state : Status.UNKNOWN;
    }

    // The running task sees the state between two blocks and stops, keeping its temporary file.
    public static void pause(int id)
    {
        DownloadTask task = DownloadQueue.getInstance().requests.get(id);
        if (task != null) {
            // Only the flag changes here. The running task checks it after each read and before
            // writing, so the block just read is dropped and not counted.
            task.state = Status.PAUSED;
        }
    }

    // Runs a paused task again; it continues from the bytes it has.
    public static void resume(int id)
    {
        DownloadTask task = DownloadQueue.getInstance().requests.get(id);
        // Only a PAUSED task is resubmitted, so resuming twice or resuming a running task never
        // starts a second runnable.
        if (task != null && task.state == Status.PAUSED) {
            task.state = Status.QUEUED;
            // The new future replaces the one kept from the earlier run.
            task.future = ((DefaultExecutorSupplier) DownloadCore.getInstance().executorSupplier).downloadExecutor.submit(new DownloadRunnable(task));
        }
    }

    // The temporary file a download writes beside its target until it is complete.
    public static String getTempPath(String dirPath, String fileName)
    {
        // For example, dirPath "/d" and fileName "a.mp4" give "/d/a.mp4.temp" with "/" as
        // separator.
        return dirPath + File.separator + fileName + ".temp";
    }
}
