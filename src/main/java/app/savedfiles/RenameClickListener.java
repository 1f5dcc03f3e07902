/*
 * Renames the file at the stored path to the name typed in the rename dialog, keeping it in the
 * same folder, then reloads the activity's list and closes the dialog.
 */
package app.savedfiles;

import all.video.downloader.freevideodownloader.R;
import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final View dialogView;
    public final String path;
    public final WalletActivity activity;

    public RenameClickListener(WalletActivity activity, View dialogView, String path, AlertDialog dialog) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final TextView renameText = dialogView.findViewById(R.id.rename_file_text);
        // An empty field gets an error mark and the dialog stays open.
        if (renameText.getText().length() == 0) {
            renameText.setError("enter valid name");
            return;
        }
        String newName = renameText.getText().toString();
        File file = new File(path);
        if (file.isFile()) {
            // the extension is looked up but not applied to the new name
            path.substring(path.lastIndexOf("."), path.length());
        }
        if (newName.length() >= 1) {
            // The folder is everything before the last "/": "/storage/Dir/a.mp4" renamed to
            // "b.mp4" becomes "/storage/Dir/b.mp4", so the typed name is used whole, extension
            // included.
            String parent = path.substring(0, path.lastIndexOf("/"));
            // When renameTo returns false, the error is shown, the list is not refreshed and the
            // dialog stays open.
            if (!file.renameTo(new File(parent + "/" + newName))) {
                renameText.setError("could not rename the file");
                return;
            }
        }
        activity.refreshFiles();
        dialog.dismiss();
    }
}
