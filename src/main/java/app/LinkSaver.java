package app;

import android.content.Context;
import android.os.AsyncTask;

import app.dialog.BrowseFragment;
import app.utils.TabStore;

/**
 * Saves a quick link off the main thread, then shows it as a tile on the home page.
 */
public class LinkSaver {
    public final Context context;
    public final String url;
    public final String title;

    public LinkSaver(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    public class SaveTask extends AsyncTask<String, Void, String> {

        public SaveTask(Void unused) {
        }

        @Override
        public String doInBackground(String... urls) {
            return new TabStore(context).c(title, urls[0]);
        }

        @Override
        public void onPostExecute(String icon) {
            ((TabAdapter) BrowseFragment.homeTabsView.getAdapter()).insert(title, icon, url);
        }
    }
}
