/*
 * Lists the visited pages of HistoryTable and lets ticked rows be deleted. loadHistory reads the
 * table newest first and inserts a header entry before the first row of each day. A long press
 * turns selection on, and onSelectionChanged then retitles the screen and rebuilds the menu so
 * Delete appears. Choosing a menu item deletes the rows in selectedItems by id, clears the
 * selection and reloads the list.
 */
package all.video.downloader.freevideodownloader.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.downloads.adapter.HistoryAdapter;
import app.model.HistoryEntry;

import e.a.a.a.database.HistoryDatabaseHelper;

import java.util.ArrayList;

/**
 * The history screen: the visited pages of HistoryTable, newest first, under a "Date" header row
 * for each day. A long press starts selection; the Delete item then removes the ticked rows.
 */
public class HistActivity extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * These three are static and shared. This file sets and clears them, and reads selectedItems
     * when deleting.
     */
    public static boolean isSelecting;
    public static ArrayList<HistoryEntry> selectedItems = new ArrayList<>();
    public static int selectedCount;

    public RecyclerView recyclerView;
    public ArrayList<HistoryEntry> entries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        // The selection state is static, so a screen left while selecting must not pass it on.
        isSelecting = false;
        selectedItems.clear();
        selectedCount = 0;
        loadHistory();
        onSelectionChanged();
    }

    public void loadHistory() {
        entries.clear();
        SQLiteDatabase db = new HistoryDatabaseHelper(this).getReadableDatabase();
        Cursor cursor = db.query("HistoryTable", new String[]{"_id", "title", "url", "timeInMilliSeconds"},
                null, null, null, null, "timeInMilliSeconds DESC");
        // Starts as null, so the first row always gets a header, because no formatted day equals
        // null.
        CharSequence lastDay = null;
        while (cursor.moveToNext()) {
            // Rows come newest first, so rows of one day are adjacent. A header is added only when
            // the formatted day changes. For example, three rows dated 02 Mar, 02 Mar and 01 Mar
            // give five entries: header, row, row, header, row.
            CharSequence day = DateFormat.format("dd MMM yyyy", cursor.getLong(3));
            if (!TextUtils.equals(day, lastDay)) {
                // Header entries use id 0, the title "Date" and no url; only the day tells them
                // apart.
                entries.add(new HistoryEntry(0, "Date", null, day));
                lastDay = day;
            }
            entries.add(new HistoryEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2), day));
        }
        cursor.close();
        db.close();
        // A new adapter is set on each reload, so a long press must refresh the adapter that is
        // current.
        recyclerView.setAdapter(new HistoryAdapter(entries, this));
    }

    @Override
    public boolean onLongClick(View view) {
        isSelecting = true;
        recyclerView.getAdapter().notifyDataSetChanged();
        onSelectionChanged();
        return true;
    }

    public void onSelectionChanged() {
        if (isSelecting)
            setTitle(selectedCount + " selected");
        else
            setTitle("History");
        // Makes the system call onCreateOptionsMenu again, so the Delete item follows isSelecting.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isSelecting)
            menu.add("Delete");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item runs this delete. The menu holds only Delete, and only while selecting.
        SQLiteDatabase db = new HistoryDatabaseHelper(this).getWritableDatabase();
        for (HistoryEntry entry : selectedItems) {
            db.delete("HistoryTable", "_id = ?", new String[]{String.valueOf(entry.id)});
        }
        db.close();
        isSelecting = false;
        selectedItems.clear();
        selectedCount = 0;
        // Reloading rebuilds the day headers, because deleting rows may leave a day empty.
        loadHistory();
        onSelectionChanged();
        return true;
    }
}
