/*
 * Applies a rename typed into the dialog to the file on disk, keeping its folder and its original
 * extension. Dots typed into the name become hyphens, so "my.clip" for "a.mp4" gives
 * "my-clip.mp4". The DownloadItem is left unchanged. After a successful renameTo the fragment's
 * loadFiles is called, while a failed rename or blank input only shows a toast.
 */
package app.downloads.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.model.DownloadItem;

import java.io.File;

public class RenameFileDialogListener implements DialogInterface.OnClickListener {
    public final CompletedDownloadsAdapter adapter;
    public final EditText nameInput;
    public final DownloadItem file;

    public RenameFileDialogListener(CompletedDownloadsAdapter adapter, EditText nameInput, DownloadItem file) {
        this.adapter = adapter;
        this.nameInput = nameInput;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String name = nameInput.getText().toString().trim();
        if (name != null && !TextUtils.isEmpty(name)) {
            name = name.replace(".", "-");

            File previousFile = file.file;
            String filefolder = previousFile.getParent();

            StringBuilder builder = new StringBuilder();
            // The extension is taken from the last dot of the current name, dot included; the
            // File(parent, child) constructor joins the leading slash under the parent folder.
            builder.append("/").append(name).append(previousFile.getName().substring(previousFile.getName().lastIndexOf(".")));
            String newFilePath = builder.toString();

            File newFile = new File(filefolder, newFilePath);
            if (!previousFile.renameTo(newFile)) {
                Toast.makeText(adapter.context, "renaming failed", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.fragment.loadFiles();
            Toast.makeText(adapter.context, "renaming successful", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(adapter.context, "Empty name cannot be Applied", Toast.LENGTH_SHORT).show();
        }
    }
}
