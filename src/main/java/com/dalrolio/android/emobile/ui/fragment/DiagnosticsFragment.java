/*
 * Builds a diagnostics screen from the preferences in R.xml.diagnostics and fills each
 * preference's summary, icon and click handler from several sources: permission checks, the
 * database through the shared repositories, device services, and static USB/serial state.
 * onCreatePreferences does the one-time work. It wires the permission check boxes to
 * EasyPermissions requests, starts an API health check on a background thread, loads pending and
 * first/last event data, and loads the route's extra record, after which the vendor, material code
 * and skip defaults become editable through list dialogs. Repository results are applied inside
 * their callbacks, so those summaries appear whenever the callbacks fire. updateSummaries writes
 * the device status texts and runs at creation and again from the refresh preference. The
 * temperature pinger started at creation is stopped on pause, on destroy or after its first
 * reading, and the health-check subscription is disposed in onDestroy.
 */
package com.dalrolio.android.emobile.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.callback.LoadCodeCallback;
import com.dalrolio.android.emobile.db.callback.LoadRouteExtraCallback;
import com.dalrolio.android.emobile.db.entity.ActuatorWire;
import com.dalrolio.android.emobile.db.entity.DvrStatus;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.rfid.ReaderServiceHelper;
import com.dalrolio.android.emobile.ui.UsbLoggingActivity;
import com.dalrolio.android.emobile.ui.viewmodels.DiagnosticsViewModel;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExternalGPSUtils;
import com.dalrolio.android.emobile.util.HealthUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.NumberUtils;
import com.dalrolio.android.emobile.util.RFIDUtils;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.dalrolio.android.emobile.util.SystemUtils;
import com.dalrolio.android.emobile.util.TemperaturePinger;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.webcore.models.ApiHealth;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A preference-only screen: every visible value is a Preference summary or icon, so changing the
 * screen means changing both R.xml.diagnostics keys and the findPreference lookups here, which
 * assume each key exists.
 */
public class DiagnosticsFragment extends PreferenceFragmentCompat {
    private static final String TAG = "DiagnosticsFragment";
    /**
     * This is passed to EasyPermissions as the request code. The annotation on onPermissionGranted
     * carries the same value, 1.
     */
    private final int requestCode = 1;
    /**
     * Static fields are initialised when the class is first loaded, so
     * CoreApplication.getsInstance() must already return the running application by then; the two
     * repositories below depend on its executors and database.
     */
    private static final CoreApplication coreApp = CoreApplication.getsInstance();
    /**
     * One repository instance is shared by every DiagnosticsFragment and is also handed out
     * through getRouteDefaultsRepository, so it must not hold per-screen state.
     */
    private static final RouteDefaultsRepository routeDefaultsRepository =
            new RouteDefaultsRepository(coreApp.getExecutors(), coreApp.getDatabase());
    private static final VehicleRepository vehicleRepository =
            new VehicleRepository(coreApp.getExecutors(), coreApp.getDatabase());
    /**
     * Both fields stay null until onCreatePreferences runs; onPause and onDestroy call
     * temperaturePinger directly and so rely on creation having happened first.
     */
    private DiagnosticsViewModel viewModel = null;
    private TemperaturePinger temperaturePinger = null;
    /**
     * Collects Rx subscriptions started by this fragment so onDestroy can dispose them together
     * and stop late results from touching preferences of a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreatePreferences(Bundle savedInstancesState, String rootKey) {
        // Must come before any findPreference call, since the lookups below only find preferences
        // once this XML has been inflated into the screen.
        setPreferencesFromResource(R.xml.diagnostics, rootKey);

        // Record context
        Context activityContext = getContext();

        // The view model is scoped to this fragment, so it survives configuration changes; the
        // pinger is given it, and temperature readings are read back from its LiveData further
        // down.
        viewModel = new ViewModelProvider(this).get(DiagnosticsViewModel.class);
        temperaturePinger = new TemperaturePinger(viewModel, requireContext());

        // Permissions
        CheckBoxPreference fineLocationPermPref =
                findPreference("pref_key_fine_location_permission");

        // A granted permission leaves the box ticked and disabled, so it can no longer be clicked;
        // only an ungranted box gets a click listener that starts a request.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            fineLocationPermPref.setChecked(true);
            fineLocationPermPref.setEnabled(false);
        } else {
            fineLocationPermPref.setChecked(false);
           fineLocationPermPref.setOnPreferenceClickListener(this::requestFineLocationPermission);
        }


        Preference bgLocationPermPref = findPreference("pref_key_bg_location_permission");

        // Background location exists as a separate permission only from API 29 (Q), so the request
        // path is wired only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
               CheckBoxPreference  checkBoxBGPermPref = (CheckBoxPreference) bgLocationPermPref;
                checkBoxBGPermPref.setChecked(true);
                checkBoxBGPermPref.setEnabled(false);
            } else {
                CheckBoxPreference checkBoxBGPermPref = (CheckBoxPreference) bgLocationPermPref;
                checkBoxBGPermPref.setChecked(false);
                checkBoxBGPermPref.setOnPreferenceClickListener(this::requestBackgroundLocationPermission);
            }
        } else {
            // Background permission not required for Android API < 29.
            // If the user has given fine location, we should display that
            // the BG location was also enabled.
            CheckBoxPreference checkBoxBGPermPref = (CheckBoxPreference) bgLocationPermPref;
            // Below API 29 the box mirrors fine location: it is ticked and disabled when fine
            // location is held, and otherwise left unticked with no click listener.
            if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                checkBoxBGPermPref.setChecked(true);
                checkBoxBGPermPref.setEnabled(false);
            }
        }

        CheckBoxPreference cameraPerPref =
                findPreference("pref_key_camera_permission");

        if (hasPermission(Manifest.permission.CAMERA)) {
            cameraPerPref.setChecked(true);
            cameraPerPref.setEnabled(false);
        } else {
            cameraPerPref.setChecked(false);
            cameraPerPref.setOnPreferenceClickListener(this::requestCameraPermission);
        }

        CheckBoxPreference storageCheckBoxPreference =
                findPreference("pref_key_storage_permission");

        // Both storage permissions must be held for the box to show as granted, and a click
        // requests both together.
        String[] per_str_arr ={
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (hasPermissions(per_str_arr)) {
            storageCheckBoxPreference.setChecked(true);
            storageCheckBoxPreference.setEnabled(false);
        } else {
            storageCheckBoxPreference.setChecked(false);
            storageCheckBoxPreference.setOnPreferenceClickListener(cp -> requestStoragePermission(per_str_arr, cp));
        }

        CheckBoxPreference contactsPermPref =
                findPreference("pref_key_contacts_permission");

        String[] per_str ={
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
        };

        // The request asks for both contact permissions, but the box's state here follows
        // READ_CONTACTS alone.
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            contactsPermPref.setChecked(true);
            contactsPermPref.setEnabled(false);
        } else {
            contactsPermPref.setChecked(false);
            contactsPermPref.setOnPreferenceClickListener(cp -> requestContactsPermission(per_str, cp));
        }

        Preference aPiConnectionPref = findPreference("pref_key_api_connection");
        // The API URL is read once at creation and shown as plain text; this preference has no
        // click handler.
        String url = CoreUtils.getAPIUrl(CoreApplication.getsInstance().getApplicationContext());
        aPiConnectionPref.setSummary(url);

        // API Health
        Preference apiHealthPref = findPreference("pref_key_api_health");
        // The health check runs on a new thread and its result is delivered on the main thread,
        // because updateHealthSummary changes a preference and may show a toast.
        Disposable subscribe = HealthUtils
                .doHealthCheck(Device.getDeviceIdentifier())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aHealth -> updateHealthSummary(apiHealthPref, aHealth));
        // Kept so onDestroy can dispose it if the check is still running when the screen goes
        // away.
        disposables.add(subscribe);


        // Pending Syncs
        Preference eventsPendingPref = findPreference("pref_key_event_pending");
        // Each of the following repository calls sets its summary only when its callback fires;
        // until then the preference keeps whatever summary the XML gives it.
        routeDefaultsRepository.getEvents(list -> setEventPendingSummary(eventsPendingPref,
                activityContext, list));

        Preference eventsImagePendingPref = findPreference("pref_key_event_image_pending_upload");
        routeDefaultsRepository.getImageEvents(list -> setImagePendingSummary(eventsImagePendingPref, list));

        Preference lastAutoSyncPref = findPreference("pref_key_last_auto_sync_time");
        routeDefaultsRepository.getLastUploadedEvent(list -> setLastSyncSummary(lastAutoSyncPref, list));

        Preference firstEventPref = findPreference("pref_key_first_event");
        routeDefaultsRepository.getFirstEvent(list -> setFirstEventSummary(firstEventPref, list));

        // Defaults
        Preference materialVendorPref = findPreference("pref_key_defaults_material_vendor");
        Preference materialCodePref = findPreference("pref_key_defaults_material_transaction_code");
        Preference defaultSkipPref = findPreference("pref_key_defaults_skip");
        // The three defaults hang off the route's extra record: only after it loads are vendors,
        // material codes and statuses fetched and matched against its stored ids, and the route id
        // is looked up again on every save.
        routeDefaultsRepository.getRouteExtra(CoreUtils.getRouteId(activityContext),
                new LoadRouteExtraCallback() {
                    @Override
                    public void onRouteExtraLoaded(RouteExtra aRouteExtra) {
                        routeDefaultsRepository
                              .getMaterialVendors(list -> setupVendorPreference(aRouteExtra, materialVendorPref, activityContext, list));

                        routeDefaultsRepository
                                .getMaterialCodes(new LoadCodeCallback() {
                                    @Override
                                    public void onCodesLoaded(List<Code> codes) {
                                        // items is built in the same order as codes, so the index
                                        // the dialog reports maps straight back to the same Code
                                        // in onCodeSelected.
                                        String[] items = new String[codes.size()];
                                        boolean defCodeFound = false;

                                        for (int index = 0; index < codes.size(); index++) {
                                            Code aCode = codes.get(index);
                                            items[index] = aCode.description;
                                            // Codes are matched by id; if several codes share the
                                            // default id, the last one in the list sets the
                                            // summary.
                                            if (aCode.id == aRouteExtra.getMaterialTransCodeId()) {
                                                // Found Default Code
                                                materialCodePref.setSummary(aCode.description);
                                                defCodeFound = true;
                                            }
                                        }

                                        if (!defCodeFound) {
                                            // The stored id is shown so a default that points at a
                                            // code absent from the database can still be
                                            // identified.
                                            materialCodePref.setSummary("Material Code not found in database. Code id : " + aRouteExtra.getMaterialTransCodeId());
                                        }


                                        // Setup code listener
                                        materialCodePref.setOnPreferenceClickListener(mc ->
                                                showCodeDialog(items, codes, activityContext, materialCodePref, mc));
                                    }

                                    // Returns false so the click is not marked as consumed; the
                                    // dialog itself handles the choice.
                                    private boolean showCodeDialog(String[] items, List<Code> codes, Context activityContext,
                                                                   Preference materialCodePref, Preference mc) {

                                        AlertDialog.Builder aBuilder = new AlertDialog.Builder(requireContext());
                                        aBuilder.setTitle("Material Codes | Select Default")
                                                .setCancelable(true)
                                        .setNegativeButton("Cancel", null)
                                        .setItems(items, (d, index) -> onCodeSelected(codes, activityContext, materialCodePref, d, index));

                                        AlertDialog aAlertDialog = aBuilder.create();
                                        aAlertDialog.show();

                                        return false;
                                    }

                                    // Saves the chosen code's id as the route default and updates
                                    // the summary straight away instead of reloading from the
                                    // database.
                                    public void onCodeSelected(List<Code> codes, Context activityContext, Preference materialCodePref, DialogInterface d, int index) {
                                        Code code = codes.get(index);
                                        routeDefaultsRepository.setDefaultMaterialCode(CoreUtils.getRouteId(activityContext), code.id);
                                        LogUtil.ilt(TAG, "Updated default material code : " + code.description);
                                        materialCodePref.setSummary(code.description);
                                    }
                                });

                        routeDefaultsRepository.getStatuses(list ->
                                setupSkipPreference(defaultSkipPref, aRouteExtra, activityContext, list));


                    }

                    @Override
                    public void onDataNotAvailable() {
                        // Without a route extra no click listeners are attached, so the three
                        // defaults stay read-only with this message.
                        materialVendorPref.setSummary("No route extras loaded.");
                        materialCodePref.setSummary("No route extras loaded.");
                        defaultSkipPref.setSummary("No route extras loaded.");
                    }

                    // Fills items in vendor order so a dialog index maps back to the same Vendor;
                    // an empty vendor list leaves the summary at "Vendor not found" and gives an
                    // empty dialog.
                    private void setupVendorPreference(RouteExtra aRouteExtra, Preference materialVendorPref,
                                                       Context activityContext, List<Vendor> vendors) {
                        String[] items = new String[vendors.size()];
                        boolean vendorFound = false;

                        for (int index = 0; index < vendors.size(); index++) {
                            Vendor aVendor = vendors.get(index);
                            items[index] = aVendor.name;
                            if (aVendor.id == aRouteExtra.getMaterialVendorId()) {
                                // Found Default Vendor
                                materialVendorPref.setSummary(aVendor.name);
                                vendorFound = true;
                            }
                        }

                        if (!vendorFound) {
                            materialVendorPref.setSummary("Vendor not found in database.");
                        }

                        // Setup preference listener
                        materialVendorPref.setOnPreferenceClickListener(mv ->
                                showVendorDialog(items, vendors, activityContext, materialVendorPref, mv));
                    }

                    // Same dialog pattern as the code dialog: Cancel just closes it, and picking
                    // an item calls onVendorSelected with that item's index.
                    private boolean showVendorDialog(String[] items, List<Vendor> vendors,
                                                     Context activityContext, Preference materialVendorPref, Preference mv) {

                        AlertDialog.Builder aBuilder = new AlertDialog.Builder(requireContext());
                        aBuilder.setTitle("Material Vendors | Select Default")
                                .setCancelable(true)
                                .setNegativeButton("Cancel", null)
                                .setItems(items, (d, index) -> onVendorSelected(vendors, activityContext, materialVendorPref, d, index));

                        AlertDialog aAlertDialog = aBuilder.create();
                        aAlertDialog.show();

                        return false;
                    }

                    // Stores the picked vendor's id as the route default, logs the name, and shows
                    // it at once as the summary.
                    public void onVendorSelected(List<Vendor> vendors, Context activityContext, Preference materialVendorPref,
                                                        DialogInterface d, int index) {
                        Vendor vendor = vendors.get(index);
                        routeDefaultsRepository.setDefaultVendor(CoreUtils.getRouteId(activityContext), vendor.id);
                        LogUtil.ilt(TAG, "Updated default vendor : " + vendor.name);
                        materialVendorPref.setSummary(vendor.name);
                    }

                    // With no statuses the summary reports this and no click listener is set, so
                    // no default can be chosen.
                    private void setupSkipPreference(@NonNull Preference defaultSkipPref, RouteExtra aRouteExtra,
                                                     Context activityContext, List<Status> statuses) {
                        if (statuses.size() > 0) {
                            // One extra slot is reserved at index 0 for the fixed SKIP entry; for
                            // example, statuses A (id 5) and B (id 7) give items ["SKIP", "A",
                            // "B"].
                            String[] items = new String[statuses.size() + 1];
                            boolean skipFound = false;

                            items[0] = "SKIP";
                            for (int index = 0; index < statuses.size(); index++) {
                                Status aStatus = statuses.get(index);

                                // Index 0 is reserved for the actual SKIP
                                items[index + 1] = aStatus.name;

                                if (aStatus.id == aRouteExtra.getSkipStatus()) {
                                    // Found Default
                                    defaultSkipPref.setSummary(aStatus.name);
                                    skipFound = true;
                                }
                            }

                            // A stored skip id that matches no status is shown as SKIP, the same
                            // label as the fixed first entry.
                            if (!skipFound) {
                                defaultSkipPref.setSummary("SKIP");
                            }

                            // Setup preference listener
                            defaultSkipPref.setOnPreferenceClickListener(mv ->
                                    showSkipDialog(items, activityContext, defaultSkipPref, statuses, mv));
                        } else {
                            defaultSkipPref.setSummary("Status not found in database.");
                        }
                    }

                    private boolean showSkipDialog(String[] items, Context activityContext, Preference defaultSkipPref,
                                                   List<Status> statuses, Preference mv) {

                        AlertDialog.Builder aBuilder = new AlertDialog.Builder(requireContext());
                        aBuilder.setTitle("Skip Actions | Select Default")
                                .setCancelable(true)
                                .setNegativeButton("Cancel", null)
                                .setItems(items, (d, index) -> onSkipSelected(activityContext, defaultSkipPref, statuses, d, index));

                        AlertDialog aAlertDialog = aBuilder.create();
                        aAlertDialog.show();

                        return false;
                    }

                    public void onSkipSelected(Context activityContext, Preference defaultSkipPref,
                                                      List<Status> statuses, DialogInterface d, int index) {
                        // Index 0 stores the fixed value 3 rather than a status id; any other
                        // index is shifted down by one, so in the example above tapping "B" (index
                        // 2) reads statuses.get(1) and stores 7.
                        if (index == 0) {
                            routeDefaultsRepository.setDefaultSkip(CoreUtils.getRouteId(activityContext), 3);
                            LogUtil.ilt(TAG, "Updated default skip action : Skip");
                            defaultSkipPref.setSummary("SKIP");
                        } else {
                            // Index 0 is reserved for SKIP
                            Status status = statuses.get(index - 1);
                            routeDefaultsRepository.setDefaultSkip(CoreUtils.getRouteId(activityContext),
                                    status.id);
                            LogUtil.ilt(TAG, "Updated default skip action : " + status.name);
                            defaultSkipPref.setSummary(status.name);
                        }
                    }
                });

        // Device hardware health/stats
        Preference batteryPowerPref = findPreference("pref_key_internal_battery_power");
        Preference batteryLifespanPref = findPreference("pref_key_internal_battery_lifespan");
        Preference batteryTempPref = findPreference("pref_key_internal_battery_temperature");

        // Battery percentage
        BatteryManager bm = (BatteryManager) requireContext().getSystemService(Context.BATTERY_SERVICE);
        // Capacity is the remaining charge as a whole percentage, read once here and not refreshed
        // by the refresh preference.
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // Battery temperature
        temperaturePinger.startGetTemperatureLoop();
        viewModel.getTemperatureLiveData().observe(this,
                (temperature) -> updateTemperature(batteryTempPref, temperature));

        batteryPowerPref.setSummary(batLevel + "%");
        // Battery lifespan is not filled in anywhere in this class, so the preference is hidden.
        batteryLifespanPref.setVisible(false);

        Preference externalDeviceLoggingPref = findPreference("pref_key_external_device_logging");
        externalDeviceLoggingPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(@NonNull Preference preference) {
                // Built on the application context from getCoreApp but started through this
                // fragment's startActivity, so it opens like any other screen from here.
                Intent intent = new Intent(getCoreApp(), UsbLoggingActivity.class);
                startActivity(intent);
                return true;
            }
        });

        Preference externalDeviceRefreshPref = findPreference("pref_key_external_devices_refresh");
        externalDeviceRefreshPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(@NonNull Preference preference) {
                // Re-runs only updateSummaries; the permission boxes, API health, pending events
                // and route defaults set earlier in onCreatePreferences are not reloaded.
                refreshSummaries(DiagnosticsFragment.this, activityContext);
                return true;
            }
        });

        // Fills the device, DVR and logging summaries for the first time; the same code runs again
        // on each refresh.
        updateSummaries(activityContext);
    }

    @Override
    public void onDestroy() {
        // Stops the temperature loop and disposes the health-check subscription before the
        // superclass tears the fragment down.
        temperaturePinger.endGetTemperatureLoop();
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops temperature polling while the screen is not in front; nothing in this class
        // restarts it after a resume.
        temperaturePinger.endGetTemperatureLoop();
        super.onPause();
    }

    /**
     * A static entry point that runs the instance's private updateSummaries on the given fragment.
     */
    public static void refreshSummaries(DiagnosticsFragment fragment, Context activityContext) {
        fragment.updateSummaries(activityContext);
    }

    private void updateTemperature(Preference batteryTempPref, Integer temperature) {
        int tempInCel = temperature;
        // Integer arithmetic truncates: 37 °C gives 37*9 = 333, 333/5 = 66, +32 = 98 °F rather
        // than 98.6; 40 °C gives exactly 104 °F.
        int tempInFah = (temperature * 9 / 5) + 32;

        try {
            batteryTempPref.setSummary(tempInCel + "° Celsius or " + tempInFah + "° Fahrenheit");
            // At 44 °C or higher the icon and title switch to the danger variants; a later lower
            // reading does not switch them back.
            if (temperature >= 44) {
                batteryTempPref.setIcon(R.drawable.ic_error);
                batteryTempPref.setTitle(R.string.pref_internal_battery_temperature_danger);
            }
        } catch (Throwable ignored) {
        }
        // Ends polling after a single reading, so one start gives one temperature update.
        temperaturePinger.endGetTemperatureLoop();
    }

    /*
     * Permission Handling
     */

    private boolean hasPermission(@NonNull String permission) {
        // Checks against the hosting activity, so it must not be called while the fragment is
        // detached, because requireActivity throws then.
        return EasyPermissions.hasPermissions(requireActivity(), permission);
    }

    private boolean hasPermissions(@NonNull String[] permission) {
        return EasyPermissions.hasPermissions(requireActivity(), permission);
    }

    private boolean requestFineLocationPermission(Preference locationPermissionPref) {
        Toaster.shortToast("Requesting fine location permission...");
        // The request is asynchronous: when this returns, the user has not answered yet, so the
        // box can only reflect the state from before the request.
        requestPermission(new String[] {Manifest.permission.ACCESS_FINE_LOCATION});
        // Each box has already toggled itself before its listener runs, so it is set back to the
        // permission's state; onPermissionGranted ticks it once the permission is granted.
        ((CheckBoxPreference) locationPermissionPref).setChecked(hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        return false;
    }

    private boolean requestBackgroundLocationPermission(Preference backgroundLocationPermissionPref) {
        Toaster.shortToast("Requesting background location permission...");
        requestPermission(new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION});
        ((CheckBoxPreference) backgroundLocationPermissionPref).setChecked(hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        return false;
    }

    private boolean requestCameraPermission(Preference cameraPermissionPref) {
        Toaster.shortToast("Requesting camera permission...");
        requestPermission(new String[] {Manifest.permission.CAMERA});
        ((CheckBoxPreference) cameraPermissionPref).setChecked(hasPermission(Manifest.permission.CAMERA));
        return false;
    }

    private boolean requestStoragePermission(String[] storage_per_str_arr, Preference storageCheckBoxPreference) {
        Toaster.shortToast("Requesting storage permission...");
        requestPermission(storage_per_str_arr);
        ((CheckBoxPreference) storageCheckBoxPreference).setChecked(hasPermissions(storage_per_str_arr));
        return false;
    }

    private boolean requestContactsPermission(String[] contacts_per_str_arr, Preference contactsPermPref) {
        Toaster.shortToast("Requesting contacts permission...");
        requestPermission(contacts_per_str_arr);
        ((CheckBoxPreference) contactsPermPref).setChecked(hasPermission(Manifest.permission.READ_CONTACTS));
        return false;
    }

    /**
     * EasyPermissions calls this through the annotation once every permission in a request made
     * with code 1 is granted; it rechecks all five boxes, since it cannot tell which box started
     * the request.
     */
    @AfterPermissionGranted(1)
    private void onPermissionGranted() {
        tickIfGranted("pref_key_fine_location_permission", Manifest.permission.ACCESS_FINE_LOCATION);
        tickIfGranted("pref_key_bg_location_permission", Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        tickIfGranted("pref_key_camera_permission", Manifest.permission.CAMERA);
        tickIfGranted("pref_key_storage_permission", Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tickIfGranted("pref_key_contacts_permission", Manifest.permission.READ_CONTACTS);
    }

    /** A box whose permissions are now held is ticked and disabled, as onCreate shows it. */
    private void tickIfGranted(String key, String... permissions) {
        CheckBoxPreference permissionPref = findPreference(key);
        // A missing key, or permissions still not held, leaves the box as it is, so this is
        // harmless for boxes unrelated to the request.
        if (permissionPref != null && hasPermissions(permissions)) {
            permissionPref.setChecked(true);
            permissionPref.setEnabled(false);
        }
    }

    /**
     * Already-held permissions only produce a toast; otherwise EasyPermissions shows the rationale
     * text if needed and asks for all given permissions under one request code.
     */
    public void requestPermission(String[] per_str_arr) {
        if (hasPermissions(per_str_arr)) {
            Toaster.shortToast("Location permission has already been granted.");
        } else {
            EasyPermissions.requestPermissions(this,
                    "Please grant the  permission for eMobile to work correctly.",
                    requestCode,
                    per_str_arr
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions find and call the
        // @AfterPermissionGranted(1) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /*
     * Summary Update Methods
     */
    private void updateSummaries(Context activityContext) {

        // Devices
        // Internal GPS
        Preference externalGPSPref = findPreference("pref_key_internal_gps");
        // Loads recent DLO-type events and builds the internal GPS text from them; the lookup is
        // skipped when the preference key is absent from the screen.
        if (externalGPSPref != null) {
            routeDefaultsRepository.getEvents(EventType.DLO,
                    eventList -> setInternalGpsSummary(externalGPSPref, eventList));
        }

        // External GPS
        Preference externalUsbGPSPref = findPreference("pref_key_external_device_gps");
        // The USB status is checked as a chain, and the first missing step decides both text and
        // icon: not connected or detached is red, no permission is yellow, connected but not
        // started is red, started with no fix yet is yellow, and started with a fix is yellow or
        // green depending on its age.
        if (ExternalGPSUtils.getExternalGPSEnabled(getActivity())) {
            StringBuilder sb = new StringBuilder();
            Drawable drawable = null;
            sb.append("Status: ");
            sb.append("Enabled.");

            if (SystemUtils.isExternalDeviceConnected(getActivity())) {
                if (UsbRWSerialServiceHelper.bExternalGPSAttached) {
                    sb.append("  USB attached.");
                    if (UsbRWSerialServiceHelper.bExternalGPSPermissionGranted) {
                        sb.append("  Permission granted.");
                        if (UsbRWSerialServiceHelper.mSerialController.bGPSStarted) {
                            sb.append("  Started.");

                            // Check for location
                            sb.append("\nLast Location:");
                            if (UsbRWSerialServiceHelper.stLastExternalGPSLocation == null) {
                                sb.append("None.");
                                drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
                            } else {
                                long gpstime = UsbRWSerialServiceHelper.stLastExternalGPSLocation.getTime();
                                long utime = new Date().getTime();

                                TimeZone tz = TimeZone.getDefault();

                                // Both times in seconds
                                gpstime = ((gpstime + tz.getOffset(utime)) / 1000L);
                                utime = (utime / 1000L);

                                String oldLocation = "";
                                // A fix more than 60 seconds from now either way is flagged; for
                                // example, with a zero offset, a fix taken 90 s ago gives |gpstime
                                // − utime| = 90 > 60, so a yellow icon and " > 60s OLD".
                                if (Math.abs(gpstime - utime) > 60L) {
                                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
                                    oldLocation = " > 60s OLD";
                                } else {
                                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_green);
                                }

                                sb.append(" Latitude: ").append(Location.convert(UsbRWSerialServiceHelper.stLastExternalGPSLocation.getLatitude(), Location.FORMAT_DEGREES));
                                sb.append(" Longitude: ").append(Location.convert(UsbRWSerialServiceHelper.stLastExternalGPSLocation.getLongitude(), Location.FORMAT_DEGREES));
                                // The shown time comes from the offset-adjusted seconds,
                                // multiplied back to milliseconds for formatDateTime.
                                sb.append(" Time: ").append(formatDateTime(gpstime * 1000L)).append(oldLocation);
                                sb.append(".");
                            }
                        } else {
                            sb.append("  NOT Started.");
                            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                        }
                    } else {
                        sb.append("  Permission NOT granted.");
                        drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
                    }
                } else {
                    sb.append("  USB detached.");
                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                }
            } else {
                sb.append("  USB NOT connected.");
                drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
            }

            externalUsbGPSPref.setSummary(sb.toString());
            externalUsbGPSPref.setIcon(drawable);
        } else {
            externalUsbGPSPref.setSummary("Status: Disabled.");
            externalUsbGPSPref.setIcon(null);
        }

        // Actuator
        Preference actuatorPref = findPreference("pref_key_external_device_actuator");
        // The actuator summary needs the configured wires from the database, so it is built in the
        // callback; when disabled, the text is set directly and the icon removed.
        if (ActuatorUtils.getActuatorEnabled(getActivity())) {
            vehicleRepository
                    .getActuatorWires(list -> setActuatorSummary(activityContext, actuatorPref, list));
        } else {
            actuatorPref.setSummary("Status: Disabled.");
            actuatorPref.setIcon(null);
        }

        // Scale
        Preference scalePref = findPreference("pref_key_external_device_scale");
        if (ScaleUtils.getScaleEnabled(getActivity())) {
            StringBuilder sb = new StringBuilder();
            Drawable drawable = null;
            sb.append("Status: ");
            sb.append("Enabled.");
            // Bluetooth is checked first: if it is on, the USB serial branch is never looked at.
            // If neither mode is on, the summary stays "Status: Enabled." with no icon.
            if (ScaleUtils.getScaleBluetoothEnabled(getActivity())) {
                sb.append("  Bluetooth.");
                if (ReaderServiceHelper.isServiceRunning(requireActivity())) {
                    sb.append("  Read Service running.");
                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_green);
                } else {
                    sb.append("  Read Service NOT running.");
                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                }
            } else if (ScaleUtils.getScaleUSBSerialEnabled(getActivity())) {
                if (SystemUtils.isExternalDeviceConnected(getActivity())) {
                    if (UsbRWSerialServiceHelper.bScaleAttached) {
                        sb.append("  USB attached.");
                        if (UsbRWSerialServiceHelper.bScalePermissionGranted) {
                            sb.append("  Permission granted.");
                            if (UsbRWSerialServiceHelper.mSerialController.bScaleStarted) {
                                sb.append("  Started.");

                                // Check for weight
                                sb.append("\nLast Weight: ");
                                // A stored weight of -99 is shown as "None." with a yellow icon;
                                // any other value is printed with its reading time.
                                if (UsbRWSerialServiceHelper.iLastScaleWeight == -99) {
                                    sb.append("None.");
                                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
                                } else {
                                    sb.append(UsbRWSerialServiceHelper.iLastScaleWeight);
                                    sb.append(" Time:").append(formatDateTime(UsbRWSerialServiceHelper.lLastScaleTime));
                                    sb.append(".");
                                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_green);
                                }
                            } else {
                                sb.append("  NOT Started.");
                                drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                            }
                        } else {
                            sb.append("  Permission NOT granted.");
                            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
                        }
                    } else {
                        sb.append("  USB detached.");
                        drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                    }
                } else {
                    sb.append("  USB NOT connected.");
                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                }
            }

            scalePref.setSummary(sb.toString());
            scalePref.setIcon(drawable);
        } else {
            scalePref.setSummary("Status: Disabled.");
            scalePref.setIcon(null);
        }

        // RFID
        Preference rfidPref = findPreference("pref_key_external_device_rfid");
        // Same structure as the scale: Bluetooth is checked before USB serial, and with neither on
        // the text stops at "Enabled." with no icon.
        if (RFIDUtils.getRFIDEnabled(getActivity())) {
            StringBuilder sb = new StringBuilder();
            Drawable drawable = null;
            sb.append("Status: ");
            sb.append("Enabled.");

            if (RFIDUtils.getRFIDBluetoothEnabled(getActivity())) {
                sb.append("  Bluetooth.");
                if (ReaderServiceHelper.isServiceRunning(requireActivity())) {
                    sb.append("  Read Service running.");
                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_green);
                } else {
                    sb.append("  Read Service NOT running.");
                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                }
            } else if (RFIDUtils.getRFIDUSBSerialEnabled(getActivity())) {
                if (SystemUtils.isExternalDeviceConnected(getActivity())) {
                    if (UsbRWSerialServiceHelper.bRFIDAttached) {
                        sb.append("  USB attached.");
                        if (UsbRWSerialServiceHelper.bRFIDPermissionGranted) {
                            sb.append("  Permission granted.");
                            if (UsbRWSerialServiceHelper.mSerialController.bRFIDStarted) {
                                sb.append("  Started.");

                                // Check for tag
                                sb.append("\nLast Tag: ");
                                // An empty last tag is shown as "None." with a yellow icon; a
                                // non-empty tag is printed with its read time and a green icon.
                                if (UsbRWSerialServiceHelper.sLastRFIDTag.isEmpty()) {
                                    sb.append("None.");
                                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
                                } else {
                                    sb.append(UsbRWSerialServiceHelper.sLastRFIDTag);
                                    sb.append(" Time:").append(formatDateTime(UsbRWSerialServiceHelper.lLastRFIDTime));
                                    sb.append(".");
                                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_green);
                                }
                            } else {
                                sb.append("  NOT Started.");
                                drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                            }
                        } else {
                            sb.append("  Permission NOT granted.");
                            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
                        }
                    } else {
                        sb.append("  USB detached.");
                        drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                    }
                } else {
                    sb.append("  USB NOT connected.");
                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                }
            }

            rfidPref.setSummary(sb.toString());
            rfidPref.setIcon(drawable);
        } else {
            rfidPref.setSummary("Status:" + "Disabled.");
            rfidPref.setIcon(null);
        }

        // DVR
        // Dvr Configuration
        Preference dvrPref = findPreference("pref_key_external_device_dvr");
        // The DVR summary needs two loads: the vehicle's DVR statuses here, then the named
        // statuses inside loadDvrStatusSummary, before setDvrSummary can write any text.
        if (CameraUtils.getDVREnabled()) {
            routeDefaultsRepository
                    .getDvrStatuses(String.valueOf(CoreUtils.getVehicle(CoreApplication.getsInstance().getApplicationContext())),
                            dvrStatuses -> loadDvrStatusSummary(activityContext, dvrPref, dvrStatuses));
        } else {
            dvrPref.setSummary("Status: " + "Disabled.");
            dvrPref.setIcon(null);
        }



        // Logging
        Preference loggingLevelPref = findPreference("pref_key_logging_level");
        // The new value is parsed as an int, so a non-numeric entry throws here; returning true
        // lets the preference store the new level after the summary is updated.
        loggingLevelPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                int loglevel = Integer.parseInt(newValue.toString());
                updateLoggingLevelSummary(DiagnosticsFragment.this, preference, loglevel);
                return true;
            }
        });
        Preference loggingFolderPref = findPreference("pref_key_logging_folder");
        // The saved level is read from LogUtil as a string and parsed, so the summary matches the
        // stored setting when the screen opens.
        int loglevel = Integer.parseInt(LogUtil.getAdvancedLoggingLevel());
        setLoggingLevelSummary(loggingLevelPref, loglevel);
        // The logging folder picker is offered only from API 30 (R) on; on older versions the
        // preference is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            loggingFolderPref.setSummary(LogUtil.getLoggingFolder());
            loggingFolderPref.setOnPreferenceClickListener(this::openLoggingFolder);
        } else {
            loggingFolderPref.setVisible(false);
        }
    }

    /**
     * Builds the internal GPS text from an event list: position and time come from the first event
     * only, the accuracy average uses every event, and an empty list gives "Inactive.".
     */
    private void setInternalGpsSummary(Preference externalGPSPref, List<Event> events) {
        StringBuilder sb = new StringBuilder();
        sb.append("Status: ");

        if (events.size() > 0) {
            long timeLastRecorded = 0;
            double trueCount = 0.0;
            double latitude = 0.0;
            double longitude = 0.0;
            boolean cloudError = false;
            int iSent = 0;

            for (int i = 0; i < events.size(); i++) {
                Event e = events.get(i);
                // A bad number in the first event's GPS fields is swallowed and leaves latitude,
                // longitude and that event's accuracy at 0.
                if (i == 0) {
                    timeLastRecorded = NetworkUtils.getDate(e.eventDateString).getTime();
                    iSent++;
                    try {
                        trueCount = Double.parseDouble(e.gpsAccuracy);
                        latitude = Double.parseDouble(e.gpsLatitude);
                        longitude = Double.parseDouble(e.gpsLongitude);
                    } catch (Exception ee) {
                    }
                } else {
                    // The difference is in milliseconds and is always measured from the first
                    // event's time, not from the previous event, so 60 * 1000 is one minute from
                    // the first event.
                    long secSinceLastRecord = (timeLastRecorded - NetworkUtils.getDate(e.eventDateString).getTime());
                    // Count events until the first gap of more than a minute
                    if (!cloudError) {
                        // The first event past one minute is still counted before counting stops:
                        // events at 0, 30, 50, 90 and 100 s from the first give iSent = 4.
                        if (secSinceLastRecord > (60 * 1000)) {
                            cloudError = true;
                        }

                        iSent++;

                    }
                    // Unlike the first event, a parse failure here is not caught and leaves this
                    // method.
                    trueCount += Double.parseDouble(e.gpsAccuracy);
                }
            }

            // The average divides by every event, rounded to 2 places: accuracies 4, 6 and 5 sum
            // to 15, and 15 / 3 = 5.0.
            String accuracyCloud = String.valueOf(NumberUtils.round(trueCount / events.size(), 2));

            sb.append("Active.");
            sb.append("  Last Location: ");
            sb.append("Latitude: ").append(Location.convert(latitude, Location.FORMAT_DEGREES));
            sb.append(" Longitude: ").append(Location.convert(longitude, Location.FORMAT_DEGREES));
            sb.append(" Time: ").append(formatDateTime(timeLastRecorded)).append(".");
            sb.append("\nNumber of events sent: ").append(iSent);
            sb.append(".  Average accuracy: ").append(accuracyCloud).append(".");
        } else {
            sb.append("Inactive.");
        }

        externalGPSPref.setSummary(sb.toString());
    }

    /**
     * Declared to throw Throwable so it fits as the Rx subscriber's consumer; an offline result
     * sets the summary from HealthUtils and also shows a long toast with the server's message.
     */
    private static void updateHealthSummary(Preference apiHealthPref, ApiHealth aHealth) throws Throwable {
        if (!aHealth.isOnline()) {
            apiHealthPref.setSummary("Offline. " + HealthUtils.reportHealthResult(aHealth));
            Toaster.longToast("EnCore servers seems to be offline. Please contact your route supervisor if the problem persists. "
                    + aHealth.getMessage());
        } else {
            apiHealthPref.setSummary("Online");
        }
    }

    /**
     * An empty list gives "Pending : 0" and no click listener, so tapping does nothing; otherwise
     * a tap starts an upload of the stored events.
     */
    private void setEventPendingSummary(@NonNull Preference eventsPendingPref, @NonNull Context activityContext, @NonNull List<Event> events) {
        eventsPendingPref.setSummary("Pending : " + events.size());

        if (!events.isEmpty()) {
            eventsPendingPref
                    .setOnPreferenceClickListener(ep -> uploadEventsOnClick(activityContext, ep));
        }
    }

    /**
     * The click uploads the list captured at load time; images added later are not included until
     * the screen loads the list again.
     */
    private void setImagePendingSummary(@NonNull Preference eventsImagePendingPref, @NonNull List<ImageEvent> events) {
        eventsImagePendingPref.setSummary("Pending : " + events.size());

        if (!events.isEmpty()) {
            // Setup OnClickListener
            eventsImagePendingPref
                    .setOnPreferenceClickListener(ip -> uploadImageEvents(events, ip));

        }
    }

    /**
     * Hands the captured list to the shared sync helper; the summary is not updated after the
     * upload.
     */
    private boolean uploadImageEvents(List<ImageEvent> imageEvents, Preference dp) {
        LogUtil.ilt(TAG, "Uploading image events...");
        CoreApplication.sSyncHelper.performImageUpload(imageEvents, requireContext());
        return false;
    }

    /**
     * Returns false after starting the upload, so the click is not marked as consumed.
     */
    private static boolean uploadEventsOnClick(Context activityContext, Preference preference) {
        LogUtil.ilt(TAG, "Uploading events...");
        EventUtils.uploadEvents(activityContext);
        return false;
    }

    /**
     * Only exactly one result is treated as the last upload; an empty list, or any other count,
     * shows the not-yet-synced text.
     */
    private void setLastSyncSummary(Preference lastAutoSyncPref, List<Event> events) {
        if (events.size() == 1) {
            lastAutoSyncPref.setSummary(formatDateTime(new Date(events.get(0).sentTime)
                    .getTime()));
        } else {
            lastAutoSyncPref.setSummary("Events sync has not occurred yet.");
        }
    }

    /**
     * Same single-result rule as the last sync, but it parses the event's date string instead of
     * using a stored time.
     */
    private void setFirstEventSummary(Preference firstEventPref, List<Event> events) {
        if (events.size() == 1) {
            firstEventPref.setSummary(formatDateTime(NetworkUtils.getDate(events.get(0).eventDateString)
                    .getTime()));
        } else {
            firstEventPref.setSummary("No events has been recorded yet.");
        }
    }

    /**
     * Formats in the device's default time zone and locale; 0 or a negative time gives an empty
     * string, which callers use for "no time recorded".
     */
    private String formatDateTime(long timeLong) {
        if (timeLong > 0) {

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
            return sdf1.format(timeLong);
        } else {
            return "";
        }
    }

    /**
     * Called from the wire lookup callback; "USB attached." follows from the external device check
     * alone, and the remaining steps read static flags kept by UsbRWSerialServiceHelper.
     */
    private void setActuatorSummary(Context activityContext, Preference actuatorPref, List<ActuatorWire> actuatorWires) {
        StringBuilder sb = new StringBuilder();
        Drawable drawable = null;
        sb.append("Status: ");
        sb.append("Enabled.");

        if (SystemUtils.isExternalDeviceConnected(getActivity())) {
            sb.append("  USB attached.");
            if (UsbRWSerialServiceHelper.bActuatorPermissionGranted) {
                sb.append("  Permission granted.");
                if (UsbRWSerialServiceHelper.bActuatorStarted) {
                    sb.append("  Started.");

                    sb.append("\nActions:");
                    // Channels are numbered from 1 in list order; for example, two wires give "
                    // Channel 1: Action:… Channel 2: Action:…".
                    if (actuatorWires.size() == 0) {
                        sb.append(" None setup.");
                    } else {
                        for (int i = 0; i < actuatorWires.size(); i++) {
                            ActuatorWire aw = actuatorWires.get(i);
                            sb.append(" Channel ");
                            sb.append(i + 1);
                            sb.append(": ");
                            sb.append("Action:" + aw.getAction());
                        }
                    }

                    // Hardware status
                    sb.append("\nHW Status: ");
                    // Only codes 0, 1, 2, 3 and 9 add a label; any other code leaves "HW Status: "
                    // empty and the icon null.
                    switch(UsbRWSerialServiceHelper.iActuatorStatus) {
                        case 0: sb.append("Off.");
                            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_grey);
                            break;
                        case 1: sb.append("On.");
                            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_green);
                            break;
                        case 2: sb.append("Not setup.");
                            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
                            break;
                        case 3: sb.append("USB port closed.");
                            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                            break;
                        case 9: sb.append("Error.");
                            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                            break;
                    }

                    // A read time of 0 or less means no actuator event has been seen yet.
                    if (UsbRWSerialServiceHelper.lLastActuatorOnReadTime > 0) {
                        sb.append("  Last event: ");
                        sb.append(formatDateTime(UsbRWSerialServiceHelper.lLastActuatorOnReadTime));
                        sb.append(".");
                    } else {
                        sb.append("  No event.");
                    }
                } else {
                    sb.append("  NOT Started.");
                    drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
                }
            } else {
                sb.append("  Permission NOT granted.");
                drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_yellow);
            }
        } else {
            sb.append("  USB NOT connected.");
            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
        }

        actuatorPref.setSummary(sb.toString());
        actuatorPref.setIcon(drawable);
    }

    /**
     * The true argument is passed as given to getStatuses; the resulting names are used only to
     * label the DVR actions.
     */
    private static void loadDvrStatusSummary(Context activityContext, Preference dvrPref,
                                             List<DvrStatus> dvrStatuses) {
        routeDefaultsRepository.getStatuses(true,
                statuses -> setDvrSummary(dvrStatuses, activityContext, dvrPref, statuses));
    }

    /**
     * Static, so it uses the application context for Wi-Fi and the supplied activity context only
     * for icons; wifi off is red, wifi on without a camera connection is red, and a connected
     * camera is green.
     */
    private static void setDvrSummary(List<DvrStatus> dvrStatuses, Context activityContext,
                                      Preference dvrPref, List<Status> statuses) {
        StringBuilder sb = new StringBuilder();
        Drawable drawable = null;
        sb.append("Status: ");
        sb.append("Enabled.");

        WifiManager wifiManager =
                (WifiManager) CoreApplication.getsInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager.isWifiEnabled()) {
            sb.append("  Wifi enabled");
            if (CameraUtils.bExternalCameraConnected) {
                sb.append(" & connected.");
                sb.append("\nCameras: ").append(CameraUtils.getDvrCamCount());
                sb.append("  Primary: ").append(CameraUtils.getDvrPrimaryCamId());

                // The backup camera id is shown only when more than one camera is reported.
                if (CameraUtils.getDvrCamCount() > 1) {
                    sb.append(" Backup: ").append(CameraUtils.getDvrBackupCamId());
                }

                // List the configured DVR actions
                if (dvrStatuses.size() > 0) {
                    sb.append("\nActions: ");
                    // Each DVR status is shown by the name of the status with the same id, or by
                    // its raw id if none matches, followed by its camera ids; for example,
                    // "Pickup: Camera: 1: Camera: 2, ". Every entry ends with ", ", the last one
                    // included.
                    for (int i = 0; i < dvrStatuses.size(); i++) {
                        DvrStatus ds = dvrStatuses.get(i);
                        boolean found = false;
                        for (int j = 0; j < statuses.size(); j++) {
                            Status s = statuses.get(j);
                            if (s.id == ds.getStatusId()) {
                                sb.append(s.name);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            sb.append(ds.getStatusId());
                        }
                        for (int cam : ds.getCamIds()) {
                            sb.append(": Camera: ").append(cam);
                        }
                        sb.append(", ");
                    }
                }

                drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_green);
            } else {
                sb.append(", but not connected.");
                drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
            }
        } else {
            sb.append("  Wifi disabled.");
            drawable = AppCompatResources.getDrawable(activityContext, R.drawable.ic_pref_red);
        }

        dvrPref.setSummary(sb.toString());
        dvrPref.setIcon(drawable);
    }

    /**
     * Static entry used by the logging change listener to reach the instance's private summary
     * setter.
     */
    public static void updateLoggingLevelSummary(DiagnosticsFragment fragment, Preference loggingLevelPref, int loglevel) {
        fragment.setLoggingLevelSummary(loggingLevelPref, loglevel);
    }

    /**
     * Levels 0 to 4 each get a fixed description; any other value leaves the previous summary
     * unchanged.
     */
    private void setLoggingLevelSummary(@NonNull Preference loggingLevelPref, int loglevel) {
        switch (loglevel) {
            case 0:
                loggingLevelPref.setSummary("Logging only Errors");
                break;
            case 1:
                loggingLevelPref.setSummary("Logging Errors and Warnings");
                break;
            case 2:
                loggingLevelPref.setSummary("Logging Errors, Warnings and Information level");
                break;
            case 3:
                loggingLevelPref.setSummary("Logging Errors, Warnings, Information and Details level");
                break;
            case 4:
                loggingLevelPref.setSummary("Logging is set to Verbose");
                break;
        }
    }

    /**
     * Exposes the shared static repository so other classes can reuse the same instance.
     */
    public static RouteDefaultsRepository getRouteDefaultsRepository() {
        return routeDefaultsRepository;
    }

    /**
     * Returns true after asking LogUtil to open the folder picker, so the click counts as handled.
     */
    private boolean openLoggingFolder(Preference loggingFolderPref) {
        LogUtil.requestLoggingFolder(requireActivity());
        return true;
    }

    /**
     * Rereads the folder from LogUtil into the summary; it looks up the preference by key, so it
     * has to run after onCreatePreferences has inflated the screen.
     */
    public void updatePreferences() {
        Preference loggingFolderPref = findPreference("pref_key_logging_folder");
        loggingFolderPref.setSummary(LogUtil.getLoggingFolder());
    }

    /**
     * Gives the static application instance, used above as the context for the USB logging intent.
     */
    public static CoreApplication getCoreApp() {
        return coreApp;
    }

}
