package app.dialog;

import android.view.View;

import e.a.a.a.bookmarks.BookmarkDialog;

/**
 * Closes the menu dialog and shows the bookmark dialog of a {@link BrowseFragment}.
 */
public final class OpenDialogClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        // The menu dialog is dismissed before the bookmark dialog opens. Any failure while
        // building or showing that dialog is only logged.
        dialog.dismiss();

        try {

            fragment.bookmarkDialog = new BookmarkDialog(fragment.requireActivity(), fragment);
            fragment.bookmarkDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public OpenDialogClickListener(BrowseFragment fragment, h.f.c.a.a.b dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final BrowseFragment fragment;

    /** <p>Dialog dismissed on click</p>*/
    public final h.f.c.a.a.b dialog;
}
