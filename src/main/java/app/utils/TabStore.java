package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The home page's quick links: three parallel lists (titles, icons, addresses) saved in
 * SharedPreferences, oldest first; other values are kept under their own keys.
 */
public class TabStore {
    public SharedPreferences prefs;

    public TabStore(Context context) {
        prefs = context.getSharedPreferences("TabStore", Context.MODE_PRIVATE);
    }

    public ArrayList<String> getTabs(String key) {
        ArrayList<String> tabs = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list.
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                tabs.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged, and the entries read before the error are still returned.
            e.printStackTrace();
        }
        return tabs;
    }

    /**
     * Keeps value under key.
     */
    public void put(String key, String value) {
        // commit writes synchronously, so the caller waits until the value is stored.
        prefs.edit().putString(key, value).commit();
    }
}
