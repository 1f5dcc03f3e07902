package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.DialogInterface;

/**
 * Colors the dialog buttons once it is shown; the buttons are only available after show.
 */
public class DialogColorListener implements DialogInterface.OnShowListener {
    public final g.b.c.i_2 dialog;
    public final CompletedDownloadsAdapter holder;

    public DialogColorListener(CompletedDownloadsAdapter completedDownloadsAdapter, g.b.c.i_2 alertDialog) {
        this.holder = completedDownloadsAdapter;
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE, so positive is red and negative uses
        // top_bar.
        this.dialog.c(-1).setTextColor(this.holder.context.getResources().getColor(R.color.red));
        this.dialog.c(-2).setTextColor(this.holder.context.getResources().getColor(R.color.top_bar));
    }
}
