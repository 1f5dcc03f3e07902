/*
 * Shows the browser preferences from an XML resource and keeps each list preference's summary, and
 * two static fields of BrowseFragment, in step with the stored values. On creation every top-level
 * ListPreference goes once through updateSummaryAndStatus, and then the fragment registers itself
 * as a change listener. Later edits arrive in onSharedPreferenceChanged, which runs the same
 * update for the changed key. The listener stays registered from onCreatePreferences until
 * onDestroy, so those two calls must stay paired.
 */
package all.video.downloader.freevideodownloader.Fragments;

import all.video.downloader.freevideodownloader.R;

import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.dialog.BrowseFragment;

import androidx.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pref_browser);

        // Initialize the summaries of the preferences
        SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
        PreferenceGroup group = getPreferenceScreen();
        int count = group.getPreferenceCount();
        // Only direct children of the screen are visited, so a preference nested inside a category
        // group gets no summary here.
        for (int i = 0; i < count; i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof ListPreference) {
                // A missing key reads as "", which findIndexOfValue will not match, so the summary is left
                // unchanged.
                updateSummaryAndStatus(preference, sharedPreferences.getString(preference.getKey(), ""));
            }
        }

        // Register the listener on shared preference change
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void updateSummaryAndStatus(Preference preference, String value) {
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // HomePageKey is copied as text, while downloadLimitKey goes through Integer.parseInt,
            // so a stored value that is empty or not a number throws NumberFormatException, which
            // nothing here catches.
            if (listPreference.getKey().equals("HomePageKey"))
                BrowseFragment.homePageUrl = value;
            else if (listPreference.getKey().equals("downloadLimitKey"))
                BrowseFragment.downloadLimit = Integer.parseInt(value);
            // The summary shows the readable entry at the same index as the matched entry value;
            // for example, a value found at index 2 shows entries[2].
            int prefIndex = listPreference.findIndexOfValue(value);
            if (prefIndex >= 0) {
                // Update the summary to show the current value
                listPreference.setSummary(listPreference.getEntries()[prefIndex]);

            }
        }
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Find the preference that has changed
        Preference pref = findPreference(key);

        // findPreference returns null for keys that are not on this screen, so changes to other
        // stored settings are ignored.
        if (pref != null && pref instanceof ListPreference) {
            String onChangedValue = sharedPreferences.getString(pref.getKey(), "");
            if (pref.getKey().equals("HomePageKey"))
                BrowseFragment.homePageUrl = onChangedValue;
            else if (pref.getKey().equals("downloadLimitKey"))
                BrowseFragment.downloadLimit = Integer.parseInt(onChangedValue);

            // Update the summary
            updateSummaryAndStatus(pref, onChangedValue);
        }
    }

    @Override
    public void onDestroy() {
        // Unregister listener
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
