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

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

/**
 * Loads the typed URL when the keyboard Go action fires.
 */
public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public final BrowseFragment fragment;

    public UrlEditorActionListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        BrowseFragment fragment = this.fragment;
        boolean handled = false;
        // Other actions return false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            NetworkInfo activeNetwork = ((ConnectivityManager) fragment.w0().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // Input that is blank after trimming, e.g. "   ", is refused.
                if (TextUtils.isEmpty(fragment.urlEditText.getText().toString().trim())) {
                    Toast.makeText(fragment.w0(), "please put the  URL first", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed text is normalised by formatUrl before loading.
                    fragment.loadUrl(fragment.formatUrl(fragment.urlEditText.getText().toString().trim()));
                    if (!BrowseFragment.browserLayout.isShown()) {
                        BrowseFragment.browserLayout.setVisibility(View.VISIBLE);
                    }
                    // Leaving the home screen also shows the action bar and moves focus to the
                    // page.
                    if (fragment.homeLayout.isShown()) {
                        fragment.homeLayout.setVisibility(View.GONE);
                        g.b.c.a actionBar = ((g.b.c.l_2) fragment.v0()).t();
                        Objects.requireNonNull(actionBar);
                        actionBar.y();
                        BrowseFragment.webView.requestFocus();
                    }
                }
            } else {
                // -1 is the short duration.
                Snackbar.j(v, "No Internet Connection", -1).k();
            }
            // The keyboard is closed and focus dropped for every Go, whether or not a page loaded.
            fragment.hideKeyboard(fragment.urlEditText);
            fragment.urlEditText.clearFocus();
            handled = true;
        }
        return handled;
    }
}
