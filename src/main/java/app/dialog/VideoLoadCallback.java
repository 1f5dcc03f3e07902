/*
 * Holds the BrowseFragment that DownloadClickListener passes when it starts VideoInfoTask for the
 * dailymotion format.
 */
package app.dialog;

import e.a.a.a.download.VideoInfoTask;

public class VideoLoadCallback implements VideoInfoTask.VideoInfoCallback {
    public final BrowseFragment fragment;

    public VideoLoadCallback(BrowseFragment fragment) {
        this.fragment = fragment;
    }
}
