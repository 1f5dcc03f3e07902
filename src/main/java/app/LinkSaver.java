package app;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.dialog.BrowseFragment;
import app.utils.TabStore;

import org.json.JSONArray;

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

    /**
     * Execute with the same address as url: the store uses the parameter, while the tile uses the
     * field.
     */
    public class SaveTask extends AsyncTask<String, Void, String> {

        public SaveTask() {
        }

        @Override
        public String doInBackground(String... urls) {
            // The icon is the favicon address of the link's site.
            Uri uri = Uri.parse(urls[0]);
            String icon = uri.getScheme() + "://" + uri.getHost() + "/favicon.ico";
            TabStore store = new TabStore(context);
            String[] keys = {ApiConstants.TAB_TITLES_KEY, ApiConstants.TAB_ICONS_KEY, ApiConstants.TAB_URLS_KEY};
            String[] values = {title, icon, urls[0]};
            for (int i = 0; i < keys.length; i++) {
                // Each list is read, appended and written back in turn, so index i of the titles,
                // icons and addresses lists belongs to one link.
                store.put(keys[i], new JSONArray(store.getTabs(keys[i])).put(values[i]).toString());
            }
            return icon;
        }

        @Override
        public void onPostExecute(String icon) {
            ((TabAdapter) BrowseFragment.homeTabsView.getAdapter()).insert(title, icon, url);
        }
    }
}
