/*
 * Deletes one bookmark on click. It removes the database rows whose time matches the bookmark's
 * time, then removes the item at the stored position from the adapter's list and rebinds every
 * row.
 */
package e.a.a.a.bookmarks;

import android.view.View;

import e.a.a.a.database.BookmarkDatabase;
import e.a.a.a.database.BookmarkItem;

public class BookmarkDeleteListener implements View.OnClickListener {

    public final int position;
    public final BookmarkAdapter adapter;
    public final BookmarkItem bookmark;

    public BookmarkDeleteListener(BookmarkAdapter adapter, BookmarkItem bookmark, int position) {
        this.adapter = adapter;
        this.bookmark = bookmark;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BookmarkDatabase bdb = new BookmarkDatabase(adapter.context);
        // A null time is matched as the text "Web Page".
        String time = bookmark.time == null ? "Web Page" : bookmark.time;
        (bdb.database = bdb.getDatabase()).delete("bookmark", "time=?", new String[]{time});
        bdb.database.close();
        // Reopens a writable handle, which the helper's close() then releases.
        bdb.database = bdb.getWritableDatabase();
        bdb.close();
        adapter.bookmarks.remove(position);
        // A full refresh rebinds all rows, so the remaining listeners get fresh positions after
        // the removal.
        adapter.notifyDataSetChanged();
    }


}
