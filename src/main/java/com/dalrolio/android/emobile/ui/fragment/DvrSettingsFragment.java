/*
 * Preference screen for setting up and testing a vehicle's DVR cameras. onCreatePreferences
 * inflates the preference XML, registers resultLauncher and binds each preference key to a click
 * handler that changes the Wi-Fi settings held in CameraUtils, starts the camera setup activity,
 * or launches a capture intent built by the shared CameraUtils.mCameraController. Results of those
 * intents go to onCaptureResult, which only logs them. The context field is set in onAttach and
 * cleared in onDetach; asynchronous callbacks check it before they touch the UI. Auto capture runs
 * on its own thread and posts its message back to the UI thread.
 */
package com.dalrolio.android.emobile.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.DvrWifi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.belberix.video.RWCameraController;
import com.belberix.video.device.CameraDeviceSetupActivity;
import com.belberix.video.model.AccessPoint;
import com.belberix.video.network.CameraNetworkType;
import com.belberix.video.service.CameraBusyException;

import java.util.List;

public class DvrSettingsFragment extends PreferenceFragmentCompat {


    /**
     * Set in onAttach and nulled in onDetach; the repository callbacks return early when it is
     * null because the fragment has detached.
     */
    public Context context;

    /**
     * Extra keys that launchCameraSetup uses when building the setup activity intent.
     */
    public static final String VEHICLE_NUMBER = "vehicleNumber";
    public static final String DEVICE_FIRMWARE = "deviceFirmware";
    public static final String SETUP_NETWORK_TYPE = "setupNetworkType";
    public static final String DECODER_CODEC_NAME = "decoderCodecName";
    public static final String SETUP_CURRENT_AP = "setupCurrentAP";

    /**
     * Turns an activity result into a log line. RESULT_OK with a "result_filepath" extra logs that
     * path, and a path that starts with "file:" counts as a capture. RESULT_OK with only
     * "result_cameraconfig" logs "Camera test view closed". RESULT_CANCELED logs "Capture
     * canceled". Any other code, or RESULT_OK without data, keeps "unknown reason".
     */
    public static void onCaptureResult(ActivityResult result) {
        String filepath = "unknown reason";
        if(result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if(data != null) {
                if(data.hasExtra("result_filepath") == true) {
                    try {
                        filepath = data.getStringExtra("result_filepath");
                    }catch(Exception ex) {
                        String erm = "Error retrieving captured filepath extra from intent: " + ex + ", " + ex.getMessage();
                        filepath = erm;
                    }
                } else if(data.hasExtra("result_cameraconfig") == true) {
                    filepath = "Camera test view closed";
                }
            }
        } else if(result.getResultCode() == Activity.RESULT_CANCELED){
            filepath = "Capture canceled";
        }

        // getStringExtra returns null when the value is not a String, so the error branch covers a
        // filepath extra of another type.
        if(filepath != null) {
            if(filepath.startsWith("file:") == true) {
                LogUtil.ilt("DvrSettingsFragment", "Manually captured: " + filepath);
            } else {
                LogUtil.ilt("DvrSettingsFragment", "No capture: " + filepath);
            }
        } else {
            LogUtil.e("DvrSettingsFragment", "Error: mFileResult is null.");
        }
    }

    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.dvr_preferences);
        // Runs during onCreate through onCreatePreferences, which registers the launcher before
        // the fragment reaches STARTED, as registerForActivityResult requires.
        registerResultLauncher();
        // Every lookup follows the same pattern: a missing key is logged and that button simply
        // stays inert.
        Preference btnConfigureDvr = findPreference("dvr_pref_key_configure_dvr");
        if(btnConfigureDvr != null){
            btnConfigureDvr.setOnPreferenceClickListener(this::onConfigureDvrClick);
        }else {
            LogUtil.e("DvrSettingsFragment","Failed to find preference: dvr_pref_key_configure_dvr");
        }

        Preference btnConnectWifiDvr = findPreference("dvr_pref_key_connect_wifi");
        if(btnConnectWifiDvr != null){
            btnConnectWifiDvr.setOnPreferenceClickListener(this::onConnectWifiClick);
        }else {
            LogUtil.e("DvrSettingsFragment","Failed to find preference: dvr_pref_key_connect_wifi");
        }

        Preference btnCamSetup = findPreference("dvr_pref_key_cam_setup");
        if(btnCamSetup != null){
            btnCamSetup.setOnPreferenceClickListener(this::onCamSetupClick);
        }else {
            LogUtil.e("DvrSettingsFragment","Failed to find preference: dvr_pref_key_cam_setup");
        }

        Preference btnStatusConfig = findPreference("dvr_pref_key_status_cam_config");
        if(btnStatusConfig != null){
            btnStatusConfig.setOnPreferenceClickListener(this::onStatusConfigClick);
        }else {
            LogUtil.e("DvrSettingsFragment","Failed to find preference: dvr_pref_key_status_cam_config");
        }

        Preference btnLiveStream = findPreference("dvr_pref_key_cam_live_stream");
        if(btnLiveStream != null){
            btnLiveStream.setOnPreferenceClickListener(this::onLiveStreamClick);
        }else {
            LogUtil.e("DvrSettingsFragment","Failed to find preference: dvr_pref_key_cam_live_stream");
        }

        Preference btnManualCapture = findPreference("dvr_pref_key_manual_capture");
        if(btnManualCapture != null){
            btnManualCapture.setOnPreferenceClickListener(this::onManualCaptureClick);
        }else {
            LogUtil.e("DvrSettingsFragment","Failed to find preference: dvr_pref_key_manual_capture");
        }

        Preference btnBackupMode = findPreference("dvr_pref_key_backup_mode");
        if(btnBackupMode != null){
            btnBackupMode.setOnPreferenceClickListener(this::onBackupModeClick);
        }else {
            LogUtil.e("DvrSettingsFragment","Failed to find preference: dvr_pref_key_backup_mode");
        }

        Preference btnAutoCapture = findPreference("dvr_pref_key_auto_capture");
        if(btnAutoCapture != null){
            btnAutoCapture.setOnPreferenceClickListener(this::onAutoCaptureClick);
        }else {
            LogUtil.e("DvrSettingsFragment","Failed to find preference: dvr_pref_key_auto_capture");
        }

    }

    public final void registerResultLauncher() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),(ActivityResult result) -> {
            onCaptureResult(result);
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        context = null;
        super.onDetach();
    }

    /**
     * Looks up stored DvrWifi rows for the current vehicle number. If one exists, it asks whether
     * to connect with the stored settings or reconfigure. If none exists, it loads the vehicle and
     * configures from it. It always returns true so the click counts as handled.
     */
    private boolean onConfigureDvrClick(Preference preference) {
        LogUtil.i("DvrSettingsFragment", "Sending intent to launch camera setup activity...");

        // Ensure the camera controller has been loaded
        CameraUtils.loadCameraController();

        int vehicleNumber = CoreUtils.getVehicle(context);
        CoreApplication app = CoreApplication.getsInstance();
        RouteDefaultsRepository mRouteDefaultsRepository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
        // The vehicle number is passed as a String here, while the fallback getVehicle call below
        // takes the int.
        mRouteDefaultsRepository.getDvrWifi(String.valueOf(vehicleNumber), dvr -> {
            if (context == null) {
                return;
            }
            if (!dvr.isEmpty()) {
                // Only the first stored row is used when several match.
                DvrWifi dvrWifi = dvr.get(0);
                new AlertDialog.Builder(context)
                        .setTitle("DVR Configuration Found | " + dvrWifi.getVehicleNumber())
                        .setMessage("DVR configuration for " + dvrWifi.getVehicleNumber() + " has been found. \nSSID : " + dvrWifi.getDvrWifiSsid() + " . Would you like to connect to this ?")
                        .setPositiveButton("Connect", (dg, which) -> connectToDvrWifi(dvrWifi, dg, which))
                        .setNegativeButton("Configure", (dg, which) -> configureDvrWifi(dvrWifi, dg, which))
                        .setNeutralButton("Cancel", (dg, which) -> dismissDialog(dg, which))
                        .create()
                        .show();
            } else {
                // No stored DVR configuration: derive it from the vehicle
                mRouteDefaultsRepository.getVehicle(vehicleNumber, this::configureFromVehicles);
            }
        });
        return true;
    }

    /**
     * Replaces the stored SSID with one built from the vehicle number and the fixed prefix, sets
     * the camera count to 1 and starts the setup activity before it closes the dialog.
     */
    private void configureDvrWifi(DvrWifi dvrWifi, DialogInterface dialogInterface, int which) {
        CameraUtils.setDvrWifiSsid("ME31-8-"+dvrWifi.getVehicleNumber());
        CameraUtils.setDvrWiFiPass("YOUR_DVR_WIFI_PASSWORD");
        CameraUtils.setDvrCamCount(1);
        //Launch Camera Setup
        launchCameraSetup();
        dialogInterface.dismiss();
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Copies the stored SSID, password and camera count into CameraUtils and then starts the Wi-Fi
     * connection with the stored credentials.
     */
    private void connectToDvrWifi(DvrWifi dvrWifi, DialogInterface dialogInterface, int which) {
        CameraUtils.setDvrWifiSsid(dvrWifi.getDvrWifiSsid());
        CameraUtils.setDvrWiFiPass(dvrWifi.getDvrWifiPassword());
        CameraUtils.setDvrCamCount(dvrWifi.getDvrCameraCount());
        //Connect Camera to WIFI
        CameraUtils.initDvr(context, dvrWifi.getDvrWifiSsid(), dvrWifi.getDvrWifiPassword());
    }

    /**
     * Does nothing when the list is empty or the fragment has detached. Otherwise it builds the
     * SSID from the first vehicle's number and, unlike configureDvrWifi, leaves the camera count
     * unchanged.
     */
    private void configureFromVehicles(List<Vehicle> vehicles){
        if(!vehicles.isEmpty() && context != null){
            CameraUtils.setDvrWifiSsid("ME31-8-"+vehicles.get(0).number);
            CameraUtils.setDvrWiFiPass("YOUR_DVR_WIFI_PASSWORD");
            launchCameraSetup();
        }
    }

    /**
     * Connects with whatever SSID and password CameraUtils currently holds, so it relies on an
     * earlier configure or connect flow having set them.
     */
    private boolean onConnectWifiClick(Preference preference) {

        //Connect Camera to WIFI
        CameraUtils.initDvr(context, CameraUtils.getDvrWiFiSSID(), CameraUtils.getDvrWiFiPass());
        return true;
    }

    private boolean onCamSetupClick(Preference preference) {

        //Launch Camera Setup
        CameraUtils.showCameraSetupDialog(context);
        return true;
    }

    private boolean onStatusConfigClick(Preference preference) {

        //Launch DVR Status Config
        CameraUtils.showDvrStatusConfigurationDialog(context);
        return true;
    }

    /**
     * The live stream, manual capture and backup handlers share one shape and differ only in the
     * two flags passed to createStreamCaptureIntent. With no controller they just log, and any
     * failure to build or launch the intent is caught and logged.
     */
    private boolean onLiveStreamClick(Preference preference) {
        LogUtil.i("DvrSettingsFragment", "Requesting live stream via intent...");

        // The controller is a static field of CameraUtils, set elsewhere, for example through
        // loadCameraController in the configure flow.
        RWCameraController ccontroller = CameraUtils.mCameraController;
        if (ccontroller == null) {
            LogUtil.elt("DvrSettingsFragment", "Please initialize connection to dvr before testing out live stream");
            return true;
        }

        try {
            // Generate the intent to launch live capture activity to stream cameras
            Intent intent = ccontroller.createStreamCaptureIntent(true, false);
            // Request the intent, utilizing result code to receive responses from controller
            resultLauncher.launch(intent);
        }catch(Exception ex) {
            LogUtil.e("DvrSettingsFragment","Error broadcasting intent to live stream: " + ex.getMessage());
        }

        return true;
    }

    private boolean onManualCaptureClick(Preference preference) {
        LogUtil.i("DvrSettingsFragment", "Requesting live stream capture via intent...");
        RWCameraController ccontroller = CameraUtils.mCameraController;
        if (ccontroller == null) {
            LogUtil.elt("DvrSettingsFragment", "Please initialize connection to dvr before testing out manual capture");
            return true;
        }
        try {
            // Generate the intent to launch live capture activity to stream cameras
            Intent intent = ccontroller.createStreamCaptureIntent(false, false);
            // Request the intent, utilizing result code to receive responses from controller
            resultLauncher.launch(intent);
        }catch(Exception ex) {
            LogUtil.elt("DvrSettingsFragment","Error broadcasting intent to live stream: " + ex.getMessage());
        }
        return true;
    }

    private boolean onBackupModeClick(Preference preference) {
        LogUtil.i("DvrSettingsFragment", "Sending intent to open backup camera...");
        RWCameraController ccontroller = CameraUtils.mCameraController;
        if (ccontroller == null) {
            LogUtil.elt("DvrSettingsFragment", "Please initialize connection to dvr before opening up backup camera");
            return true;
        }

        try {
            // Generate the intent to launch live capture activity to stream cameras
            Intent intent = ccontroller.createStreamCaptureIntent(true, true);
            // Request the intent, utilizing result code to receive responses from controller
            resultLauncher.launch(intent);
        }catch(Exception ex) {
            LogUtil.elt("DvrSettingsFragment","Error broadcasting intent to live stream: " + ex.getMessage());
        }
        return true;
    }

    /**
     * The auto capture request is made on a new thread, not the UI thread; the handler returns at
     * once.
     */
    private boolean onAutoCaptureClick(Preference preference) {
        if (CameraUtils.mCameraController == null) {
            LogUtil.elt("DvrSettingsFragment", "Please initialize connection to dvr before testing auto capture");
            return true;
        }

        Thread thrd = new Thread(() -> runAutoCapture());
        thrd.start();
        return true;
    }

    /**
     * Builds a user message from the request outcome. The specific exception types are caught
     * before the general Exception so that each gets its own message. The finally block delivers
     * the message on the UI thread in every handled case.
     */
    private void runAutoCapture() {
        LogUtil.i("DvrSettingsFragment", "Requesting auto capture...");
        String message = "";
        try {
            message = "Request status: " + CameraUtils.mCameraController.requestAutoCaptureAsync().toString();
        }catch(InterruptedException ex0) {
            LogUtil.e("DvrSettingsFragment","Error, auto capture messaging thread interrupted: " + ex0.getMessage());
            message = "Sorry, the auto capture attempt got interrupted. Please try again.";
        }catch(RemoteException ex1) {
            LogUtil.e("DvrSettingsFragment","Error, auto capture messaging remote exception: " + ex1.getMessage());
            message = "Sorry, the auto capture attempt failed. Error : " + ex1.getLocalizedMessage();
        }catch(CameraBusyException ex2) {
            LogUtil.e("DvrSettingsFragment","Auto capture could not be performed, please retry in a moment: " + ex2);
            message = "Sorry, the auto capture attempt failed as camera seems to be busy. Error : " + ex2.getLocalizedMessage();
        }catch(Exception ex) {
            LogUtil.e("DvrSettingsFragment","Error performing auto capture: " + ex);
            message = "Sorry, the auto capture attempt failed. Error : " + ex.getLocalizedMessage();
        }finally{
            // Copied into a final local so the lambda can capture it. Nothing is posted if
            // the fragment has been detached by the time the request finishes.
            String result = message;
            // getActivity returns null after detach, and then the message is dropped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> showMessage(result));
            }
        }
    }

    /**
     * Static, so it needs no attached fragment; it only logs the message.
     */
    public static void showMessage(String message) {
        LogUtil.ilt("DvrSettingsFragment",message);
    }

    /**
     * Builds the CameraDeviceSetupActivity intent from the SSID and password currently in
     * CameraUtils, so callers set these first. The VEHICLE_NUMBER extra carries that same SSID,
     * and the access point extra wraps the SSID and password. It needs a non-null context, because
     * the intent is built and started from it.
     */
    public final void launchCameraSetup() {
        String vehicleNumber = CameraUtils.getDvrWiFiSSID();
        Double deviceFirmware = 1.017;
        String setupNetworkType = CameraNetworkType.DIRECT_CONNECT.toString();
        String decoderCodecName = "OMX.google.h264.decoder";
        String ssid = vehicleNumber;
        String password = CameraUtils.getDvrWiFiPass();

        // Generate the input intent for the Camera Setup Activity
        AccessPoint ap = new AccessPoint(ssid, password);
        Intent liveCaptureIntent = new Intent(context, CameraDeviceSetupActivity.class);
        liveCaptureIntent.putExtra(VEHICLE_NUMBER, vehicleNumber);
        liveCaptureIntent.putExtra(DEVICE_FIRMWARE, deviceFirmware);
        liveCaptureIntent.putExtra(SETUP_NETWORK_TYPE, setupNetworkType);
        liveCaptureIntent.putExtra(DECODER_CODEC_NAME, decoderCodecName);
        liveCaptureIntent.putExtra(SETUP_CURRENT_AP, ap);
        String sureMdmPassword = CameraUtils.getSureMdmPassword();
        // The extra password is added only when it is non-empty; the isEmpty call assumes
        // CameraUtils never returns null here.
        if (sureMdmPassword.isEmpty() == false) {
            liveCaptureIntent.putExtra("sureMdmPassword", sureMdmPassword);
        }
        // Start the camera setup activity
        context.startActivity(liveCaptureIntent);
    }
}
