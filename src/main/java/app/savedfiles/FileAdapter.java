/*
 * Feeds a RecyclerView with one row per saved file, shown in the reverse of the order the caller
 * passed. Each bind loads a Glide thumbnail, writes the name and a size label, and toggles the
 * activity's empty-state layout. It also attaches FileMenuClickListener and OpenFileClickListener,
 * which later read this adapter's files, context and activity by row position.
 */
package app.savedfiles;

import all.video.downloader.freevideodownloader.R;
import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    public Context context;
    public List<File> files;
    public WalletActivity activity;

    public FileAdapter(Context context, List<File> files, WalletActivity activity) {
        this.context = context;
        this.files = files;
        // Reverses the caller's list in place, not a copy, so the caller sees the new order too; a
        // list [a, b, c] is shown as c, b, a.
        Collections.reverse(files);
        this.activity=activity;
    }


    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_activity_saved_files,null,false);
        return new FileViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final FileViewHolder viewHolder, final int position) {
        FileViewHolder holder = viewHolder;
        RequestManager requestManager = Glide.with(context);
        String path = files.get(position).getAbsolutePath();
       // A one-tenth-size thumbnail loads first, and files Glide cannot decode show the
       // music-video icon instead.
       requestManager.load(path).thumbnail(0.1f).error(R.drawable.ic_baseline_music_video_24).into(holder.thumbnail);
        if(files.size()>0)activity.emptyLayout.setVisibility(View.GONE);
        else activity.emptyLayout.setVisibility(View.VISIBLE);
        // Both listeners keep the position of this bind and look up files.get(position) only when
        // they are clicked.
        holder.menuButton.setOnClickListener(new FileMenuClickListener(this, holder, position));

        holder.nameText.setText(files.get(position).getName());
        // Bytes are divided by 1024 with integer truncation, so a 1000-byte file shows as "0 Kb".
        long size = sizeOf(files.get(position)) / 1024, mb;
        String sizeTxt = size + " Kb";
        // From 1024 Kb up, the label switches to whole megabytes: 1,572,864 bytes is 1536 Kb, and
        // 1536 / 1024 = 1, shown as "1 Mb".
        if (size >= 1024) {
            mb = size / 1024;
            sizeTxt = mb + " Mb";
        }
        holder.sizeText.setText(sizeTxt);
        holder.playButton.setOnClickListener(new OpenFileClickListener(this, position));
    }

    /**
     * Returns the byte length of a plain file, or for a folder the sum over every entry, found by
     * walking its subfolders recursively.
     */
    public static long sizeOf(File dir) {
        if (dir.isDirectory()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // Recursive call for each entry of the directory
                result += sizeOf(fileList[i]);
            }
            return result;
        } else {
            // Plain file: its length in bytes
            return dir.length();
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameText, sizeText;
        public ImageView menuButton;
        public RelativeLayout playButton;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            // If a lookup throws, the error is only printed and the view fields not yet assigned
            // stay null.
            try {
                bindViews(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public final void bindViews(View rootView) {
            playButton = rootView.findViewById(R.id.playbtn);
            thumbnail = rootView.findViewById(R.id.img_thumb);
            menuButton = rootView.findViewById(R.id.MenuBTN);
            nameText = rootView.findViewById(R.id.tvFileName);
            sizeText = rootView.findViewById(R.id.tvFileSize);
        }
    }
}
