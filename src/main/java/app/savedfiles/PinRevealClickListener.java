/*
 * Reveals the stored PIN when the typed name equals the "FName" preference exactly; otherwise it
 * shows a toast and writes a prompt into the same text view. Both values come from
 * activity.preferences.prefs, with "" used when a key is unset.
 */
package app.savedfiles;

import all.video.downloader.freevideodownloader.Wallet.WalletActivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PinRevealClickListener implements View.OnClickListener {
    public final WalletActivity activity;
    public final EditText nameInput;
    public final TextView pinText;

    public PinRevealClickListener(WalletActivity activity, EditText nameInput, TextView pinText) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.pinText = pinText;
    }

    @Override
    public void onClick(View v) {
        String typedName = nameInput.getText().toString();

        // TextUtils.equals compares the whole string, case included, so "abc" does not match
        // "ABC".
        if (TextUtils.equals(activity.preferences.prefs.getString("FName", ""), typedName)) {

            pinText.setText("PIN: "+activity.preferences.prefs.getString("myPIN", ""));
        } else {

            Toast.makeText(activity, "Incorrect Name", Toast.LENGTH_SHORT).show();

            pinText.setText("Please Type Correct name.");
        }



    }
}
