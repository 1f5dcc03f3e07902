/*
 * Scans the video directory for VideoListFragment on a worker thread and logs the entry count. It
 * turns each entry into a VideoItem in sorted order, with thumbnails for .mp4 files. It then hands
 * the list to the main thread through the fragment's handler. There the marker entry is dropped, a
 * new adapter is attached and the progress and empty views are set.
 */
package app.video.loader;

import android.util.Log;
import android.view.View;

import app.video.model.VideoItem;
import app.util.ThumbnailUtils;
import app.video.adapter.VideoAdapter;
import app.video.storage.VideoDirectories;

import java.io.File;
import java.util.Arrays;

public class VideoFolderScanTask implements Runnable {
    public final VideoListFragment fragment;

    public VideoFolderScanTask(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Scan video directory
        File[] files = VideoDirectories.videoDirectory.listFiles();

        // Logs 0 when listing failed as well as when the folder is empty.
        Log.i("VideoFragment", "run: " + (files == null ? 0 : files.length));

        // Null and zero entries both leave the grid without an adapter and show the empty view.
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

        // File order compares pathnames, giving name order within this folder.
        Arrays.sort(files);

        for (File f : files) {
            final String name = f.getName();
            final String path = f.getAbsolutePath();
            VideoItem video = new VideoItem(f, name, path);

            // Every entry is listed; only names ending in .mp4 get a thumbnail, so a.mp4 has one
            // and b.webm keeps null.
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
            // Removes the .nomedia marker, which sorts first; with nothing else listed the empty
            // view shows.
            @Override
            public void run() {
                // The .nomedia marker is not shown
                if (fragment.videos.get(0).name.equals(".nomedia")) fragment.videos.remove(0);
                // Only index 0 was checked for the marker; files was non-empty, so that index
                // existed.
                fragment.adapter = new VideoAdapter(fragment.videos, fragment.videosContainer);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
                fragment.progressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(fragment.videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
