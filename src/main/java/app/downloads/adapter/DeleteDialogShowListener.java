package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.DialogInterface;
import android.widget.Button;

/**
 * Colours the delete dialog's buttons once it is shown: red for the destructive action, the
 * top-bar colour for cancel.
 */
public class DeleteDialogShowListener implements DialogInterface.OnShowListener {
    public final g.b.c.i_2 dialog;
    public final CompletedDownloadsAdapter adapter;

    public DeleteDialogShowListener(CompletedDownloadsAdapter adapter, g.b.c.i_2 alertDialog) {
        this.adapter = adapter;
        dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons exist only after show, so this must run in onShow.
        Button neutralButton = dialog.c(DialogInterface.BUTTON_POSITIVE);
        neutralButton.setTextColor(adapter.context.getResources().getColor(R.color.red));
        Button negativeButton = dialog.c(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(adapter.context.getResources().getColor(R.color.top_bar));
    }
}
