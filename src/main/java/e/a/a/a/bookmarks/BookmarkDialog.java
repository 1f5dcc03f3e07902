/*
 * A dialog that lists bookmarks. onCreate loads every bookmark from BookmarkDatabase, shows the
 * empty view when there are none, and hands the list to a BookmarkAdapter. The clear button
 * deletes every bookmark row, reloads the now empty list and sets a new adapter. One database
 * helper, built in the constructor, serves both steps.
 */
package e.a.a.a.bookmarks;

import all.video.downloader.freevideodownloader.R;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.a.a.a.database.BookmarkDatabase;
import e.a.a.a.database.BookmarkItem;
import app.dialog.BrowseFragment;

import java.util.ArrayList;

public class BookmarkDialog extends Dialog {

    public BrowseFragment host;
    public BookmarkDatabase database;
    public ArrayList<BookmarkItem> bookmarks;
    public RecyclerView recyclerView;
    public Button clearButton;
    public Activity activity;
    public LinearLayout emptyView;

    public BookmarkDialog(Activity activity, BrowseFragment host) {
        super(activity);
        this.activity = activity;
        this.host = host;
        // Building the helper already opens a writable database, through the field initializer in
        // BookmarkDatabase.
        database = new BookmarkDatabase(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bookmark_layout);

        recyclerView = (RecyclerView) findViewById(R.id.HistoryRecycler);
        RelativeLayout nightMoodLayout = (RelativeLayout) findViewById(R.id.NightMoodLayout);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);

        bookmarks = database.getBookmarks();

        // The empty view is hidden only when at least one bookmark was loaded.
        emptyView.setVisibility(bookmarks.size() > 0 && bookmarks != null ? View.GONE : View.VISIBLE);

        BookmarkAdapter adapter = new BookmarkAdapter(activity, bookmarks, host);
        recyclerView.setAdapter(adapter);
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyView.setVisibility(View.VISIBLE);
                // getDatabase reopens the handle if an earlier close left it shut, so the delete
                // always runs on an open database.
                SQLiteDatabase db = database.database = database.getDatabase();
                db.delete("bookmark", null, null);
                database.database.close();
                // This leaves a fresh writable handle open on the helper after the close above.
                database.database = database.getWritableDatabase();
                bookmarks.clear();
                // The list is reloaded from the database, so a new adapter is set, because the old
                // one still points at the cleared list.
                bookmarks = database.getBookmarks();
                BookmarkAdapter adapter = new BookmarkAdapter(activity, bookmarks, host);
                recyclerView.setAdapter(adapter);
            }
        });
    }
}
