/*
 * Opens a bookmark when its row is clicked: it hides the host's bookmark dialog, then loads the
 * bookmark's URL in a tab, or about:blank when the URL is null.
 */
package e.a.a.a.bookmarks;

import android.view.View;

import e.a.a.a.database.BookmarkItem;

public class BookmarkOpenListener implements View.OnClickListener {

    public final BookmarkAdapter adapter;
    public final BookmarkItem bookmark;

    public BookmarkOpenListener(BookmarkAdapter adapter, BookmarkItem bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        adapter.host.bookmarkDialog.hide();
        adapter.host.loadUrlInTab(bookmark.getUrl());
    }
}
