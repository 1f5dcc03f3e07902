/*
 * Runs when the user confirms stopping a download. If the download queue still holds a request for
 * the id, it marks it CANCELLED, cancels its future with interruption, posts a DownloadCountTask
 * on the main executor and a FileDeleteTask for its temp file on the background executor, then
 * drops it from the queue. Whether or not a request was found, it then removes the row's position
 * from all seven Downloader_service lists and refreshes the progress list.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.Service.Downloader_service;

import android.content.DialogInterface;

import app.dialog.DownloadProgressFragment;

import app.download.Downloader;
import app.download.Status;
import app.download.cleanup.FileDeleteTask;
import app.download.core.DownloadCore;
import app.download.internal.DownloadQueue;
import app.download.task.DownloadCountTask;
import app.download.task.DownloadTask;

import java.util.concurrent.Future;

public class StopConfirmListener implements DialogInterface.OnClickListener {
    public final StopButtonClickListener stopListener;

    public StopConfirmListener(StopButtonClickListener stopButtonClickListener) {
        this.stopListener = stopButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Unboxing the stored Integer throws NullPointerException if it is null.
        int downloadId = this.stopListener.downloadId;
        DownloadQueue queue = DownloadQueue.getInstance();
        DownloadTask request = queue.requests.get(downloadId);
        // With no queued request the cancellation steps are skipped, but the row is still removed
        // below.
        if (request != null) {
            request.state = Status.CANCELLED;
            Future future = request.future;
            if (future != null) {
                // true lets the cancel interrupt a thread that is running the task.
                future.cancel(true);
            }
            DownloadCore.getInstance().executorSupplier.mainExecutor.execute(new DownloadCountTask(request));
            // The temp path is built from the request's path and name before the request is
            // dropped from the queue.
            String tempPath = Downloader.getTempPath(request.path, request.name);
            DownloadCore.getInstance().executorSupplier.backgroundExecutor.execute(new FileDeleteTask(request.id, tempPath));
            queue.requests.remove(Integer.valueOf(request.id));
        }
        // position is an int, so each remove(int) deletes by index; the seven removals must all
        // run to keep the lists aligned.
        Downloader_service.downloadURL.remove(this.stopListener.position);
        Downloader_service.downloadIds.remove(this.stopListener.position);
        Downloader_service.downloadedFileNames.remove(this.stopListener.position);
        Downloader_service.fileStatus.remove(this.stopListener.position);
        Downloader_service.downloadStates.remove(this.stopListener.position);
        Downloader_service.downloadProgress.remove(this.stopListener.position);
        Downloader_service.isFinished.remove(this.stopListener.position);
        DownloadProgressFragment.adapter.notifyDataSetChanged();
    }
}
