/*
 * Runs when the user confirms a delete. It deletes the item's file, and only once the file is gone
 * does it drop the item from the adapter's list, rebind every row and show the fragment's empty
 * view if the list is now empty.
 */
package app.downloads.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.model.DownloadItem;

public class DeleteFileDialogListener implements DialogInterface.OnClickListener {
    public final CompletedDownloadsAdapter adapter;
    public final DownloadItem file;

    public DeleteFileDialogListener(CompletedDownloadsAdapter adapter, DownloadItem file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        file.file.delete();
        // Success is judged by whether the file still exists, not by delete()'s return value; on
        // failure the list and the views stay unchanged.
        if (file.file.exists()) {
            Toast.makeText(adapter.context, "File could not be deleted", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.items.remove(file);
        adapter.notifyDataSetChanged();

        if (adapter.items.isEmpty()) {
            if (!adapter.fragment.emptyView.isShown()) {
                adapter.fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
        Toast.makeText(adapter.context, "Deleted Permanently", Toast.LENGTH_SHORT).show();
    }
}
