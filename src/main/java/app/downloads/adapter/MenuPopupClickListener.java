/*
 * Click handler for a completed download's menu button: it opens a popup anchored to the clicked
 * view with the completed_list_item_menu entries and sends the chosen entry to a
 * FileMenuItemClickListener built for the same adapter and item.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.view.View;
import android.widget.PopupMenu;

import app.model.DownloadItem;

import java.util.Objects;

public class MenuPopupClickListener implements View.OnClickListener {
    public final CompletedDownloadsAdapter holder;
    public final DownloadItem item;

    public MenuPopupClickListener(CompletedDownloadsAdapter completedDownloadsAdapter, DownloadItem downloadItem) {
        this.holder = completedDownloadsAdapter;
        this.item = downloadItem;
    }

    @Override
    public void onClick(View view) {
        CompletedDownloadsAdapter completedDownloadsAdapter = this.holder;
        final DownloadItem downloadItem = this.item;
        // Throws NullPointerException before the popup is built if the listener was made with a
        // null adapter.
        Objects.requireNonNull(completedDownloadsAdapter);
        PopupMenu popupMenu = new PopupMenu(completedDownloadsAdapter.context, view);
        popupMenu.getMenuInflater().inflate(R.menu.completed_list_item_menu, popupMenu.getMenu());
        popupMenu.show();
        // Setting the listener right after show still runs before any selection can arrive, since
        // both happen on the UI thread.
        popupMenu.setOnMenuItemClickListener(new FileMenuItemClickListener(completedDownloadsAdapter, downloadItem));
    }
}
