/*
 * Scans the secondary video directory for ScopedVideoListFragment on a worker thread and wraps
 * each entry as a VideoItem in sorted order. It makes thumbnails for .mp4 files during the loop.
 * It then posts one block to the fragment's handler, which drops the marker entry, installs a new
 * adapter and settles the progress and empty views.
 */
package app.video.loader;

import android.view.View;

import app.video.model.VideoItem;
import app.util.ThumbnailUtils;
import app.video.adapter.VideoAdapter;
import app.video.storage.VideoDirectories;

import java.io.File;
import java.util.Arrays;

public class SecondaryFolderScanTask implements Runnable {
    public final ScopedVideoListFragment fragment;

    public SecondaryFolderScanTask(ScopedVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Scan secondary directory
        File[] files = VideoDirectories.secondaryVideoDirectory.listFiles();

        // A listing failure returns null; it and an empty folder both show the empty view and skip
        // adapter setup.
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

        // Sorting by pathname puts a folder's entries in name order.
        Arrays.sort(files);

        for (File f : files) {
            final String name = f.getName();
            final String path = f.getAbsolutePath();
            VideoItem video = new VideoItem(f, name, path);

            // Both branches add the item; .mp4 files also get a thumbnail made here on the worker
            // thread, and others keep a null thumbnail.
            if (video.isMp4) {
                fragment.videos.add(video);

                // Background job
                video.thumbnail = ThumbnailUtils.createVideoThumbnail(video.file.getAbsolutePath(), 3);

            } else {
                fragment.videos.add(video);
            }
        }

        fragment.handler.post(new Runnable() {
            // Removes the .nomedia marker, which sorts first; with nothing else listed the empty
            // view shows.
            @Override
            public void run() {
                // The .nomedia marker is not shown
                if (fragment.videos.get(0).name.equals(".nomedia")) fragment.videos.remove(0);

                // With files non-empty the list held at least one entry, so get(0) above was in
                // range; after the removal the list may be empty.
                fragment.adapter = new VideoAdapter(fragment.videos, fragment.videosContainer);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
                fragment.progressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(fragment.videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
