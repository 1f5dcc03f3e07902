/*
 * Finds the size of one download format and shows it: run() reads the content length of the item's
 * URL, formats it and posts a ProgressUpdateRunnable to the UI thread with the text. The
 * connection blocks on the network, which Android does not allow on the main thread, so this
 * runnable belongs on a worker thread. On IOException or an index error it posts an empty string;
 * with an empty list nothing is posted.
 */
package app.dialog;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import e.a.a.a.download.DownloadAdapter;
import e.a.a.a.download.DownloadItem;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public final class FileSizeTask implements Runnable {

    public final BrowseFragment dialog;
    public final ArrayList formats;
    public final ProgressBar progressBar;
    public final TextView sizeText;

    public FileSizeTask(BrowseFragment dialog, ArrayList arrayList, ProgressBar progressBar, TextView textView) {
        this.dialog = dialog;
        this.formats = arrayList;
        this.progressBar = progressBar;
        this.sizeText = textView;
    }

    @Override
    public final void run() {
        BrowseFragment browseFragment = this.dialog;
        ArrayList formats = this.formats;
        ProgressBar progressBar = this.progressBar;
        TextView sizeText = this.sizeText;

        try {
            // Reads index 1, or index 0 when the list holds a single element.
            if (formats.size() > 0) {
                // getContentLength() gives -1 when the server sends no length, and that value goes
                // on to the formatter unchanged. For a list of three, Math.min(1, 2) picks item 1;
                // for a list of one, Math.min(1, 0) picks item 0.
                int fileSize = new URL(((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).url).openConnection().getContentLength();
                String size;

                // For quality "demo" a fixed 92000 bytes is added and the estimated-size formatter
                // is used; for example, a length of 8000 is shown as the estimate of 100000.
                if (TextUtils.equals(((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).quality, "demo")) {
                    size = new StringBuilder().append("").append(DownloadAdapter.formatEstimatedSize(92000 + fileSize)).toString();
                } else {
                    size =  new StringBuilder().append("").append(DownloadAdapter.formatSize(fileSize)).toString();
                }
                // Views may only be changed on the UI thread, so the text and progress bar are
                // updated through runOnUiThread.
                browseFragment.requireActivity().runOnUiThread(new ProgressUpdateRunnable(browseFragment, progressBar, sizeText, size));
            }
        } catch (IndexOutOfBoundsException | IOException e) {
            e.printStackTrace();
            browseFragment.requireActivity().runOnUiThread(new ProgressUpdateRunnable(browseFragment, progressBar, sizeText, ""));
        }
    }
}
