/*
 * Checks the bookmark and history SQLite stores under Robolectric. Rows are written with raw
 * inserts and read back through getBookmarks() or a plain query.
 */
package e.a.a.a.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Inserts straight into the bookmark table through the database that BookmarkDatabase exposes.
     */
    private static void addBookmark(BookmarkDatabase bdb, String title, String url, String time) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("time", time);
        bdb.getDatabase().insert("bookmark", null, values);
    }

    @Test
    public void bookmarksAreStoredListedNewestFirstAndDeleted() {
        BookmarkDatabase bdb = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        // The older row goes in first, so getting New first shows that getBookmarks() orders by
        // time, newest first, not by insertion.
        addBookmark(bdb, "Old", "https://old.example", "1000");
        addBookmark(bdb, "New", "https://new.example", "2000");

        ArrayList<BookmarkItem> list = bdb.getBookmarks();
        assertEquals(2, list.size());
        assertEquals("New", list.get(0).title);
        assertEquals("https://old.example", list.get(1).getUrl());

        // Deletes by time, which matches only the New row.
        bdb.getDatabase().delete("bookmark", "time=?", new String[]{"2000"});
        list = bdb.getBookmarks();
        assertEquals(1, list.size());
        assertEquals("Old", list.get(0).title);
    }

    @Test
    public void aPageVisitGoesIntoHistoryTable() {
        SQLiteDatabase db = new HistoryDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", "https://page.example/a");
        // No title is given, so the expected TITLE must come from the table definition in
        // HistoryDatabaseHelper.
        values.put("timeInMilliSeconds", 1234.0);
        db.insert("HistoryTable", null, values);

        Cursor c = db.query("HistoryTable", new String[]{"title", "url"}, null, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("TITLE", c.getString(0));
        assertEquals("https://page.example/a", c.getString(1));
        c.close();
    }
}
