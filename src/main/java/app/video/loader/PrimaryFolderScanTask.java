/*
 * Scans the primary video directory for ScopedVideoListFragment on a worker thread and builds one
 * VideoItem per entry in sorted order. It makes thumbnails for .mp4 files during the loop. It then
 * posts the list to the main thread, where the marker entry is dropped and a new adapter is
 * attached. No UI view is touched before the post.
 */
package app.video.loader;

import android.view.View;

import app.video.model.VideoItem;
import app.util.ThumbnailUtils;
import app.video.adapter.VideoAdapter;
import app.video.storage.VideoDirectories;

import java.io.File;
import java.util.Arrays;

public class PrimaryFolderScanTask implements Runnable {
    public final ScopedVideoListFragment fragment;

    public PrimaryFolderScanTask(ScopedVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Scan primary directory
        File[] files = VideoDirectories.primaryVideoDirectory.listFiles();

        // Both a failed listing (null) and an empty folder take this path, and no adapter is set.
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

        // Files compare by pathname, so entries in one folder come out ordered by name.
        Arrays.sort(files);

        for (File f : files) {
            final String name = f.getName();
            final String path = f.getAbsolutePath();
            VideoItem video = new VideoItem(f, name, path);

            // The branch decides only whether a thumbnail is made; a non-mp4 entry is still
            // listed, with thumbnail left null.
            if (video.isMp4) {
                fragment.videos.add(video);

                // Background job
                video.thumbnail = ThumbnailUtils.createVideoThumbnail(video.file.getAbsolutePath(), 3);

            } else {
                fragment.videos.add(video);
            }
        }

        fragment.handler.post(new Runnable() {
            // Drops the .nomedia marker, which sorts first; with nothing else listed the empty
            // view shows.
            @Override
            public void run() {
                // The .nomedia marker is not shown
                if (fragment.videos.get(0).name.equals(".nomedia")) fragment.videos.remove(0);

                // A fresh adapter wraps the same list object, so the marker removal above is
                // already reflected.
                fragment.adapter = new VideoAdapter(fragment.videos, fragment.videosContainer);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
                fragment.progressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(fragment.videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
