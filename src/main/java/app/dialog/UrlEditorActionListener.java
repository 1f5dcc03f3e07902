/*
 * Handles the Go action of the fragment's URL field. With a connection and non-blank text, it runs
 * the trimmed text through toSearchOrUrl and loads the result in the current tab. It then reveals
 * the web view container and, if the home page is showing, hides it, shows the action bar and
 * focuses the tab. Without a connection it shows a snackbar. In every case of Go the keyboard is
 * hidden, the field loses focus and the event is reported as handled.
 */
package app.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public final BrowseFragment fragment;

    public UrlEditorActionListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        BrowseFragment fragment = this.fragment;
        boolean handled = false;
        // Only IME_ACTION_GO is handled; action ids such as Done or Search fall through and return
        // false, so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            NetworkInfo activeNetwork = ((ConnectivityManager) fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // The text is trimmed first, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(fragment.urlEditText.getText().toString().trim())) {
                    Toast.makeText(fragment.requireContext(), "please put the  URL first", Toast.LENGTH_SHORT).show();
                } else {
                    fragment.loadUrlInTab(fragment.toSearchOrUrl(fragment.urlEditText.getText().toString().trim()));
                    if (!BrowseFragment.webViewContainer.isShown()) {
                        BrowseFragment.webViewContainer.setVisibility(View.VISIBLE);
                    }
                    // isShown() also checks ancestors, so a home layout inside a hidden parent is
                    // left as it is.
                    if (fragment.homePageLayout.isShown()) {
                        fragment.homePageLayout.setVisibility(View.GONE);
                        ActionBar actionBar = ((AppCompatActivity) fragment.requireActivity()).getSupportActionBar();
                        Objects.requireNonNull(actionBar);
                        actionBar.show();
                        BrowseFragment.currentTab.requestFocus();
                    }
                }
            } else {
                // -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(v, "No Internet Connection", -1).show();
            }
            fragment.hideKeyboard(fragment.urlEditText);
            fragment.urlEditText.clearFocus();
            handled = true;
        }
        return handled;
    }
}
