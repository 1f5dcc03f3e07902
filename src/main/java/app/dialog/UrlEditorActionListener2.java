/*
 * Handles the Go action of the URL field. With a connected network and non-empty trimmed text, it
 * loads toSearchOrUrl(text) into the tab, shows the web view container and, if the home page is
 * showing, hides it, shows the action bar and focuses the current tab. Empty text gives a toast
 * and no network gives a snackbar. Every Go action then hides the keyboard and clears focus.
 */
package app.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public final class UrlEditorActionListener2 implements TextView.OnEditorActionListener {

    public final BrowseFragment browseFragment;
    public final EditText urlEditText;

    public UrlEditorActionListener2(BrowseFragment browseFragment, EditText editText) {
        this.browseFragment = browseFragment;
        this.urlEditText = editText;
    }


    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean flag = false;
        EditText editText = this.urlEditText;

        // The method returns true only for IME_ACTION_GO, which consumes that action; any other
        // action returns false so the system handles it as usual.
        boolean flag1 = true;

        if(actionId == EditorInfo.IME_ACTION_GO) {


            //noinspection ConstantConditions
            NetworkInfo networkInfo = ((ConnectivityManager) browseFragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();


            // getActiveNetworkInfo() returns null when there is no active network, so the null
            // check comes before isConnected().
            if (networkInfo != null && networkInfo.isConnected()) {
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {

                    browseFragment.loadUrlInTab(browseFragment.toSearchOrUrl(editText.getText().toString().trim()));

                    if (!BrowseFragment.webViewContainer.isShown()) {
                        BrowseFragment.webViewContainer.setVisibility(View.VISIBLE);
                    }
                    // Only the first submission from the home page swaps the layout; later
                    // submissions from the browser view skip this block.
                    if (browseFragment.homePageLayout.isShown()) {
                        browseFragment.homePageLayout.setVisibility(View.GONE);
                        Objects.requireNonNull(((AppCompatActivity) browseFragment.requireActivity()).getSupportActionBar()).show();
                        BrowseFragment.currentTab.requestFocus();
                    }

                } else {
                    Toast.makeText(browseFragment.appContext, "please put the  URL first",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(textView, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
            }
            browseFragment.hideKeyboard(editText);
            editText.clearFocus();

        } else
            flag1 = flag;

        return flag1;
    }
}
