/*
 * Opens the terms of service page with an ACTION_VIEW intent started from the dialog fragment; if
 * no app can handle it, the error is logged and the app keeps running.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class TermsClickListener implements View.OnClickListener {
    public final AcceptDialogFragment dialogFragment;

    public TermsClickListener(AcceptDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(final View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://policies.example/2021/09/tos.html"));
            this.dialogFragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
