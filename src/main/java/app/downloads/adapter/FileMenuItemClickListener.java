/*
 * Handles the per-file menu of the completed-downloads list, with one branch per menu item id.
 * Delete and hide open a confirmation dialog whose positive button is a listener holding this
 * adapter and item. Rename opens a dialog around a single-line EditText, and share sends the file
 * to another app through a FileProvider content URI. The real file changes happen later in those
 * dialog listeners, so this class only builds and shows dialogs or the share chooser.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.model.DownloadItem;

public class FileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final DownloadItem file;
    public final CompletedDownloadsAdapter adapter;

    public FileMenuItemClickListener(CompletedDownloadsAdapter adapter, DownloadItem file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.delete_file) {
            AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
            alert.setMessage("Delete the file Permanently?");
            alert.setPositiveButton("Delete", new DeleteFileDialogListener(adapter, file));
            // A null listener makes Cancel just dismiss the dialog.
            alert.setNegativeButton("Cancel", null);
            AlertDialog alertDialog = alert.create();

            // The show listener is attached before show() so that it runs once the dialog's
            // buttons exist.
            alertDialog.setOnShowListener(new DeleteDialogShowListener(adapter, alertDialog));
            alertDialog.show();
        }

        else if (item.getItemId() == R.id.rename_file) {
            EditText nameInput = new EditText(adapter.context);
            String name = file.name;
            nameInput.setMaxLines(1);
            nameInput.setSingleLine();
            nameInput.setHorizontallyScrolling(true);
            // Prefills only the text before the last dot, so "clip.mp4" appears as "clip"; the
            // rename listener adds the old extension back.
            nameInput.setText(name.subSequence(0, name.lastIndexOf(".")));
            // Posted so that focus, select-all and the keyboard request run after the EditText has
            // been placed in the dialog.
            nameInput.post(new FocusSelectAllRunnable(adapter, nameInput));
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setMessage("Write Down the new Name.");
            builder.setView(nameInput);
            builder.setPositiveButton("Apply", new RenameFileDialogListener(adapter, nameInput, file));
            builder.setNegativeButton("Cancel", null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogColorListener(adapter, dialog));
            dialog.show();
        }

        else if (item.getItemId() == R.id.share_file) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            // setFlags replaces every other flag with the read grant, which lets the receiving app
            // open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                Uri uri = FileProvider.getUriForFile(adapter.fragment.getActivity(),adapter.fragment.getActivity().getString(R.string.file_provider_authority),file.file);
                intent.setDataAndType(uri, "video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser is started only when some activity accepts the intent, so nothing is
                // launched when no app can take it.
                if (intent.resolveActivity(adapter.fragment.getActivity().getPackageManager()) != null) {
                    adapter.fragment.getActivity().startActivity(Intent.createChooser(intent, "Choose from the list to continue.."));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This toast appears whether or not the share started.
            Toast.makeText(adapter.context, "Share File", Toast.LENGTH_SHORT).show();
        }

        else if (item.getItemId() == R.id.hide_file) {
            //Delete the file after creating copy in the hidden folder
            AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
            alert.setMessage("Do you want to hide this file?");
            alert.setPositiveButton("Hide", new HideFileDialogListener(adapter,file));
            alert.setNegativeButton("Cancel", null);
            AlertDialog alertDialog = alert.create();

            alertDialog.setOnShowListener(new HideDialogShowListener(adapter, alertDialog));
            alertDialog.show();
        }
        // Every branch reports the click as not consumed.
        return false;
    }
}
