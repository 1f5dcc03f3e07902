package app.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.video.model.VideoItem;

import java.util.List;

/**
 * Grid cells of the status screen: each file's thumbnail (mp4 files only) above its name.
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
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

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
