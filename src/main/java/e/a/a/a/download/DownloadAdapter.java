/*
 * Lists downloadable video formats, one row per DownloadItem. Binding a row starts a FileSizeTask
 * that looks up the item's content length in the background, with a spinner shown until it
 * answers. It also sets the format label, adding an HD or SD suffix for two special quality
 * values, and wires the thumbnail to DownloadClickListener. Each holder keeps a reference to this
 * adapter, so the task and the listener can reach items and host. Two static formatters turn byte
 * counts into Kb, Mb or Gb text.
 */
package e.a.a.a.download;

import all.video.downloader.freevideodownloader.R;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BrowseFragment;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter {

    public List<DownloadItem> items;
    public BrowseFragment host;

    public DownloadAdapter(BrowseFragment host, List<DownloadItem> items) {
        this.items = items;
        this.host = host;
        PreferenceManager.getDefaultSharedPreferences(host.appContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topsheet_down_popup_adapter_lay, null, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DownloadViewHolder h = ((DownloadViewHolder) holder);
        // Every bind, including a rebind while scrolling, starts a new task. When it ends, the
        // task drops its result if the holder now shows another position.
        final FileSizeTask fileSizeTask = new FileSizeTask(h, position);
        // The task reads the URL again from items by its own position rather than from this
        // argument.
        fileSizeTask.execute(h.adapter.items.get(position).url);
        // TextUtils.equals handles null, so an item with a null quality just shows its plain
        // label.
        if (TextUtils.equals(items.get(position).quality, "demo")) {
            h.formatView.setText(items.get(position).label + " - HD");
        } else if (TextUtils.equals(items.get(position).quality, "demo1")) {
            h.formatView.setText(items.get(position).label + " - SD");
        } else
            h.formatView.setText(items.get(position).label);

        // Stays visible until the size lookup ends.
        h.progressBar.setVisibility(View.VISIBLE);
        // The listener keeps the bind-time position and uses it to look up the item when clicked.
        h.thumbnail.setOnClickListener(new DownloadClickListener(this, position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Picks the unit by comparing against 1024^2, 1024^3 and 1024^4, and divides by the unit below
     * that threshold. For example, 1572864 bytes is not below 1048576, so it becomes 1572864 /
     * 1048576 = 1.5, shown as "1.50 Mb". Counts of 1024^4 or more give an empty string, and
     * negative counts take the Kb branch.
     */
    public static String formatEstimatedSize(long bytes) {
        String retval;
        if ((float) bytes < 1048576f) retval = new DecimalFormat("0.00").format(bytes / 1024.0f) + " Kb";
        else if ((float) bytes < 1073741824f)
            retval = new DecimalFormat("0.00").format(bytes / 1048576.0f) + " Mb";
        else if ((float) bytes < 1099511627776f)
            retval = new DecimalFormat("0.00").format(bytes / 1073741824.0f) + " Gb";
        else retval = "";
        return (retval);
    }

    /**
     * Uses the same thresholds and output as formatEstimatedSize; for example, 2048 bytes gives
     * "2.00 Kb".
     */
    public static String formatSize(long bytes) {
        String retval;
        if ((float) bytes < 1048576f) retval = new DecimalFormat("0.00").format(bytes / 1024.0f) + " Kb";
        else if ((float) bytes < 1073741824f)
            retval = new DecimalFormat("0.00").format(bytes / 1048576.0f) + " Mb";
        else if ((float) bytes < 1099511627776f)
            retval = new DecimalFormat("0.00").format(bytes / 1073741824.0f) + " Gb";
        else retval = "";
        return (retval);
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        // the adapter that created this holder
        public final DownloadAdapter adapter = DownloadAdapter.this;
        public TextView formatView;
        public TextView detailView;
        public ImageView thumbnail;
        public ProgressBar progressBar;

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null instead of throwing when an id is missing, so a missing
            // view shows up later as a null field.
            try {
                thumbnail = itemView.findViewById(R.id.img_pop_up_download);
                formatView = itemView.findViewById(R.id.txt_format);
                detailView = itemView.findViewById(R.id.txt_detail);
                progressBar = itemView.findViewById(R.id.progressBar);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }
}
