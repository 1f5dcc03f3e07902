/*
 * An SQLite helper that creates a history table on first open. The table has an autoincrement id,
 * a title that defaults to 'TITLE', a required url and a required time value. onUpgrade does
 * nothing, so a version change leaves the existing table as it is.
 */
package e.a.a.a.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {
	
    public HistoryDatabaseHelper (Context context) {
        super(context, "HistoryDatabase.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE HistoryTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL DEFAULT 'TITLE', url TEXT NOT NULL,timeInMilliSeconds DOUBLE NOT NULL );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
	
}
