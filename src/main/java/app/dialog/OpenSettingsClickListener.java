/*
 * Starts the settings activity through the fragment when clicked; it holds no dialog, so nothing
 * is closed.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.SettActivity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings screen from a {@link BrowseFragment}.
 */
public final class OpenSettingsClickListener implements View.OnClickListener {


    public final void onClick(View view) {
        // requireActivity throws if the fragment is not attached at click time.
        fragment.startActivity(new Intent(fragment.requireActivity(), SettActivity.class));
    }

    public OpenSettingsClickListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    public final BrowseFragment fragment;
}
