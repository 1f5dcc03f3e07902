/*
 * Cells are built in code: a fixed-height cropped image above a one-line name that is cut off with
 * an ellipsis. The adapter holds the list and container it is given; the container supplies the
 * Context for views and toasts. getItemCount reads the list's current size, so changes to the list
 * show once RecyclerView is notified. A tap passes the bound item to save, which copies its file
 * into one of two static folders and reports the result in a toast.
 */
package app.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import app.video.model.VideoItem;
import app.video.storage.VideoDirectories;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Grid cells of the status screen: each file's thumbnail (mp4 files only) above its name; a tap
 * saves the file.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    public List<VideoItem> videos;
    public RelativeLayout videosContainer;

    public VideoAdapter(List<VideoItem> videos, RelativeLayout videosContainer) {
        this.videos = videos;
        this.videosContainer = videosContainer;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = videosContainer.getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView thumbnailView = new ImageView(context);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 120 dp turned into pixels: at density 2.0 the thumbnail is 240 px tall; the cast drops
        // any fraction.
        int height = (int) (120 * context.getResources().getDisplayMetrics().density);
        cell.addView(thumbnailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView nameView = new TextView(context);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(nameView);
        return new VideoHolder(cell, thumbnailView, nameView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoItem video = videos.get(position);
        holder.thumbnailView.setImageBitmap(video.thumbnail);
        holder.nameView.setText(video.name);
        // The listener is set again on every bind, because a recycled holder would otherwise keep
        // an earlier item's listener; the lambda captures this position's item.
        holder.itemView.setOnClickListener(v -> save(video));
    }

    /**
     * Saves a copy of the status: a video into the download folder, any other file into the
     * camera folder.
     */
    public void save(VideoItem video) {
        File folder = new File(video.isMp4 ? VideoDirectories.downloadPath : VideoDirectories.cameraPath);
        // The result of mkdirs is ignored; an existing folder is fine, and a folder that could not
        // be made is not reported here.
        folder.mkdirs();
        try {
            // The copy keeps the source file's own name, so saving the same status twice targets
            // the same path.
            WalletActivity.copyFile(video.file, new File(folder, video.file.getName()));
            Toast.makeText(videosContainer.getContext(), "Saved to " + folder, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // The failure is shown to the user only; nothing is rethrown.
            Toast.makeText(videosContainer.getContext(), "Could not save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * The holder keeps direct references to the two child views, so binding needs no view lookups.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView;

        public VideoHolder(LinearLayout cell, ImageView thumbnailView, TextView nameView) {
            super(cell);
            this.thumbnailView = thumbnailView;
            this.nameView = nameView;
        }
    }
}
