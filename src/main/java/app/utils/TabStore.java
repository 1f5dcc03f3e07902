package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.ApiConstants;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The home page's quick links: three parallel lists (titles, icons, addresses) saved in
 * SharedPreferences, oldest first.
 */
public class TabStore {
    public SharedPreferences prefs;

    public TabStore(Context context) {
        prefs = context.getSharedPreferences("TabStore", Context.MODE_PRIVATE);
    }

    public ArrayList<String> getTabs(String key) {
        ArrayList<String> tabs = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                tabs.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tabs;
    }

    /**
     * Adds a quick link; its icon is the favicon address of the link's site, which is returned.
     */
    public String c(String title, String url) {
        Uri uri = Uri.parse(url);
        String icon = uri.getScheme() + "://" + uri.getHost() + "/favicon.ico";
        prefs.edit()
                .putString(ApiConstants.TAB_TITLES_KEY, append(ApiConstants.TAB_TITLES_KEY, title))
                .putString(ApiConstants.TAB_ICONS_KEY, append(ApiConstants.TAB_ICONS_KEY, icon))
                .putString(ApiConstants.TAB_URLS_KEY, append(ApiConstants.TAB_URLS_KEY, url))
                .commit();
        return icon;
    }

    private String append(String key, String value) {
        return new JSONArray(getTabs(key)).put(value).toString();
    }
}
