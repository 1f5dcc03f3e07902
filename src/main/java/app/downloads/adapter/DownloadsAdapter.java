/*
 * List adapter for in-progress downloads whose rows come from parallel static lists in
 * Downloader_service, all indexed by position: ids, file names, URLs, status text, progress,
 * states and a manual-pause flag. Binding a row also enforces the concurrency limit
 * BrowseFragment.downloadLimit, counting RUNNING rows again and pausing or resuming the row
 * through Downloader. The play button resumes a row, or restarts it through the service when its
 * state is UNKNOWN; the pause button pauses it and marks it as paused by hand; the close button
 * opens a stop confirmation. The seven lists must keep the same length and order, because every
 * handler indexes them by one position and removes from all of them together.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;
import all.video.downloader.freevideodownloader.Service.Downloader_service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.dialog.BrowseFragment;
import app.dialog.DownloadProgressFragment;

import app.download.Downloader;

import java.io.File;

public class DownloadsAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, show toasts and build the temp-file path on restart.
     */
    public Context context;

    public DownloadsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes from downloadIds while the other lists are read at the same index,
        // so a shorter list makes getView throw IndexOutOfBoundsException.
        return Downloader_service.downloadIds.size();
    }

    @Override
    public Object getItem(int i) {
        // The item for a row is its file name.
        return Downloader_service.downloadedFileNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever a row is removed.
        return (long) i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        View rowView;
        final Integer downloadId = Downloader_service.downloadIds.get(i);
        final String fileName = (String) getItem(i);
        final String url = Downloader_service.downloadURL.get(i);
        String statusText = Downloader_service.fileStatus.get(i);
        // progress must be non-null: it is formatted and unboxed further down.
        Integer progress = Downloader_service.downloadProgress.get(i);
        // The download's state now; the checks and buttons below follow it.
        String status = Downloader.getStatus(downloadId).toString();
        if (view == null) {
            // A new row is inflated only when no recycled view is supplied; a recycled row's
            // listeners are replaced below.
            rowView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.progress_blueprint, (ViewGroup) null);
        } else {
            rowView = view;
        }
        TextView fileNameView = (TextView) rowView.findViewById(R.id.progresss_filename);
        TextView downloadedView = (TextView) rowView.findViewById(R.id.progresss_total_downloaded);
        TextView percentView = (TextView) rowView.findViewById(R.id.progresss_total_percent_downloaded);
        CircularProgressBar circularProgressBar = (CircularProgressBar) rowView.findViewById(R.id.progresss_progressBar);
        final ImageButton playButton = (ImageButton) rowView.findViewById(R.id.play_btn_progress);
        final ImageButton pauseButton = (ImageButton) rowView.findViewById(R.id.pause_btn_progress);
        ImageButton closeButton = (ImageButton) rowView.findViewById(R.id.close_download_btn);
        // Refreshes the stored state for this row from Downloader.getStatus on every bind, so rendering has side
        // effects on downloads.
        Downloader_service.downloadStates.set(i, Downloader.getStatus(downloadId).toString());
        // This counts entries in the RUNNING state, counted again on every bind.
        Downloader_service.runningDownloads = 0;
        int index = 0;
        while (index < Downloader_service.downloadIds.size()) {
            if (Downloader_service.downloadStates.get(index).equals("RUNNING")) {
                Downloader_service.runningDownloads++;
            }
            index++;
        }
        // The row is paused only when more rows are RUNNING than the limit allows, the row itself
        // is RUNNING, and its one-based position exceeds the limit. Example: limit 2 with three
        // RUNNING rows; binding row i=2 gives i+1=3 > 2, so it is paused and the count falls to 2,
        // while rows 0 and 1 keep running.
        if (Downloader_service.runningDownloads > BrowseFragment.downloadLimit && status.equals("RUNNING") && i + 1 > BrowseFragment.downloadLimit) {
            Downloader.pause(downloadId);
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.context, " download paused", 0).show();
            Downloader_service.downloadStates.set(i, Downloader.getStatus(downloadId).toString());
            status = Downloader_service.downloadStates.get(i);
            // Lowering the count keeps the resume check just below from restarting the row that
            // was just paused: with limit 2 the count is now 2, and 2 < 2 is false.
            Downloader_service.runningDownloads--;
            playButton.setVisibility(0);
            pauseButton.setVisibility(8);
        }
        // Resumes a row only if the user did not pause it manually; a manual pause sets
        // isFinished to true.
        if (Downloader_service.runningDownloads < BrowseFragment.downloadLimit && status.equals("PAUSED") && !Downloader_service.isFinished.get(i)) {
            // Example: limit 2 with one row RUNNING; an automatically paused row is resumed and
            // the count rises to 2, so a later row bound in the same pass stays paused.
            Downloader.resume(downloadId);
            Toast.makeText(this.context, "download resumed", 0).show();
            // The stored state is updated at once so the next bind's recount includes this row.
            Downloader_service.downloadStates.set(i, Downloader.getStatus(downloadId).toString());
            status = Downloader_service.downloadStates.get(i);
            Downloader_service.runningDownloads++;
            playButton.setVisibility(8);
            pauseButton.setVisibility(0);
        }
        // Buttons follow the state above; any other state leaves them as a recycled view
        // last had them.
        if (status.equals("RUNNING")) {
            pauseButton.setVisibility(0);
            playButton.setVisibility(8);
        } else if (status.equals("PAUSED") || status.equals("UNKNOWN")) {
            playButton.setVisibility(0);
            pauseButton.setVisibility(8);
        }
        fileNameView.setText(fileName);
        downloadedView.setText(statusText);
        // Progress is shown as a whole percentage, for example 42 becomes "42%".
        percentView.setText(progress.toString() + "%");
        circularProgressBar.setProgress(progress.intValue());
        // The close handler captures the position i from this bind and uses it later to remove the
        // row.
        closeButton.setOnClickListener(new StopButtonClickListener(this, viewGroup, downloadId, i));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = Downloader.getStatus(downloadId).toString();
                // A null NetworkInfo means there is no active network, and that case falls through
                // to the connection toast.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) viewGroup.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    int runningCount = Downloader_service.runningDownloads;
                    // Blocked when the running count is at or over the limit and this row is
                    // paused.
                    if (runningCount < BrowseFragment.downloadLimit || !status.equals("PAUSED")) {
                        // UNKNOWN rows are not resumed; the entry is removed and the URL is queued
                        // again instead.
                        if (status.equals("UNKNOWN")) {
                            // Restart the download from scratch: drop the partial file and the list entry
                            new File((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? String.valueOf(context.getExternalFilesDir(null)) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()) + "/" + context.getString(R.string.download_dir_name) + "/" + fileName + ".temp").delete();
                            // i is an int, so each remove(int) deletes by index, even on the
                            // Integer list of ids; all seven lists lose index i so they stay
                            // aligned, which requires i to still point at this row when play is
                            // clicked.
                            Downloader_service.downloadURL.remove(i);
                            Downloader_service.downloadIds.remove(i);
                            Downloader_service.downloadedFileNames.remove(i);
                            Downloader_service.fileStatus.remove(i);
                            Downloader_service.downloadStates.remove(i);
                            Downloader_service.downloadProgress.remove(i);
                            Downloader_service.isFinished.remove(i);
                            // The list is refreshed before the service starts, so it no longer
                            // shows the removed row.
                            DownloadProgressFragment.adapter.notifyDataSetChanged();
                            // The URL goes back to Downloader_service under the extra named "key".
                            viewGroup.getContext().startService(new Intent(viewGroup.getContext(), Downloader_service.class).putExtra("key", url));
                            return;
                        }
                        Downloader.resume(downloadId);
                        Downloader_service.downloadStates.set(i, Downloader.getStatus(downloadId).toString());
                        // Clearing the flag puts the row back under the automatic pause and resume
                        // checks done at bind time.
                        Downloader_service.isFinished.set(i, false);
                        pauseButton.setVisibility(0);
                        playButton.setVisibility(8);
                        return;
                    }
                    // 1 is Toast.LENGTH_LONG.
                    Toast.makeText(viewGroup.getContext(), "No. of Downloads Limit Reached !!!", 1).show();
                    return;
                }
                Toast.makeText(viewGroup.getContext(), "Check Connection !!!", 1).show();
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Downloader.pause(downloadId);
                Downloader_service.downloadStates.set(i, Downloader.getStatus(downloadId).toString());
                Downloader_service.isFinished.set(i, true);
                playButton.setVisibility(0);
                pauseButton.setVisibility(8);
                // The rows are bound again, so the running count and paused rows follow the freed slot.
                notifyDataSetChanged();
            }
        });
        return rowView;
    }
}
