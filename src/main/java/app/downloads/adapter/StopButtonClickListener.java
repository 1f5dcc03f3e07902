/*
 * Close-button handler for an in-progress row: it asks for confirmation in a Material alert dialog
 * and, on STOP, hands itself to StopConfirmListener, which reads the download id and row position
 * stored here.
 */
package app.downloads.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

public class StopButtonClickListener implements View.OnClickListener {
    public final Integer downloadId;
    public final ViewGroup parent;
    public final int position;

    /**
     * The adapter argument is not stored.
     */
    public StopButtonClickListener(DownloadsAdapter downloadsAdapter, ViewGroup viewGroup, Integer num, int i) {
        this.parent = viewGroup;
        this.downloadId = num;
        // The position is the row index from bind time; it must still match the Downloader_service
        // lists when STOP is pressed.
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(this.parent.getContext(), android.R.style.Theme_Material_Dialog_Alert).setTitle("Stop Downloading").setMessage("Are you sure ?").setPositiveButton("STOP", new StopConfirmListener(this)).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only closes the dialog; the download and the lists are left unchanged.
                dialogInterface.cancel();
            }
        }).create().show();
    }

}
