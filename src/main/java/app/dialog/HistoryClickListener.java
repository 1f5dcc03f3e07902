/*
 * Opens HistActivity from the fragment and then dismisses the h.f.c.a.a.b instance it holds;
 * TopSheetClickListener binds it to the history_new icon.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.HistActivity;

import android.content.Intent;
import android.view.View;

public final class HistoryClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;
    public final h.f.c.a.a.b dialog;

    public HistoryClickListener(BrowseFragment fragment, h.f.c.a.a.b dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.requireActivity(), HistActivity.class));
        this.dialog.dismiss();
    }
}
