/*
 * Validates the two text fields and, when both are non-blank, saves them as a bookmark row stamped
 * with the current time, then closes the dialog. The row goes into a database opened from the
 * fragment's activity. If either field is blank, it shows a toast and leaves the dialog open so
 * the user can fix the input.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import e.a.a.a.database.BookmarkDatabase;

/**
 * Saves the entered title and URL as a bookmark and closes the dialog.
 */
public final class AddBookmarkClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        BrowseFragment fragment = this.fragment;
        EditText titleField = this.titleField;
        EditText urlField = this.urlField;
        AlertDialog dialog = this.dialog;
        String title = titleField.getText().toString().trim();
        String url = urlField.getText().toString().trim();
        // Both values were trimmed above, so whitespace-only input counts as empty and is
        // rejected.
        if (!TextUtils.equals(title, "") && !TextUtils.equals(url, "")) {
            // Stored as text holding epoch milliseconds, for example "1700000000000".
            String time = String.valueOf(System.currentTimeMillis());
            BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(fragment.requireActivity());
            // The handle is kept in the database field so the insert and close below use that same
            // connection.
            bookmarkDatabase.database = bookmarkDatabase.getDatabase();
            ContentValues values = new ContentValues();
            values.put("title", title == null ? "Web Page" : title);
            values.put("url", url == null ? "about:blank" : url);
            values.put("time", time == null ? "Web Page" : time);
            bookmarkDatabase.database.insert("bookmark", null, values);
            // Each click opens its own handle and closes it after the single insert.
            bookmarkDatabase.database.close();
            Toast.makeText(fragment.requireActivity(), "Added TO Bookmarks", Toast.LENGTH_SHORT).show();
            // Dismissed only on success, so after a validation error the typed values stay in
            // place.
            dialog.dismiss();
        } else {
            Toast.makeText(fragment.requireActivity(), "Both Fields are required", Toast.LENGTH_SHORT).show();
        }
    }

    public AddBookmarkClickListener(BrowseFragment fragment,
                                    EditText titleField, EditText urlField, AlertDialog dialog) {
        this.fragment = fragment;
        this.titleField = titleField;
        this.urlField = urlField;
        this.dialog = dialog;
    }

    public final BrowseFragment fragment;
    /** <p>Bookmark title input</p>*/
    public final EditText titleField;
    /** <p>Bookmark URL input</p>*/
    public final EditText urlField;
    /** <p>Dialog closed after saving</p>*/
    public final AlertDialog dialog;
}
