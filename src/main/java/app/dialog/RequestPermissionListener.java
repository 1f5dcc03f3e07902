/*
 * OK handler for the rationale dialog: asks for read and write storage permission through the
 * fragment with request code 1001, which the fragment's onRequestPermissionsResult checks before
 * reloading files.
 */
package app.dialog;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Requests the storage permissions for a {@link CompletedFragment}.
 */
public class RequestPermissionListener implements DialogInterface.OnClickListener {
    public final CompletedFragment fragment;

    public RequestPermissionListener(CompletedFragment completedFragment) {

        fragment = completedFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }
}
