package app.dialog;

import android.text.TextUtils;
import android.view.View;

import e.a.a.a.download.DownloadItem;

import java.util.ArrayList;
import java.util.Calendar;

public final class DownloadClickListener2 implements View.OnClickListener {

    public final BrowseFragment dialog;
    public final ArrayList formats;

    public DownloadClickListener2(BrowseFragment browseFragment, ArrayList arrayList) {
        this.dialog = browseFragment;
        this.formats = arrayList;
    }

    @Override
    public final void onClick(View view) {
        BrowseFragment browseFragment = this.dialog;
        ArrayList formats = this.formats;


        try {
            // Uses the second entry, or the only one; an empty list is caught and logged, and the
            // dialog stays open.
            BrowseFragment.pendingDownloadUrl = ((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).url;
            if (TextUtils.isEmpty(((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).fileName)) {
                // Without a file name, the current time string names the download.
                String format = Calendar.getInstance().getTime().toString();
                browseFragment.tabStore.put(format + ".mp4", "mp3");
                browseFragment.startDownload(BrowseFragment.pendingDownloadUrl, format);
            } else {
                // Dots and slashes become dashes so the name has a single extension and no path
                // separators.
                browseFragment.tabStore.put(((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).fileName.replace(".", "-").replace("/", "-") + ".mp4", "mp3");
                browseFragment.startDownload(BrowseFragment.pendingDownloadUrl, ((DownloadItem) formats.get(Math.min(1, formats.size() - 1))).fileName.replace(".", "-").replace("/", "-"));
            }

            browseFragment.saveDialog.dismiss();

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
