/*
 * Shows browser tabs as rows, each with the page title and favicon. Clicking a row and tapping its
 * close button go to listener objects that receive this adapter and the row position. The adapter
 * reads straight from the list it was given, so changes to that list must be followed by a notify
 * call. Binding a row also detaches that tab's WebView from any view that currently holds it.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.BrowserTab;

import java.util.ArrayList;

public class TabsChooserAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference, and its items are used as WebView instances when a row is
     * bound.
     */
    public ArrayList<BrowserTab> tabs;
    public Context context;

    public TabsChooserAdapter(ArrayList<BrowserTab> tabs) {
        this.tabs = tabs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on each row creation, so it stays null until the first row is
        // inflated.
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.tabs_chooser_list_item, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder h = (TabViewHolder) holder;
        WebView tab = tabs.get(position);
        String title = tab.getTitle();
        // A null or empty title shows "New Tab" instead; TextUtils.isEmpty alone would also cover
        // null.
        if (null != title && !TextUtils.isEmpty(title)) {
            h.titleView.setText(title);
        } else {
            h.titleView.setText("New Tab");
        }

        //Set Favicon...
        Bitmap favicon = tab.getFavicon();
        // A page at about:blank always gets the default icon, even if the WebView holds a favicon
        // bitmap.
        if (favicon == null || "about:blank".equals(title)) {
            h.faviconView.setImageResource(R.drawable.ic_new_tab_default_favicon);
        } else {
            h.faviconView.setImageBitmap(favicon);
        }

        // Both listeners receive the position at bind time, not a live one, so rows must be
        // rebound after items move or the old index is used.
        h.containerView.setOnClickListener(new TabSwitchClickListener(this, position));
        h.closeButton.setOnClickListener(new RemoveItemClickListener(this, position));

        // A view that already has a parent cannot be added to another container, so detaching the
        // WebView here lets it be attached elsewhere later.
        if (tab.getParent() != null) {
            ((ViewGroup) tab.getParent()).removeView(tab);
        }

    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LinearLayout containerView;
        public ImageButton closeButton;
        public ImageView faviconView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.et_tabs_chooser_item_title);
            containerView = itemView.findViewById(R.id.tabs_chooser_list_item_container);
            closeButton = itemView.findViewById(R.id.ib_tabs_chooser_close_tab);
            RelativeLayout rellayout = itemView.findViewById(R.id.ll_tab_bar);
            faviconView = itemView.findViewById(R.id.iv_tabs_chooser_item_favicon);
        }
    }
}
