/*
 * Starts a download for the clicked format. It stores the item's URL as the host's pending
 * download, names the file from the item's file name or the current time, then dismisses the
 * host's save dialog.
 */
package e.a.a.a.download;

import android.text.TextUtils;
import android.view.View;

import java.util.Calendar;

public class DownloadClickListener implements View.OnClickListener {

    public final int position;
    public final DownloadAdapter adapter;

    public DownloadClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.host.pendingDownloadUrl = adapter.items.get(position).url;

            // Dots in the name become dashes, so "clip.mp4" is passed as "clip-mp4".
            if (adapter.items.get(position).fileName != null && !TextUtils.isEmpty(adapter.items.get(position).fileName)) {
                adapter.host.startDownload(adapter.host.pendingDownloadUrl,
                        adapter.items.get(position).fileName.replace(".", "-"));
            } else {
                // With no file name, the text of the current date and time is used as the name.
                adapter.host.startDownload(adapter.host.pendingDownloadUrl,
                        Calendar.getInstance().getTime().toString());
            }

            adapter.host.saveDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
