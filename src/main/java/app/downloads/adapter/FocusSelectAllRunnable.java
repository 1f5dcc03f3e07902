/*
 * Gives an EditText focus, selects all of its text so that typing replaces it, and asks the input
 * method to show the soft keyboard for it. It does not wait by itself, so the caller posts it to
 * the view. It needs adapter.context to be set.
 */
package app.downloads.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class FocusSelectAllRunnable implements Runnable {

    public final EditText editText;
    public final CompletedDownloadsAdapter adapter;

    public FocusSelectAllRunnable(CompletedDownloadsAdapter adapter, EditText editText) {
        this.adapter = adapter;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocusFromTouch();
        editText.selectAll();
        InputMethodManager inputMethodManager=(InputMethodManager)
                adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }
}
