/*
 * Settings screen that inflates the assumptive-service preference XML, then gives four of its
 * edit-text preferences a lower and upper float limit each.
 */
package com.dalrolio.android.emobile.ui;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.settings.EditTextPreferenceWithValue;

public class AssumptiveServiceSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run first, since findPreference only finds keys in the inflated hierarchy; each key
        // must be declared as EditTextPreferenceWithValue, e.g. halo size gets 0 to 500 and GPS
        // accuracy 25 to 150.
        setPreferencesFromResource(R.xml.assumptive_service_preferences, rootKey);

        ((EditTextPreferenceWithValue) findPreference("pref_key_assumptive_halo_size"))
                .setNumberEditPreference(0f, 500f);
        ((EditTextPreferenceWithValue) findPreference("pref_key_assumptive_max_speed"))
                .setNumberEditPreference(0f, 19f);
        ((EditTextPreferenceWithValue) findPreference("pref_key_assumptive_duration_in_halo"))
                .setNumberEditPreference(0f, 5f);
        ((EditTextPreferenceWithValue) findPreference("pref_key_assumptive_gps_accuracy"))
                .setNumberEditPreference(25f, 150f);
    }
}
