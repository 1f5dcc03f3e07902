/*
 * Opens the privacy policy page with an ACTION_VIEW intent, logging the error instead of crashing
 * when no app can handle it or the launch is refused.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AcceptDialogFragment dialogFragment;

    public PrivacyPolicyClickListener(AcceptDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://policies.example/2020/12/privacy-policy.html"));
            // Started through the fragment, which must be attached to a host at that moment.
            this.dialogFragment.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }
}
