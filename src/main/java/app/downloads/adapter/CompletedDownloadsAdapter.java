/*
 * Shows finished downloads in a RecyclerView, one row per DownloadItem with its name, duration,
 * size in megabytes and a Glide thumbnail. Each bind reads CompletedFragment's static selection
 * state to switch the row between checkbox mode and menu-button mode. It then wires the row to
 * listener objects that hold this adapter: a MenuPopupClickListener on the menu button, an
 * OpenFileClickListener on the row and the fragment itself for long presses. Those listeners reach
 * back into the public items list, context and fragment to change files and refresh rows.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.dialog.CompletedFragment;

import app.model.DownloadItem;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CompletedDownloadsAdapter extends RecyclerView.Adapter {


    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created. The bind code and the listeners that read adapter.context rely on that having
     * happened.
     */
    public Context context;
    public ArrayList<DownloadItem> items;
    /**
     * Must be lowercase and free of diacritics to match, because it is searched in a lowercased,
     * accent-stripped copy of each name; an empty value turns highlighting off.
     */
    public String filterText = "";
    public CompletedFragment fragment;

    public CompletedDownloadsAdapter(ArrayList<DownloadItem> items, CompletedFragment f) {
        this.items = items;
        this.fragment = f;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.complete_downloads_list_item, viewGroup, false);
        return new CompletedItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CompletedItemHolder cholder = (CompletedItemHolder) holder;
        final DownloadItem file = items.get(position);

        // Holders are recycled, so both branches set visibility and the checked state explicitly;
        // otherwise a row could keep the checkbox state of the item it showed before.
        if (CompletedFragment.isSelecting) {
            cholder.checkBox.setVisibility(View.VISIBLE);
            cholder.menuButton.setVisibility(View.GONE);
            if (CompletedFragment.selectedItems.contains(file))
                cholder.checkBox.setChecked(true);
            else
                cholder.checkBox.setChecked(false);
        }
        else {
            cholder.checkBox.setVisibility(View.GONE);
            cholder.checkBox.setChecked(false);
            cholder.menuButton.setVisibility(View.VISIBLE);
        }

        if (filterText.length() > 0) {
            // highlight every match of the filter, ignoring diacritics
            String name = file.name;
            CharSequence text = name;
            if (filterText != null && !filterText.equalsIgnoreCase("")) {
                // NFD splits an accented letter into its base letter plus a combining mark, and
                // the regex drops the marks, so "Café" is searched as "cafe".
                String normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                int start = normalized.indexOf(filterText);
                if (start >= 0) {
                    SpannableString highlighted = new SpannableString(text);
                    int end;
                    // Each search resumes at the end of the previous match, so matches never
                    // overlap; for the name "Cafe cafe.mp4" and the filter "cafe", the spans cover
                    // 0..4 and 5..9.
                    for (; start >= 0; start = normalized.indexOf(filterText, end)) {
                        // Offsets come from the normalized string but are applied to the original
                        // name, whose length can differ, so both ends are clamped to keep setSpan
                        // in range.
                        int spanStart = Math.min(start, name.length());
                        end = Math.min(filterText.length() + start, name.length());
                        highlighted.setSpan(new ForegroundColorSpan(Color.GREEN), spanStart, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    text = highlighted;
                }
            }
            cholder.nameView.setText(text);
        }
        else
            cholder.nameView.setText(file.name);

        long totalDurationMillis = file.duration;
        // Whole minutes plus the leftover seconds; 125000 ms shows "02:05", and minutes are not
        // capped at 59, so 3725000 ms shows "62:05".
        cholder.durationView.setText(String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(totalDurationMillis),
                TimeUnit.MILLISECONDS.toSeconds(totalDurationMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDurationMillis))));

        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Drawable> request = requestManager
                .load(file.file.getPath()).thumbnail(0.1f).error(R.drawable.ic_baseline_music_video_24);
        // thumbnail(0.1f) first shows a copy at a tenth of the size; if loading the path fails,
        // the music-video drawable is shown instead.
        request.centerCrop().into(cholder.thumbView);

        long size = file.size;
        DecimalFormat format = new DecimalFormat("0.00");
        // Divides by 1048576 (2^20) and keeps two decimals, so 5242880 bytes shows "5.00MB".
        String mb = format.format((double) size / 1048576);
        cholder.sizeView.setText(mb + "MB");

        // New listeners are made on every bind, so each one captures the item now in this row and
        // not the item a recycled holder showed before.
        cholder.menuButton.setOnClickListener(new MenuPopupClickListener(this, file));

        cholder.container.setOnClickListener(new OpenFileClickListener(this, file, cholder));

        cholder.container.setOnLongClickListener(fragment);
    }


    /**
     * Looks up the row's views once per inflated layout, so each bind only sets their contents.
     */
    public class CompletedItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView, sizeView, durationView;
        public ImageView thumbView;
        public CheckBox checkBox;
        public LinearLayout container;
        public ImageButton menuButton;

        public CompletedItemHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.list_item_completed_tv_download_file_name);
            sizeView = v.findViewById(R.id.list_item_completed_tv_total_size);
            thumbView = v.findViewById(R.id.list_item_completed_iv_thumbnail);
            durationView = v.findViewById(R.id.list_item_completed_tv_video_length);
            menuButton = v.findViewById(R.id.list_item_completed_item_menu);
            container = v.findViewById(R.id.complete_downloads_list_item_ll_comtainer);
            checkBox = v.findViewById(R.id.list_item_completed_check_box);
        }
    }
}
