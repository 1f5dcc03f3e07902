/*
 * Lists the legacy video directory on a worker thread and wraps each entry as a VideoItem in
 * sorted order, making thumbnails for .mp4 entries. It then posts a block to the fragment's
 * handler, which builds the grid adapter and sets the progress and empty views. The fragment's
 * videos list is filled off the main thread and read only in the posted block, which is queued
 * after the loop ends.
 */
package app.video.loader;

import android.view.View;

import app.video.model.VideoItem;
import app.util.ThumbnailUtils;
import app.video.adapter.VideoAdapter;
import app.video.storage.VideoDirectories;

import java.io.File;
import java.util.Arrays;

public class LegacyFolderScanTask implements Runnable {
    public final VideoListFragment fragment;

    public LegacyFolderScanTask(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Scan legacy directory
        File[] files = VideoDirectories.legacyVideoDirectory.listFiles();

        // listFiles gives null when the path cannot be listed as a directory; null and empty both
        // end here, with the spinner hidden and the empty view shown.
        if (files == null || files.length <= 0) {
            // No files found
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            });
            return;
        }

        Arrays.sort(files);

        for (File f : files) {
            final String name = f.getName();
            final String path = f.getAbsolutePath();
            VideoItem video = new VideoItem(f, name, path);

            // Every entry is added either way; only .mp4 entries get a thumbnail, so b.mkv keeps a
            // null thumbnail.
            if (video.isMp4) {
                fragment.videos.add(video);

                // Background job
                video.thumbnail = ThumbnailUtils.createVideoThumbnail(video.file.getAbsolutePath(), 3);

            } else {
                fragment.videos.add(video);
            }
        }

        // UI job
        fragment.handler.post(new Runnable() {
            // Drops the .nomedia marker, which sorts first; with nothing else listed the empty
            // view shows.
            @Override
            public void run() {
                // The .nomedia marker is not shown
                if (fragment.videos.get(0).name.equals(".nomedia")) fragment.videos.remove(0);

                // Only index 0 is checked against the marker name; files was non-empty, so the
                // list has at least one entry and get(0) above is in range.
                fragment.adapter = new VideoAdapter(fragment.videos, fragment.videosContainer);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
                fragment.progressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(fragment.videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
