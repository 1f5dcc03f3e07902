/*
 * Hides a completed download by copying it into a dot-prefixed folder at the external storage
 * root. It then removes the original's MediaStore row, the original file and its list entry. The
 * copy comes first, so an IOException while opening or copying leaves the original file and the
 * list untouched and shows a failure toast.
 */
package app.downloads.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import app.model.DownloadItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class HideFileDialogListener implements DialogInterface.OnClickListener {
    public final CompletedDownloadsAdapter adapter;
    public final DownloadItem file;

    public HideFileDialogListener(CompletedDownloadsAdapter adapter, DownloadItem file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        File f = new File(Environment.getExternalStorageDirectory() + "/.All Downloader");
        if (!f.exists()) {
            f.mkdir();
        }
        // Keeps the original file name; a file of the same name already in the folder is truncated
        // and overwritten when the FileOutputStream opens it.
        File f2 = new File(Environment.getExternalStorageDirectory() + "/.All Downloader/" + file.file.getName());

        try (FileInputStream src = new FileInputStream(file.file);
             FileOutputStream dst = new FileOutputStream(f2)) {
            FileChannel src2 = src.getChannel();
            FileChannel dst2 = dst.getChannel();
            src2.transferTo(0, src2.size(), dst2);
            while (dst2.size() < src2.size()) src2.transferTo(dst2.size(), src2.size() - dst2.size(), dst2);
            src.close();
            dst.close();

            String selection = MediaStore.Files.FileColumns.DATA + "=?";
            String[] selectionArgs=new String[] { file.file.getAbsolutePath() };
            // Deleting the MediaStore row that matches the old path stops media queries from
            // listing a file that is about to be removed.
            adapter.context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), selection, selectionArgs);
            file.file.delete();
            adapter.items.remove(file);
            adapter.notifyDataSetChanged();

            if (adapter.items.isEmpty()) {
                if (!adapter.fragment.emptyView.isShown()) {
                    adapter.fragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(adapter.context, "File could not be hidden", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(adapter.context, "Hide Successfully", Toast.LENGTH_SHORT).show();
    }
}
