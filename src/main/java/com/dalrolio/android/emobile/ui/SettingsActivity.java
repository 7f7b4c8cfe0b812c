/*
 * Hosts the settings preference screens in one fragment container and uploads the settings before
 * the activity closes. The toolbar's up arrow and the back button follow the same rule: while a
 * nested screen is on the fragment back stack they pop it, and at the root they start an upload
 * behind a progress dialog that cannot be cancelled. The activity finishes only when the upload
 * reports success; otherwise a retry/ignore dialog is shown. The toolbar title follows the screen
 * on display, and uploadDisposable links the running upload to onDestroy.
 */
package com.dalrolio.android.emobile.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.util.SmartTruckAPIResultDialog;
import com.dalrolio.android.emobile.util.SmartTruckSettingsUtils;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class SettingsActivity extends Hilt_SettingsActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Plain string constants with no key prefix, unlike the pref_key_ keys around them.
     */
    public static final String EXTERNAL_GPS_READER_NORMAL = "GPS_NORMAL";
    public static final String EXTERNAL_GPS_READER_PROLIFIC = "GPS_PROLIFIC";

    // general
    public static final String KEY_PREF_VOLUME = "pref_key_volume_diag_enabled";
    /**
     * SettingsFragment passes several of these keys to findPreference, which returns null unless
     * the string matches a key in R.xml.preferences, so renaming one here alone silently unhooks
     * that preference.
     */
    public static final String KEY_PREF_AUTOPILOT_ENABLED = "pref_key_autopilot_enabled";
    public static final String KEY_PREF_AUTOPILOT_DELAY = "pref_key_autopilot_delay";
    public static final String KEY_PREF_AUTOPILOT_DIAG = "pref_key_autopilot_diag_enabled";
    public static final String KEY_PREF_LOCATION_AWARE_ENABLED = "pref_key_location_aware_enabled";
    public static final String KEY_PREF_LOCATION_AWARE_DELAY = "pref_key_location_aware_delay";
    public static final String KEY_PREF_DATA_SYNC_CYCLE = "pref_key_event_sync_cycle";
    public static final String KEY_PREF_AUTO_NEAREST_ENABLED = "pref_key_auto_nearest_enabled";
    public static final String KEY_PREF_NEAREST_PROXIMITY = "pref_key_nearest_proximity";

    public static final String KEY_PREF_GENERAL_SETTINGS = "pref_key_general_settings";
    public static final String KEY_PREF_MAP_MARKER_PROMPT = "pref_key_map_marker_prompt_enabled";

    // actuator
    public static final String KEY_PREF_ACTUATOR_ENABLED = "pref_key_actuator_enabled";
    public static final String KEY_PREF_ACTUATOR_SETUP = "pref_key_actuator_setup";
    public static final String KEY_PREF_ACTUATOR_PROXIMITY_CHECK = "pref_key_actuator_proximity_check";
    public static final String KEY_PREF_ACTUATOR_DELAY = "pref_key_actuator_delay";
    public static final String KEY_PREF_ACTUATOR_PROXIMITY_ALERT = "pref_key_actuator_proximity_alert";
    public static final String KEY_PREF_ACTUATOR_PROXIMITY_DISTANCE = "pref_key_actuator_proximity_distance";

    // DVR
    public static final String KEY_PREF_DVR_ENABLED = "pref_key_dvr_enabled";
    public static final String KEY_PREF_DVR_CAMERA_COUNT = "pref_key_dvr_cam_count";
    public static final String KEY_PREF_DVR_PRIMARY_CAM = "pref_key_dvr_primary_cam";
    public static final String KEY_PREF_DVR_BACKUP_CAM = "pref_key_dvr_backup_cam";
    public static final String KEY_PREF_DVR_AUTO_CONNECT = "pref_key_dvr_auto_connect";
    public static final String KEY_PREF_DVR_AUTO_SHUT_TIME = "pref_key_dvr_auto_shut_time";
    public static final String KEY_PREF_DVR_WIFI_SSID = "pref_key_dvr_wifi_ssid";
    public static final String KEY_PREF_DVR_WIFI_PWD = "pref_key_dvr_wifi_password";
    public static final String KEY_PREF_DVR_SETUP = "pref_key_dvr_setup";

    // external gps
    public static final String KEY_PREF_EXTERNAL_GPS_ENABLED = "pref_key_external_gps_enabled";
    public static final String KEY_PREF_EXTERNAL_GPS_TYPE = "pref_key_external_gps_type";

    public static final String KEY_PREF_MOTIONLOCK_UNLOCK_SPEED = "pref_key_motionlock_unlock_speed";
    public static final String KEY_PREF_MOTIONLOCK_LOCK_SPEED = "pref_key_motionlock_lock_speed";
    public static final String KEY_PREF_MOTIONLOCK_ACCURACY_LIMIT = "pref_key_motionlock_accuracy_limit";

    // assumptive service
    public static final String KEY_PREF_ASSUMPTIVE_SERVICE_SETTINGS = "pref_key_assumptive_service_settings";
    public static final String KEY_PREF_ASSUMPTIVE_SERVICE_ENABLED = "pref_key_assumptive_service_enabled";
    public static final String KEY_PREF_ASSUMPTIVE_SERVICE_SETUP = "pref_key_assumptive_service_setup";
    public static final String KEY_PREF_ASSUMPTIVE_HALO_SIZE = "pref_key_assumptive_halo_size";
    public static final String KEY_PREF_ASSUMPTIVE_MAX_SPEED = "pref_key_assumptive_max_speed";
    public static final String KEY_PREF_ASSUMPTIVE_GPS_ACCURACY = "pref_key_assumptive_gps_accuracy";
    public static final String KEY_PREF_ASSUMPTIVE_DURATION_IN_HALO = "pref_key_assumptive_duration_in_halo";
    public static final String KEY_PREF_ASSUMPTIVE_GPS_STATUS_CHANGE_VOLUME = "pref_key_assumptive_gps_status_change_volume";
    public static final String KEY_PREF_ASSUMPTIVE_SET_TO_SKIP = "pref_key_assumptive_set_to_skip";
    public static final String KEY_PREF_ASSUMPTIVE_SERVICE_SUSPENDED = "pref_key_assumptive_service_suspended";

    // rfid
    public static final String KEY_PREF_RFID_ENABLED = "pref_key_rfid_enabled";
    public static final String KEY_PREF_RFID_BLUETOOTH = "pref_key_rfid_bluetooth_mac";
    public static final String KEY_PREF_RFID_INTERFACE = "pref_key_rfid_interface";
    public static final String KEY_PREF_RFID_MODE = "pref_key_rfid_mode";
    public static final String RFID_MODE_ASSIGN = "RFID_READASSIGN";
    public static final String RFID_MODE_READ = "RFID_READONLY";
    public static final String RFID_MODE_FULL = "RFID_FULLTHROTTLE";
    public static final String RFID_READER_GENERIC_BT = "RFID_GENERIC_BT";
    public static final String RFID_READER_USB_SERIAL = "RFID_USB_SERIAL";

    // scale
    public static final String KEY_PREF_SCALE_MODE = "pref_key_scale_mode";
    public static final String KEY_PREF_SCALE_BLUETOOTH = "pref_key_scale_bluetooth_mac";
    public static final String KEY_PREF_SCALE_INTERFACE = "pref_key_scale_interface";
    public static final String KEY_PREF_SCALE_UNIT = "pref_key_scale_unit";
    public static final String KEY_PREF_SCALE_VENDOR = "pref_key_scale_vendor";
    public static final String KEY_PREF_SCALE_ENABLED = "pref_key_scale_enabled";
    public static final String KEY_PREF_SCALE_WARNING_LIMIT = "pref_key_scale_warning_limit";

    public static final String SCALE_VENDOR_NONE = "SCALE_NONE";
    public static final String SCALE_VENDOR_LOADMAN = "SCALE_LOADMAN_LM200";
    public static final String SCALE_VENDOR_LABRIE = "SCALE_LABRIE_DIGILOAD";
    public static final String SCALE_VENDOR_VULCAN = "SCALE_VULCAN_V320";
    public static final String SCALE_VENDOR_DIGISENS = "SCALE_DIGISENS_ELEIRO";
    public static final String SCALE_VENDOR_AIRWEIGH = "SCALE_AIRWEIGH_BINMAXX";
    public static final String SCALE_READER_CORE_BT = "SCALE_CORE_BT";
    public static final String SCALE_READER_GENERIC_BT = "SCALE_GENERIC_BT";
    public static final String SCALE_READER_SANITARY_BT = "SCALE_SANITARY_RSBT2";
    public static final String SCALE_READER_USB_SERIAL = "SCALE_USB_SERIAL";

    // about
    public static final String KEY_PREF_APP_VERSION = "pref_key_about_emobile_version";
    public static final String KEY_PREF_DEVICE_ID = "pref_key_about_device_identifier";
    public static final String KEY_PREF_DEVICE_KEY = "pref_key_about_device_token";
    public static final String KEY_PREF_API_URL = "pref_key_api_url";

    public static final String SETTINGS_CHANGED_KEY = "com.dalrolio.android.emobile.SettingsActivity.SETTINGS_CHANGED";
    /**
     * Assigned in onCreate; both updateTitle and onPreferenceStartFragment write its title, so
     * both run only after onCreate.
     */
    public Toolbar toolbar;

    @Inject
    public WebCoreApi mApi;

    /**
     * Holds the subscription of the latest upload so onDestroy can dispose it; each upload call
     * overwrites it.
     */
    public Disposable uploadDisposable = null;

    @Override
    public void onButtonClick(int keyCode) {
    }

    /**
     * Only resets the title at the root screen; nested screens get their title in
     * onPreferenceStartFragment. For example, popping the last nested screen brings the back stack
     * count to 0, so the title returns to "<app title>  |  Settings".
     */
    private void updateTitle() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            toolbar.setTitle(getResources().getString(R.string.title_appbar) + "  |  Settings");
        }
    }

    /**
     * Makes the toolbar's up arrow act like the back button: pop a nested screen, or upload when
     * at the root.
     */
    private void onNavigationClicked(View v) {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            smartTruckSettingsUpload();
        } else {
            onBackPressed();
        }
    }

    /**
     * Runs on the main thread with the upload's boolean result. On success it calls the base back
     * handling directly, because this class's onBackPressed would start another upload at the
     * root. On failure the activity stays open and the dialog gets the retry Runnable built in the
     * upload method.
     */
    private void handleUploadResult(Runnable retry, ProgressDialog progressDialog, Boolean success) throws Throwable {
        if (success) {
            super.onBackPressed();
            progressDialog.dismiss();
        } else {
            SmartTruckAPIResultDialog.showRetryIgnoreDialog(this, retry, false);
            progressDialog.dismiss();
        }
    }

    /**
     * At the root the activity does not close here; closing waits for a successful upload result
     * in handleUploadResult.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            smartTruckSettingsUpload();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle(getResources().getString(R.string.title_appbar) + "  |  Settings");
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Fails fast if the layout's toolbar did not become an action bar, before the up arrow is
        // enabled.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Named reference to the activity, used by the listener lambdas below.
        SettingsActivity _this = this;

        // Fires after every push and pop, so the title is reset once the stack is empty again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> _this.updateTitle());
        toolbar.setNavigationOnClickListener(_this::onNavigationClicked);

        // Root screen; it is not added to the back stack, so at the root the back stack count is
        // 0, which is what routes back presses to the upload.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_settings_container, new SettingsFragment())
                .commit();
    }

    @Override
    public void onDestroy() {
        // Disposing stops the upload's callbacks from reaching this activity and its dialog after
        // destruction.
        if (this.uploadDisposable != null){
            this.uploadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceStartFragment(@NonNull PreferenceFragmentCompat caller, @NonNull Preference pref) {
        Bundle args = pref.getExtras();
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(),
                pref.getFragment() != null ? pref.getFragment() : "");
        fragment.setArguments(args);
        // Adding the transaction to the back stack makes the count non-zero, so the next back
        // press pops this screen instead of uploading.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_settings_container, fragment)
                .addToBackStack(null)
                .commit();
        // Shows the clicked preference's title, e.g. a preference titled "DVR" gives "<app title>
        // |  DVR".
        toolbar.setTitle(getResources().getString(R.string.title_appbar) + "  |  " + pref.getTitle());
        return true;
    }

    /**
     * The dialog is shown before the request starts and setCancelable(false) keeps the user from
     * dismissing it while the upload runs.
     */
    public void smartTruckSettingsUpload() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Uploading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        SettingsActivity _this = this;
        // This Runnable, handed to the dialog as its retry action, closes the activity through the
        // base back handling; it does not start the upload again.
        Runnable retry = () -> _this.superOnBackPressed();

        // The send runs on a new thread and its result is delivered on the main thread, where UI
        // calls are allowed. doFinally dismisses the dialog however the stream ends: success,
        // error or disposal. Only a success consumer is passed to subscribe.
        this.uploadDisposable = SmartTruckSettingsUtils.send()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(progressDialog::dismiss)
                .subscribe((s) -> _this.handleUploadResult(retry, progressDialog, s));
    }

    /**
     * Lets the lambda above reach the base back handling while skipping this class's override,
     * which at the root would upload again.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
