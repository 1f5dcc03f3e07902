/*
 * Shows saved videos in a three-column grid and starts one background scan, chosen by Android
 * version: the primary directory up to Q, the secondary directory above it. The chosen task fills
 * videos from its worker thread and posts its view updates through handler. If the directory is
 * missing, no thread starts and the empty state shows at once. The public views and adapter are
 * the state the scan tasks write into.
 */
package app.video.loader;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScopedVideoListFragment extends Fragment {

    public List<VideoItem> videos = new ArrayList<>();
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; the scan tasks'
     * posted blocks run there.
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
        // Replaces the process-wide VM policy with one that has no checks turned on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Emptied before a new scan, so a recreated view does not append to entries from an
        // earlier scan.
        videos.clear();

        Thread t;
        // Versions up to and including Q use the primary directory; any later version goes to the
        // branch below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (VideoDirectories.primaryVideoDirectory.exists()) {
                t = new Thread(new PrimaryFolderScanTask(this));
                t.start();
            } else {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
             // Android R+
             File file = VideoDirectories.secondaryVideoDirectory;
             if (file.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && file.exists()){
                 t = new Thread(new SecondaryFolderScanTask(this));
                 t.start();
             } else {
                 progressBar.setVisibility(View.GONE);
                 emptyView.setVisibility(View.VISIBLE);
             }
        }
    }
}
