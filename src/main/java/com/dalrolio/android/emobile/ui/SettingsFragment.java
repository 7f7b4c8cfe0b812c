/*
 * Builds the main settings screen from R.xml.preferences and wires up its entries. List
 * preferences show their selected entry as the summary and mark the settings as changed when
 * edited. Several numeric entries get a digits-only editor, and the about entries show the
 * version, device identifier, API key and host address. The assumptive service category is removed
 * when its feature flag is off. The actuator setup entry calls the host activity, and the DVR
 * setup entry looks up the vehicle, stores it in sVehicle, then opens DvrSettingsActivity.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.UIUtils;

import java.util.List;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Static and reassigned in each onCreatePreferences, so all instances share the most recently
     * set value; the DVR click path reads it.
     */
    public static CoreApplication coreApplication;
    /**
     * Created in onCreatePreferences; onDvrSetupClicked fails with a null reference if it runs
     * before any screen has been built.
     */
    public static RouteDefaultsRepository routeDefaultsRepository;
    /**
     * Vehicle number chosen by the last DVR setup lookup.
     */
    public static String sVehicle;

    /**
     * Callback of the repository lookup started in onDvrSetupClicked. With at least one match it
     * uses the first vehicle's number; with an empty list it falls back to the vehicle value
     * CoreUtils keeps, turned into a string.
     */
    private void onVehicleLoaded(List<Vehicle> vehicles) {
        sVehicle = vehicles.size() > 0 ? vehicles.get(0).number :
                String.valueOf(CoreUtils.getVehicle(coreApplication.getApplicationContext()));

        // The intent is built on the application object rather than the host activity, and started
        // through this fragment.
        Intent intent = new Intent(coreApplication, DvrSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Stores the new value on the list preference and updates its summary to the selected entry.
     *
     * @param listPreference The preference holds the value and is the sender.
     * @param pref           The preference that fires the onPreferenceChange() event (This is where we attached
     *                       the listener).
     * @param newValue       The new value received.
     * @return true if ok.
     */
    public static boolean onListPreferenceChanged(ListPreference listPreference, Preference pref, Object newValue) {
        // The value is set before getEntry is read, so the summary shows the newly selected entry
        // rather than the old one.
        listPreference.setValue(newValue.toString());
        listPreference.setSummary(listPreference.getEntry().toString());
        // Tells the home screen to post SettingsChangedEvent, so running services re-read their settings.
        UIUtils.setUISettingsChanged(listPreference.getContext(), true);
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before any findPreference call below; those calls return null until the XML has
        // been inflated.
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // Sets the shared static fields that the DVR click handler and onVehicleLoaded depend on.
        coreApplication = CoreApplication.getsInstance();
        routeDefaultsRepository = new RouteDefaultsRepository(coreApplication.getExecutors(),
                coreApplication.getDatabase());
        final PreferenceScreen screen = findPreference("preferenceScreen");
        final PreferenceCategory generalPreferenceCategory = findPreference(SettingsActivity.KEY_PREF_GENERAL_SETTINGS);
        final ListPreference scaleVendorListPreference = findPreference(SettingsActivity.KEY_PREF_SCALE_VENDOR);
        final ListPreference scaleInterfaceListPreference = findPreference(SettingsActivity.KEY_PREF_SCALE_INTERFACE);

        final ListPreference rfidInterfaceListPreference = findPreference(SettingsActivity.KEY_PREF_RFID_INTERFACE);
        final ListPreference rfidModeListPreference = findPreference(SettingsActivity.KEY_PREF_RFID_MODE);

        final ListPreference externalGPSListPreference = findPreference(SettingsActivity.KEY_PREF_EXTERNAL_GPS_TYPE);

        setupListPreference(scaleVendorListPreference);
        setupListPreference(scaleInterfaceListPreference);

        setupListPreference(rfidInterfaceListPreference);
        setupListPreference(rfidModeListPreference);

        setupListPreference(externalGPSListPreference);


        // The category is removed only when all three preferences are found; the two children are
        // detached before the category itself leaves the screen.
        if (!LaunchDarklyManager.isFeatureEnabled("eMobile.AssumptiveService")) {
            PreferenceCategory assumptiveServiceCategory = findPreference(SettingsActivity.KEY_PREF_ASSUMPTIVE_SERVICE_SETTINGS);
            Preference assumptiveServiceEnabledPreference = findPreference(SettingsActivity.KEY_PREF_ASSUMPTIVE_SERVICE_ENABLED);
            Preference assumptiveServiceSetupPreference = findPreference(SettingsActivity.KEY_PREF_ASSUMPTIVE_SERVICE_SETUP);

            if (assumptiveServiceCategory != null && assumptiveServiceEnabledPreference != null && assumptiveServiceSetupPreference != null) {
                assumptiveServiceCategory.removePreference(assumptiveServiceEnabledPreference);
                assumptiveServiceCategory.removePreference(assumptiveServiceSetupPreference);
                screen.removePreference(assumptiveServiceCategory);
            }
        }

        final Preference appVersionPreference = findPreference(SettingsActivity.KEY_PREF_APP_VERSION);
        final Preference deviceIdentifierPreference = findPreference(SettingsActivity.KEY_PREF_DEVICE_ID);
        final Preference deviceKeyPreference = findPreference(SettingsActivity.KEY_PREF_DEVICE_KEY);
        final Preference serverUrlPreference = findPreference(SettingsActivity.KEY_PREF_API_URL);
        final Preference mapMarkerPromptPreference = findPreference(SettingsActivity.KEY_PREF_MAP_MARKER_PROMPT);

        // Each about entry is optional: a key missing from the XML leaves its summary unset
        // instead of throwing.
        if (appVersionPreference != null) {
            appVersionPreference.setSummary(getAppVersionSummary());
        }

        if (deviceIdentifierPreference != null) {
            deviceIdentifierPreference.setSummary(Device.getDeviceIdentifier());
        }

        if (deviceKeyPreference != null) {
            deviceKeyPreference.setSummary(getApiKeySummary());
        }

        if (serverUrlPreference != null) {
            serverUrlPreference.setSummary(Config.getHostAddress(getActivity()));
        }

        // Each of these may be null; setupNumericEditText skips a null preference.
        EditTextPreference locationAwareDelayPreference = findPreference(SettingsActivity.KEY_PREF_LOCATION_AWARE_DELAY);
        EditTextPreference autopilotDelayPreference = findPreference(SettingsActivity.KEY_PREF_AUTOPILOT_DELAY);
        EditTextPreference syncDataSizePreference = findPreference(SettingsActivity.KEY_PREF_DATA_SYNC_CYCLE);
        EditTextPreference nearestProximityPreference = findPreference(SettingsActivity.KEY_PREF_NEAREST_PROXIMITY);
        EditTextPreference actuatorProximityPreference = findPreference(SettingsActivity.KEY_PREF_ACTUATOR_PROXIMITY_DISTANCE);
        EditTextPreference actuatorDelayPreference = findPreference(SettingsActivity.KEY_PREF_ACTUATOR_DELAY);
        EditTextPreference scaleWarningLimitPreference = findPreference(SettingsActivity.KEY_PREF_SCALE_WARNING_LIMIT);

        setupNumericEditText(locationAwareDelayPreference);
        setupNumericEditText(autopilotDelayPreference);
        setupNumericEditText(syncDataSizePreference);
        setupNumericEditText(nearestProximityPreference);
        setupNumericEditText(actuatorProximityPreference);
        setupNumericEditText(actuatorDelayPreference);
        setupNumericEditText(scaleWarningLimitPreference);

        Preference setupActuatorPreference = findPreference(SettingsActivity.KEY_PREF_ACTUATOR_SETUP);
        // Method reference handlers return true, which marks the click as consumed.
        setupActuatorPreference.setOnPreferenceClickListener(this::onActuatorSetupClicked);

        Preference dvrSetupPreference = findPreference(SettingsActivity.KEY_PREF_DVR_SETUP);
        dvrSetupPreference.setOnPreferenceClickListener(this::onDvrSetupClicked);
    }

    /**
     * Builds "versionName (versionCode)", e.g. versionName 4.1 with versionCode 57 gives "4.1
     * (57)". If the package lookup throws NameNotFoundException the summary stays "UNKNOWN".
     */
    public final String getAppVersionSummary() {
        PackageManager pm = getActivity().getPackageManager();
        String pkgName = getActivity().getPackageName();
        String versionName = "UNKNOWN";
        try {
            PackageInfo pInfo = pm.getPackageInfo(pkgName, 0);
            versionName = pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return versionName;
    }

    /**
     * The summary is the pKey field of the configured API credentials.
     */
    public final String getApiKeySummary() {
        return Config.getApiCredentials().pKey;
    }

    /**
     * Null-safe, so keys absent from the XML are skipped.
     */
    public final void setupListPreference(final ListPreference listPreference) {
        if (listPreference != null) {
            // With no stored value the first entry is selected, so a fresh install shows a real
            // entry as the summary.
            if (listPreference.getValue() == null) {
                listPreference.setValueIndex(0);
            }

            // getEntry is null when the stored value matches none of the entry values; the summary
            // is then blank.
            if (listPreference.getEntry() != null) {
                listPreference.setSummary(listPreference.getEntry().toString());
            } else {
                listPreference.setSummary("");
            }

            // Captures listPreference so the shared static handler updates this specific list.
            listPreference.setOnPreferenceChangeListener((preference, newValue) -> onListPreferenceChanged(listPreference, preference, newValue));
        }
    }

    /**
     * The host activity must be a BaseActivity, or this cast throws ClassCastException.
     */
    private boolean onActuatorSetupClicked(Preference preference) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setupActuatorChannels();

        return true;
    }

    /**
     * The lookup is asynchronous; the DVR screen opens only when the repository calls
     * onVehicleLoaded.
     */
    private boolean onDvrSetupClicked(Preference preference) {
        routeDefaultsRepository.getVehicle(CoreUtils.getVehicle(coreApplication.getApplicationContext())
                , this::onVehicleLoaded);
        return true;
    }

    // Restricts the edit dialog to a single line of numeric input.
    public final void setupNumericEditText(EditTextPreference editTextPreference) {
        if (editTextPreference != null) {
            editTextPreference.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                @Override
                public void onBindEditText(@NonNull EditText editText) {
                    // Only the number class is set, with no signed or decimal flag, so the editor
                    // asks for whole digits only.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setSingleLine(true);
                }
            });
        }
    }
}
