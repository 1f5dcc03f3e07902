/*
 * Shows saved videos in a three-column grid and starts one background scan, chosen by Android
 * version: the legacy directory up to Q, the general video directory above it. The chosen task
 * fills videos from a worker thread and posts its view updates through handler. If the directory
 * is missing, no thread starts and the empty state shows at once. Progress is logged under the
 * VideoFragment tag. The public views and adapter are the state the scan tasks read and write.
 */
package app.video.loader;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import all.video.downloader.freevideodownloader.R;
import app.video.model.VideoItem;
import app.video.adapter.VideoAdapter;
import app.video.storage.VideoDirectories;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment {

    public List<VideoItem> videos = new ArrayList<>();
    /**
     * Built with the fragment, so it posts to that thread's looper; the scan tasks use it for all
     * view changes.
     */
    public Handler handler = new Handler();

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ProgressBar progressBar;
    public RelativeLayout videosContainer;
    public VideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.emptyView);
        recyclerView = view.findViewById(R.id.recyclerViewVideo);
        progressBar = view.findViewById(R.id.prgressBarVideo);
        videosContainer = view.findViewById(R.id.videos_container);
        Log.i("VideoFragment", "onViewCreated: ");
        // Replaces the process-wide VM policy with one that has no checks turned on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Initialize RecyclerView
        recyclerView.setHasFixedSize(true);
        // Three items per row; setHasFixedSize above says adapter changes do not alter the
        // RecyclerView's own size.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Clear previous items
        videos.clear();
        Log.i("VideoFragment", "getStatus: ");
        // Load videos
        Thread t;
        // Q and earlier scan the legacy directory; any later version scans videoDirectory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (VideoDirectories.legacyVideoDirectory.exists()) {
                t = new Thread(new LegacyFolderScanTask(this));
                t.start();
            } else {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (VideoDirectories.videoDirectory.exists()){
                Log.i("VideoFragment", "getStatus: true");
                t = new Thread(new VideoFolderScanTask(this));
                t.start();
            } else {
                Log.i("VideoFragment", "getStatus: Dint exist");
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


}
