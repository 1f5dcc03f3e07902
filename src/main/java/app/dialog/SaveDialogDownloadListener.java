/*
 * Download button of the save dialog. It takes one format from the list, stores its URL in the
 * static BrowseFragment.pendingDownloadUrl, records the file name with ".mp4" in the fragment's
 * tabStore, starts the download under that name and then dismisses saveDialog.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import e.a.a.a.download.DownloadItem;

import java.util.ArrayList;
import java.util.Calendar;

public final class SaveDialogDownloadListener implements View.OnClickListener {

    public final BrowseFragment browseFragment;
    public final ArrayList formats;

    public SaveDialogDownloadListener(BrowseFragment browseFragment, ArrayList arrayList) {
        this.browseFragment = browseFragment;
        this.formats = arrayList;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Uses the second entry, or the only one; an empty list is caught and logged, and the
            // dialog stays open.
            BrowseFragment.pendingDownloadUrl = ((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).url;
            // With no file name, the current time's toString() becomes the name. Otherwise dots
            // and slashes become dashes, so "a.b/c" is started as "a-b-c" and stored in tabStore
            // as "a-b-c.mp4".
            if (TextUtils.isEmpty(((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).fileName)) {
                String format = Calendar.getInstance().getTime().toString();
                browseFragment.tabStore.put(format + ".mp4", "mp3");
                browseFragment.startDownload(BrowseFragment.pendingDownloadUrl, format);
            } else {
                browseFragment.tabStore.put(((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).fileName.replace(".", "-").replace("/", "-") + ".mp4", "mp3");
                browseFragment.startDownload(BrowseFragment.pendingDownloadUrl, ((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).fileName.replace(".", "-").replace("/", "-"));
            }

            browseFragment.saveDialog.dismiss();

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
