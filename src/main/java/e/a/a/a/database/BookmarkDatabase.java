/*
 * An SQLite helper for a single bookmark table with title, url and time text columns. The database
 * field caches a handle, which getDatabase reopens whenever it is null or closed. getBookmarks
 * reads every row, newest first by time, into BookmarkItem objects.
 */
package e.a.a.a.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class BookmarkDatabase extends SQLiteOpenHelper {

    /**
     * Field initializers run right after super(), so building the helper opens a writable database
     * at once, creating the table through onCreate on first use.
     */
    public SQLiteDatabase database = getDatabase();

    public abstract static class BookmarkSchema {
        public static final String CREATE_TABLE_SQL = "CREATE TABLE bookmark (id INTEGER PRIMARY KEY,title TEXT,url TEXT,time TEXT)";
    }

    public BookmarkDatabase(Context context) {
        super(context, "bookmarkDB", null, 1);
    }

    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BookmarkSchema.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all stored bookmarks and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS bookmark");
        db.execSQL(BookmarkSchema.CREATE_TABLE_SQL);
    }

    public ArrayList<BookmarkItem> getBookmarks() {
        database = getDatabase();
        ArrayList<BookmarkItem> bookmarks = new ArrayList<>();
        // Because time is TEXT, the sort is by string, not by number: under DESC "9" comes before
        // "10".
        String sql = "SELECT  * FROM bookmark ORDER BY time DESC";
        Cursor cursor = database.rawQuery(sql, null);

        // An empty table skips the loop and returns an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                BookmarkItem bi = new BookmarkItem();
                // The indexes follow the CREATE TABLE column order: 0 is id, 1 title, 2 url and 3
                // time.
                bi.title = cursor.getString(1);
                bi.url = cursor.getString(2);
                bi.time = cursor.getString(3);
                bookmarks.add(bi);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return bookmarks;
    }

}
