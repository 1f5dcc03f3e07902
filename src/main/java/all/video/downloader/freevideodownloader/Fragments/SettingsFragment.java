package all.video.downloader.freevideodownloader.Fragments;

import all.video.downloader.freevideodownloader.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.dialog.BrowseFragment;

import g.v.f_2;
import g.v.i_2;
import g.v.j_2;

public class SettingsFragment extends f_2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void M0(Bundle bundle, String rootKey) {
        // Load the preferences from an XML resource
        j_2 preferenceManager = this.j0_2;
        // The manager is created in super.onCreate, so reaching this earlier fails fast instead of
        // a null dereference below.
        if (preferenceManager == null) {
            throw new RuntimeException(
                    "This should be called after super.onCreate.");
        }
        Context context = l();
        PreferenceScreen currentScreen = this.j0_2.g;
        // The flag is held true only while the XML is inflated and defaults are applied, then
        // reset at the end.
        preferenceManager.e = true;
        i_2 inflater = new i_2(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.pref_browser);
        Preference inflated;
        // The parser is closed in finally so a failed inflate does not leak the XML resource.
        try {
            inflated = inflater.c(parser, currentScreen);
        } finally {
            parser.close();
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) inflated;
        preferenceScreen.r(preferenceManager);
        // Any default values written during inflation are committed here before the flag is
        // cleared.
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.e = false;

        // Attach the inflated screen if it differs from the current one
        j_2 manager = this.j0_2;
        PreferenceGroup oldScreen = manager.g;
        boolean screenChanged;
        // The old screen is detached only when a different one replaces it; reassigning the same
        // screen is a no-op.
        if (preferenceScreen != oldScreen) {
            if (oldScreen != null) {
                oldScreen.v();
            }
            manager.g = preferenceScreen;
            screenChanged = true;
        } else {
            screenChanged = false;
        }
        if (screenChanged) {
            l0 = true;
            // At most one pending bind message is kept; a second is not queued while one is
            // waiting.
            if (m0 && !o0.hasMessages(1)) {
                o0.obtainMessage(1).sendToTarget();
            }
        }

        // Initialize the summaries of the preferences
        SharedPreferences sharedPreferences = this.j0_2.g.k();
        PreferenceGroup group = this.j0_2.g;
        int count = group.M();
        // Only direct children of the root are visited, so list preferences nested in categories
        // get no initial summary.
        for (int i = 0; i < count; i++) {
            Preference preference = group.L(i);
            if (preference instanceof ListPreference) {
                // A missing key reads as "", which K will not match, so the summary is left
                // unchanged.
                updateSummaryAndStatus(preference, sharedPreferences.getString(preference.x, ""));
            }
        }

        // Register the listener on shared preference change
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Copies the value into the static BrowseFragment setting, then shows the matching entry label
     * as the summary.
     */
    public void updateSummaryAndStatus(Preference preference, String value) {
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            if (listPreference.x.equals("HomePageKey"))
                BrowseFragment.HomePageUrl = value;
            else if (listPreference.x.equals("downloadLimitKey"))
                BrowseFragment.DownloadLimit = Integer.parseInt(value);
            int prefIndex = listPreference.K(value);
            // A negative index means the value is not among the entry values, so the summary is
            // kept.
            if (prefIndex >= 0) {
                // Update the summary to show the current value
                listPreference.H(listPreference.f0[prefIndex]);

            }
        }
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Find the preference that has changed
        Preference pref = b(key);

        // Changes to keys that are not list preferences on this screen are ignored.
        if (pref != null && pref instanceof ListPreference) {
            String onChangedValue = sharedPreferences.getString(pref.x, "");
            if (pref.x.equals("HomePageKey"))
                BrowseFragment.HomePageUrl = onChangedValue;
            else if (pref.x.equals("downloadLimitKey"))
                BrowseFragment.DownloadLimit = Integer.parseInt(onChangedValue);

            // Update the summary
            updateSummaryAndStatus(pref, onChangedValue);
        }
    }

    /**
     * Stops listening when the fragment goes away so the preferences do not keep calling a dead
     * fragment.
     */
    @Override
    public void U() {
        // Unregister listener
        j0_2.g.k().unregisterOnSharedPreferenceChangeListener(this);
        R = true;
    }
}
