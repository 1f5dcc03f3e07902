/*
 * Shows the per-row popup menu and runs the chosen action on the file at the stored position.
 * "Hide" copies the file into a download folder through the activity's copyFile while its progress
 * dialog is shown. "Delete" and "rename" build dialogs whose buttons are wired to
 * DeleteClickListener, CancelClickListener, RenameClickListener and DismissClickListener. "Share"
 * sends a FileProvider content URI through a chooser. Every action reads adapter.files and
 * adapter.activity, so the adapter must still hold the list the position was taken from.
 */
package app.savedfiles;

import all.video.downloader.freevideodownloader.R;
import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class FileMenuClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.FileViewHolder holder;
    public final int position;

    public FileMenuClickListener(FileAdapter adapter, FileAdapter.FileViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {

        // Anchors the menu to this row's menu button so it pops up next to that row.
        PopupMenu pm = new PopupMenu(adapter.context, holder.menuButton);

       pm.getMenuInflater().inflate(R.menu.videow, pm.getMenu());

     pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.hide:
                        FileProvider.getUriForFile(adapter.activity, "all.video.downloader.freevideodownloader.provider", adapter.files.get(position));

                        // The progress dialog is shown before the copy and dismissed on both the
                        // success path and the IOException path, so it does not stay on screen
                        // after a failure.
                        adapter.activity.progressDialog.show();
                        // From Android 11 on, the completed list reads the app-specific external files folder.
                        File d = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new File(adapter.activity.getExternalFilesDir(null),adapter.activity.getResources().getString(R.string.download_dir_name)) : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),adapter.activity.getResources().getString(R.string.download_dir_name));

                        // mkdir creates only the final folder level, not any missing parents.
                        if (!d.exists())
                            d.mkdir();
                        // The copy keeps the original file name inside the chosen folder.
                        File h = new File(d,adapter.files.get(position).getName());
                        try {
                            adapter.activity.copyFile(adapter.files.get(position),h);

                            adapter.activity.progressDialog.dismiss();
                        } catch (IOException e) {
                            adapter.activity.progressDialog.dismiss();
                            // The toast shows the exception text with "First" in front of it, so
                            // the user sees why the copy failed.
                            Toast.makeText(adapter.activity, "First"+e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        // Returning true marks the item as handled whether or not the copy
                        // succeeded.
                        return true;

                    case R.id.delete:

                        // Path and name are read when the item is chosen and handed to the
                        // dialog's listeners, which keep them until the confirm tap.
                        final String path = adapter.files.get(position).getAbsolutePath();
                        WalletActivity deleteActivity = adapter.activity;
                        AlertDialog deleteDialog = new AlertDialog.Builder(deleteActivity).create();
                        View deleteView = LayoutInflater.from(deleteActivity).inflate(R.layout.delete_dialog, null);
                        deleteDialog.setView(deleteView);
                        // Not cancelable, so back presses and outside taps are ignored and only
                        // the delete or cancel button closes the dialog.
                        deleteDialog.setCancelable(false);
                        TextView fileText = deleteView.findViewById(R.id.txt_file_text);
                        RelativeLayout deleteNightModeLayout = deleteView.findViewById(R.id.NightMoodLayout);
                        // Shows the file name so the user can check which file is about to be
                        // removed.
                        fileText.setText(adapter.files.get(position).getName());
                        ((TextView) deleteView.findViewById(R.id.del_button))
                                .setOnClickListener(new DeleteClickListener(deleteActivity, path, deleteDialog));
                        ((TextView) deleteView.findViewById(R.id.cancel_dialog))
                                .setOnClickListener(new CancelClickListener(deleteActivity, deleteDialog));
                        deleteDialog.show();
                        return true;

                    case R.id.rename:
                        final String renamePath = adapter.files.get(position).getAbsolutePath();
                        WalletActivity renameActivity = adapter.activity;
                        AlertDialog renameDialog = new AlertDialog.Builder(renameActivity).create();
                        View renameView = LayoutInflater.from(renameActivity).inflate(R.layout.rename_dialog, null);
                        // The field is prefilled with the current name, and RenameClickListener
                        // reads that same field back from renameView when the rename button is
                        // tapped.
                        renameDialog.setView(renameView);
                        ((TextView) renameView.findViewById(R.id.rename_file_text)).setText(adapter.files.get(position).getName());
                        RelativeLayout renameNightModeLayout = renameView.findViewById(R.id.NightMoodLayout);
                        ((TextView) renameView.findViewById(R.id.rename_button))
                                .setOnClickListener(new RenameClickListener(renameActivity, renameView, renamePath, renameDialog));
                        ((TextView) renameView.findViewById(R.id.cancel_dialog))
                                .setOnClickListener(new DismissClickListener(renameActivity, renameDialog));
                        renameDialog.show();
                        return true;

                    case R.id.share:
                        // The content URI comes from the FileProvider authority, so the receiving
                        // app reads the file through it rather than through a raw path.
                        Uri uri = FileProvider.getUriForFile(adapter.activity, "all.video.downloader.freevideodownloader.provider", adapter.files.get(position));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        // The read grant lets the receiving app open the content URI it is handed.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        adapter.activity.startActivity(Intent.createChooser(intent, "Share via :"));
                        return true;
                    // Unknown item ids return false, so the menu reports them as not handled.
                    default:
                        return false;
                }
            }
        });
        // The listener is set before the menu is shown, so the first tap on an item is already
        // handled.
        pm.show();


    }


}
