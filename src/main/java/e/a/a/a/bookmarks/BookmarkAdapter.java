/*
 * Shows saved bookmarks as rows with a title and a link. Each row's delete icon is wired to
 * BookmarkDeleteListener and its body to BookmarkOpenListener. Both listeners reach back through
 * this adapter's public fields: the delete path uses context and bookmarks, and the open path uses
 * host.
 */
package e.a.a.a.bookmarks;

import all.video.downloader.freevideodownloader.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.a.a.a.database.BookmarkItem;
import app.dialog.BrowseFragment;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter {

    /**
     * BookmarkOpenListener uses this to hide the bookmark dialog and load the chosen URL.
     */
    public BrowseFragment host;
    /**
     * BookmarkDeleteListener uses this to open its own BookmarkDatabase.
     */
    public Context context;
    /**
     * This list is shared by reference with the dialog that built it, and the delete listener
     * removes items from it by position.
     */
    public List<BookmarkItem> bookmarks;

    public BookmarkAdapter(Context context, List<BookmarkItem> bookmarks, BrowseFragment host) {
        this.context = context;
        this.bookmarks = bookmarks;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder h = (BookmarkViewHolder) holder;
        BookmarkItem bookmark = bookmarks.get(position);
        // A null title shows "Web Page". The link line uses getUrl, which gives about:blank for a
        // null url.
        h.titleView.setText(bookmark.title == null ? "Web Page" : bookmark.title);
        h.linkView.setText(bookmark.getUrl());
        // The database delete matches on the item's time, while the list removal uses this
        // bind-time position.
        h.deleteButton.setOnClickListener(new BookmarkDeleteListener(this, bookmark, position));
        h.itemContainer.setOnClickListener(new BookmarkOpenListener(this, bookmark));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the layout's root are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_list, null, false);
        return new BookmarkViewHolder(view);
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView linkView;
        public LinearLayout itemContainer;
        public ImageView deleteButton;

        public BookmarkViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView);
            linkView = itemView.findViewById(R.id.textViewLink);
            deleteButton = itemView.findViewById(R.id.DeleteList);
            itemContainer = itemView.findViewById(R.id.clickList);
        }


    }
}
