package app.downloads.adapter;

import all.video.downloader.freevideodownloader.Service.Downloader_service;

import android.content.DialogInterface;

import app.dialog.DownloadProgressFragment;

import g.v.m_2;

import java.util.concurrent.Future;

/**
 * Cancels the queued request for the download, then removes its row from every parallel list.
 */
public class StopConfirmListener implements DialogInterface.OnClickListener {
    public final StopButtonClickListener stopListener;

    public StopConfirmListener(StopButtonClickListener stopButtonClickListener) {
        this.stopListener = stopButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int downloadId = this.stopListener.downloadId;
        h.e.l.b queue = h.e.l.b.a();
        // A missing request is skipped, but the row is still removed below.
        h.e.m.a request = queue.a.get(downloadId);
        if (request != null) {
            // The state is set to cancelled before the future is cancelled, so workers see
            // cancellation whichever way they are interrupted.
            request.o = h.e.g_2.CANCELLED;
            Future future = request.e;
            if (future != null) {
                future.cancel(true);
            }
            ((h.e.h.b) h.e.h.a.a().a).c.execute(new h.e.m.d_2(request));
            String tempPath = m_2.M(request.b_3, request.c);
            ((h.e.h.b) h.e.h.a.a().a).b.execute(new h.e.n.a(request.n, tempPath));
            // Removed by the request's own id boxed as an Integer, so the map removes a key rather
            // than treating it as an index.
            queue.a.remove(Integer.valueOf(request.n));
        }
        // All lists are cut at the same position so they stay aligned; the position is the one
        // captured when the row was bound.
        Downloader_service.downloadUrls.remove(this.stopListener.position);
        Downloader_service.downloadIds.remove(this.stopListener.position);
        Downloader_service.downloadFileNames.remove(this.stopListener.position);
        Downloader_service.statusTexts.remove(this.stopListener.position);
        Downloader_service.downloadPaths.remove(this.stopListener.position);
        Downloader_service.progressList.remove(this.stopListener.position);
        Downloader_service.finishedFlags.remove(this.stopListener.position);
        DownloadProgressFragment.adapter.notifyDataSetChanged();
    }
}
