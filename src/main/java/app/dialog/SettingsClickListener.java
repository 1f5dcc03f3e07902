/*
 * Opens SettActivity from the fragment and then dismisses the h.f.c.a.a.b instance it holds;
 * TopSheetClickListener binds it to the setting_new icon.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.SettActivity;

import android.content.Intent;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;
    public final h.f.c.a.a.b dialog;

    public SettingsClickListener(BrowseFragment fragment, h.f.c.a.a.b dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.requireActivity(), SettActivity.class));
        this.dialog.dismiss();
    }
}
