/*
 * Dialog button handler that asks, through the fragment, for read and write external storage
 * permissions; the answer arrives in the fragment's onRequestPermissionsResult with request code
 * 1000.
 */
package app.dialog;

import android.Manifest;
import android.content.DialogInterface;

public final class PermissionClickListener implements DialogInterface.OnClickListener {

    public final BrowseFragment dialog;

    public PermissionClickListener(BrowseFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BrowseFragment browseFragment = this.dialog;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


        browseFragment.requestPermissions(permissions, 1000);

    }
}
