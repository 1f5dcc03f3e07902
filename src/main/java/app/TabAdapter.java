/*
 * Shows the home page's quick links as tiles from three parallel lists of titles, icons and urls,
 * which must stay equal in length and aligned by index. The tile whose icon is the string "ad"
 * opens a dialog for a new link; any other tile asks the BrowseFragment in listener to load its
 * url. New links enter through insert, just after the first tile.
 */
package app;

import all.video.downloader.freevideodownloader.R;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.dialog.AddLinkClickListener;
import app.dialog.BrowseFragment;
import app.dialog.ListenerWrapper;

import java.util.ArrayList;

/**
 * The home page's quick-link tiles. The "Add" tile (icon "ad") asks for a new link; any other
 * tile opens its address in the current tab.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TileHolder> {
    public ArrayList<String> titles;
    public ArrayList<String> icons;
    public ArrayList<String> urls;
    public ListenerWrapper listener;

    /**
     * The lists are kept as given, not copied, so insert also changes the caller's lists.
     */
    public TabAdapter(ArrayList<String> titles, ArrayList<String> icons, ArrayList<String> urls, ListenerWrapper listener) {
        this.titles = titles;
        this.icons = icons;
        this.urls = urls;
        this.listener = listener;
    }

    /**
     * Shows a newly saved link as the first tile after "Add".
     */
    public void insert(String title, String icon, String url) {
        // Index 1 keeps the first tile, the Add tile, first. With Add, A and B, inserting C gives
        // Add, C, A, B.
        titles.add(1, title);
        icons.add(1, icon);
        urls.add(1, url);
        // Only position 1 is announced, so the rows after it shift by one without a full rebind.
        notifyItemInserted(1);
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Converts 40 dp to pixels. At density 2.0 the icon is 80 by 80 px.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        tile.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.addView(title);
        return new TileHolder(tile, icon, title);
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        holder.title.setText(titles.get(position));
        // The value "ad" marks the Add tile, so it gets the system add icon instead of a network
        // image.
        if (TextUtils.equals(icons.get(position), "ad")) {
            holder.icon.setImageResource(android.R.drawable.ic_input_add);
        } else {
            // Glide loads the icon address, such as a favicon url. If the load fails, the compass
            // drawable is shown.
            Glide.with(holder.icon).load(icons.get(position)).error(android.R.drawable.ic_menu_compass).into(holder.icon);
        }
        holder.itemView.setOnClickListener(v -> {
            BrowseFragment fragment = listener.fragment;
            // The position is read at click time, so a tile moved by insert still opens its
            // current entry.
            if (TextUtils.equals(icons.get(holder.getAdapterPosition()), "ad")) {
                showAddDialog(fragment);
            } else {
                fragment.loadUrlInTab(urls.get(holder.getAdapterPosition()));
            }
        });
    }

    private void showAddDialog(BrowseFragment fragment) {
        AlertDialog dialog = new AlertDialog.Builder(fragment.requireActivity()).create();
        View layout = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.bookmark_dialog, null);
        dialog.setView(layout);
        // The title field's id comes from the MoPub R class, and the link field's id from the
        // app's own R class.
        EditText titleField = layout.findViewById(com.mopub.mobileads.R.id.title);
        EditText urlField = layout.findViewById(R.id.link);
        Button addButton = layout.findViewById(R.id.Add);
        addButton.setOnClickListener(new AddLinkClickListener(fragment, titleField, urlField, dialog));
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public TileHolder(View itemView, ImageView icon, TextView title) {
            super(itemView);
            this.icon = icon;
            this.title = title;
        }
    }

    /**
     * What a tile click reaches: {@link ListenerWrapper} carries the browser fragment.
     */
    public interface Listener {
    }
}
