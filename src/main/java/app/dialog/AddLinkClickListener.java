/*
 * Validates the title and URL typed into the add-link dialog. When both pass, it hands them to
 * LinkSaver's SaveTask and closes the dialog; otherwise it shows a short toast and leaves the
 * dialog open.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.LinkSaver;

public final class AddLinkClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;
    public final EditText titleField;
    public final EditText urlField;
    public final AlertDialog dialog;

    public AddLinkClickListener(BrowseFragment fragment, EditText titleField, EditText urlField, AlertDialog dialog) {
        this.fragment = fragment;
        this.titleField = titleField;
        this.urlField = urlField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String title = this.titleField.getText().toString();
        String url = this.urlField.getText().toString();
        Context context;
        String message;
        // The title is checked first, so an empty title reports "Empty Title" even when the URL is
        // also bad.
        if (TextUtils.equals(title, "")) {
            context = this.fragment.appContext;
            message = "Empty Title";
        } else {
            if (url.contains("http")) {
                LinkSaver saver = new LinkSaver(this.fragment.requireActivity(), url, title);
                // SaveTask is an inner class, so it is created on the saver instance; the URL is
                // given both to the constructor and as the task argument.
                saver.new SaveTask().execute(new String[]{saver.url});
                this.dialog.dismiss();
                return;
            }
            context = this.fragment.appContext;
            message = "Invalid URL";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
