/*
 * Runs a camera-hub setup screen. The user scans Wi-Fi, joins a hub's access point, reads its
 * system info while a live preview plays, and ticks hubs into `hubInfos`. On confirmation,
 * `ConfigureTask` runs in the background and writes Wi-Fi and ID settings into each selected hub.
 * It then sends a "setupUpdate" local broadcast, and `setupReceiver` applies the
 * "setupUpdateResponse" reply. `onCreate` must bind views before `initSurfaces` uses them.
 * `hubInfos`, `rows`, `currentAp`, `cameraNetwork`, `cameraDevice` and `deviceType` are shared
 * between the UI handlers, the network callback and the background task. Both the task's per-hub
 * steps and the reply receiver lock the class monitor.
 */
package com.belberix.video.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belberix.video.R;
import com.belberix.video.device.howen.ConfigFile;
import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraConfig;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.model.HubSetting;
import com.belberix.video.model.ICallBack;
import com.belberix.video.network.CameraNetwork;
import com.belberix.video.network.CameraNetworkException;
import com.belberix.video.network.CameraNetworkFactory;
import com.belberix.video.network.CameraNetworkType;
import com.belberix.video.util.CameraWifiNetworkUtil;
import com.belberix.video.util.FontManager;
import com.belberix.video.util.MacAddress;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraDeviceSetupActivity extends AppCompatActivity {
    /**
     * Alias of this activity, used as the Toast context from inside anonymous classes and lambdas.
     */
    public final Activity activity = this;
    public CameraWifiNetworkUtil wifiUtil;
    public CameraNetworkType networkType;
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;
    public BroadcastReceiver scanReceiver;
    public LocalBroadcastManager broadcastManager;
    public Typeface typeface;

    public String vehicleNumber;
    /**
     * Layout ids stay -1 until `onCreate` assigns them, so `setSpinnerItems` and
     * `createStatusRows` can only inflate views after `onCreate` has run.
     */
    public int  spinnerLayoutId = -1;
    public int rowLayoutId = -1;
    public boolean setupSent = false;
    /**
     * Shared across hubs by `ConfigureTask`: it is reset to false before each hub's settings are
     * built and set true only after `applyConfiguration` returns. A hub that yields no settings
     * therefore records false.
     */
    public boolean configApplied = false;
    /**
     * Access point whose SSID and password are written into the hubs. It is null unless the
     * intent's AP has both a non-empty SSID and a non-empty password. `initSurfaces` replaces null
     * with an empty AP, and `showConfigureStatus` replaces it again before configuring.
     */
    public AccessPoint currentAp = null;

    /**
     * Hubs the user has ticked, kept free of duplicate MACs by `click_selectToggle`. The index of
     * each entry matches its status row in `rows`.
     */
    public ArrayList<CameraDeviceHubInfo> hubInfos = new ArrayList<>();
    public CameraDeviceType deviceType;
    /**
     * One status row per hub, in the same order as `hubInfos`; `ConfigureTask` reads both lists
     * with the same index.
     */
    public ArrayList<TableRow> rows;
    /**
     * Built once in `initSurfaces` and shared by the preview device in `onNetworkAvailable` and by
     * every device `ConfigureTask` creates; it stays null if creation fails.
     */
    public CameraNetwork cameraNetwork;
    /**
     * Overwritten both by `onNetworkAvailable` for the preview and by `ConfigureTask` for each hub
     * being configured.
     */
    public CameraDevice cameraDevice;
    public String codecName;
    /**
     * Static, so it outlives this instance; a non-null value makes the Exit button send a connect
     * request through `wifiUtil` before finishing.
     */
    public static String sureMdmPassword;

    public ScrollView scrollView;
    public FrameLayout hubGatherLayout;
    public TableLayout statusGrid;
    public CameraDeviceSurfaceView rawSurface;
    public CameraDeviceSurfaceView canvasSurface;
    public Spinner wifiSpinner;
    public EditText passwordEdit;
    public ToggleButton selectedToggle;
    public Button configureButton;
    public Button connectWifiButton;
    public Button scanWifiButton;
    public ProgressBar progressBar;
    public TextView outputView;
    public TextView macView;
    public TextView ssidView;
    public TextView modelView;
    public TextView firmwareView;
    public TextView vehicleView;
    public TextView configureCountView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("bvSetupCameraActivity", "Creating setup UI");

        Intent intent = this.getIntent();
        // The vehicle number is required, because it fills the vehicle view and becomes the hub ID
        // and target SSID; without it the activity cancels and returns at once.
        if (!intent.hasExtra("vehicleNumber")) {
            Log.e("bvSetupCameraActivity", "Vehicle number not provided, unable to start setup activity.");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (intent.hasExtra("sureMdmPassword")) {
            Log.d("bvSetupCameraActivity", "Received SureMDM password for wifi connect.");
            sureMdmPassword = intent.getStringExtra("sureMdmPassword").trim();
        }

        intent.getDoubleExtra("deviceFirmware", 2.0);
        int setupActivityLayout = R.layout.camera_device_setup;
        spinnerLayoutId = R.layout.camera_spinner;
        rowLayoutId = R.layout.config_status_tablerow;
        vehicleNumber = intent.getStringExtra("vehicleNumber");

        codecName = intent.getStringExtra("decoderCodecName");
        try {
            // If parsing the network type throws, only a toast is shown: `networkType` stays null
            // and `currentAp` stays null.
            networkType = CameraNetworkType.parse(intent.getStringExtra("setupNetworkType"));
            AccessPoint readAp = intent.getParcelableExtra("setupCurrentAP");
            // The intent's AP is kept only when both SSID and password are non-empty; for example,
            // an AP with SSID "V1" and an empty password is discarded.
            if ((readAp.getSSID() != null && !readAp.getSSID().isEmpty()) &&
                    (readAp.getPassword() != null && !readAp.getPassword().isEmpty())) {
                currentAp = readAp;
            }
        } catch (CameraNetworkException cne) {
            Toast.makeText(activity, "CameraNetworkException: " + cne.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            // Order matters: the layout must be set before `bindViews` looks up views, and
            // `initSurfaces` writes into those bound views.
            setContentView(setupActivityLayout);
            bindViews();
            initSurfaces();
        } catch (Exception e) {
            Toast.makeText(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // `broadcastManager` is null when `initSurfaces` failed before registering, so the
        // receiver is unregistered only if it was registered.
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(setupReceiver);
        rawSurface.release();
        canvasSurface.release();
    }

    public final void initSurfaces() {
        // An empty AP stands in so that `getPassword` below has an object to read from.
        if (currentAp == null) {
            currentAp = new AccessPoint("", "");
        }
        outputView.append("Retrieving Android communication system components...\n");
        typeface = FontManager.getTypeFace(getAssets(), "fonts/fontawesome-webfont.ttf");

        configureCountView.setText(String.format(Locale.US, "%d", hubInfos.size()));
        vehicleView.setText(vehicleNumber);
        passwordEdit.setText(currentAp.getPassword());
        // A null list makes the spinner show a single placeholder entry.
        setSpinnerItems(null);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiUtil = new CameraWifiNetworkUtil(wifiManager, connectivityManager);
        // This receiver handles the scan-results broadcast that `click_scanWifi` registers it for.
        scanReceiver = wifiUtil.createWifiScanBroadcastReceiver(new ICallBack() {
            @Override
            public void onSuccess() {
                try {
                    final ArrayList<String> scanList = new ArrayList<>();
                    final List<ScanResult> results = wifiManager.getScanResults();
                    runOnUiThread(() -> {
                        // SSIDs matching any of the four device-type prefixes are inserted at
                        // index 0, so the last match seen comes first. For example, results [A,
                        // CAM1, B, CAM2] become [CAM2, CAM1, A, B].
                        for (ScanResult r : results) {
                            if (r.SSID.startsWith(CameraDeviceType.BlackVue_DR650S.getDefaultSSIDPrefix()) ||
                                    r.SSID.startsWith(CameraDeviceType.BlackVue_DR750S.getDefaultSSIDPrefix()) ||
                                    r.SSID.startsWith(CameraDeviceType.Howen_ME32_4CH.getDefaultSSIDPrefix()) ||
                                    r.SSID.startsWith(CameraDeviceType.Howen_ME31_8CH.getDefaultSSIDPrefix())) {
                                outputView.append("Found likely camera: " + r.SSID + "\n");
                                scanList.add(0, r.SSID); // put higher up in list
                            } else
                                scanList.add(r.SSID);
                        }
                    });
                    setSpinnerItems(scanList);
                } finally {
                    // Runs even if reading results throws, pairing with the per-scan registration
                    // in `click_scanWifi` and re-enabling the scan controls.
                    unregisterReceiver(scanReceiver);
                    hideProgress();
                }
            }

            @Override
            public void onFail() { }

            @Override
            public void onException(Exception e) {
                outputView.append("Error occurred receiving wifi scan results.\n");
                Log.e("bvSetupCameraActivity", "Scan results error: " + e.getMessage());
            }
        });

        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // Listens for the reply to the "setupUpdate" broadcasts that `ConfigureTask` sends;
        // `onDestroy` removes this registration.
        broadcastManager.registerReceiver(setupReceiver, new IntentFilter("setupUpdateResponse"));

        outputView.append("Checking WiFi status...\n");
        if (!wifiUtil.checkWifiEnabled())
            outputView.append("Scan failed to start as wifi is not enabled.\n");

        // The same `networkCallback` instance is passed here, to `setupWifiConfig` and to
        // `disconnectFromNetwork`, so all connection events reach one handler.
        wifiUtil.disconnectExistingWifi(networkCallback);

        try {
            outputView.append("Creating camera setup network...\n");
            // The setup network is always built as `DIRECT_CONNECT` for `currentAp`, whatever
            // `networkType` the intent supplied; a failure leaves `cameraNetwork` null.
            cameraNetwork = CameraNetworkFactory.getCameraNetworkForType(getApplicationContext(), CameraNetworkType.DIRECT_CONNECT, 10, currentAp);
        } catch (CameraNetworkException cne) {
            outputView.append("Failed to create camera setup network");
        }
        outputView.append("Completed camera setup initialization...\n");
    }

    /**
     * Each field is looked up in the layout set in `onCreate`; calling this before
     * `setContentView` would leave them all null.
     */
    public final void bindViews() {
        hubGatherLayout = findViewById(R.id.clyHubGather);
        statusGrid = findViewById(R.id.tblConfigStatusGrid);
        scrollView = findViewById(R.id.scrConfigStatusScroll);
        rawSurface = findViewById(R.id.vdvRawImage);
        canvasSurface = findViewById(R.id.vdvCanvasImage);
        wifiSpinner = findViewById(R.id.spnWifiNetworks);
        selectedToggle = findViewById(R.id.tglSelected);

        configureButton = findViewById(R.id.btnConfigure);
        connectWifiButton = findViewById(R.id.btnConnectWifi);
        scanWifiButton = findViewById(R.id.btnScanWifi);
        progressBar = findViewById(R.id.prgConnect);

        passwordEdit = findViewById(R.id.editMDVRPassword);
        outputView = findViewById(R.id.txtOutput);
        ssidView = findViewById(R.id.txtSSID);
        modelView = findViewById(R.id.txtModel);
        firmwareView = findViewById(R.id.txtFirmware);
        macView = findViewById(R.id.txtMacAddress);
        vehicleView = findViewById(R.id.txtVehicleNumber);
        configureCountView = findViewById(R.id.txtConfigureCount);
    }

    //region BUTTON CLICK HANDLERS

    public void click_configure(View v) {
        // Asks for confirmation; both buttons share `dialogListener`, which acts only on the
        // positive one.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        String message = "Are you sure you want to configure:\nCamera hubs: " + hubInfos.size() + "\n";
        message+= "For vehicle: " + vehicleView.getText();
        alertBuilder.setMessage(message);

        alertBuilder.setPositiveButton("Yes", dialogListener);
        alertBuilder.setNegativeButton("No", dialogListener);
        alertBuilder.show();
    }

    public void click_connectWifi(View v) {
        showProgress();

        // macView is cleared before connecting. click_selectToggle compares it against the selected
        // hubs' MAC addresses; onNetworkAvailable uses the MAC read from the hub.
        selectedToggle.setVisibility(View.INVISIBLE);
        ssidView.setText("");
        modelView.setText("");
        firmwareView.setText("");
        firmwareView.setTextColor(Color.BLACK);
        macView.setText("");

        // When no scan has run, the selected item is the spinner placeholder, which matches no
        // prefix and falls into the invalid-wifi branch below.
        String ssid = wifiSpinner.getSelectedItem().toString();
        // The prefixes are compared case-insensitively in this fixed order, and the first match
        // decides `deviceType`, which later picks the settings written to the hub.
        if (ssid.toUpperCase().startsWith(CameraDeviceType.BlackVue_DR650S.getDefaultSSIDPrefix().toUpperCase()))
            deviceType = CameraDeviceType.BlackVue_DR650S;
        else if (ssid.toUpperCase().startsWith(CameraDeviceType.BlackVue_DR750S.getDefaultSSIDPrefix().toUpperCase()))
            deviceType = CameraDeviceType.BlackVue_DR750S;
        else if (ssid.toUpperCase().startsWith(CameraDeviceType.Howen_ME32_4CH.getDefaultSSIDPrefix().toUpperCase()))
            deviceType = CameraDeviceType.Howen_ME32_4CH;
        else if (ssid.toUpperCase().startsWith(CameraDeviceType.Howen_ME31_8CH.getDefaultSSIDPrefix().toUpperCase()))
            deviceType = CameraDeviceType.Howen_ME31_8CH;
        else {
            outputView.append("Invalid camera wifi, please try another.\n");
            hideProgress();
            return;
        }

        outputView.append("Connecting to camera: " + ssid + "\n");
        rawSurface.stopPlayback();
        canvasSurface.stopPlayback();
        String password = passwordEdit.getText().toString();
        // An empty password field falls back to the chosen device type's default Wi-Fi password.
        if (password.isEmpty())
            password = deviceType.getDefaultWifiPassword();

        // connects to the camera wifi; the network callback reports connection changes
        wifiUtil.setupWifiConfig(ssid, password, networkCallback);
    }

    public void click_scanWifi(View v) {
        Log.i("bvSetupCameraActivity", "click_scanWifi() : scanning for wifi networks...");
        outputView.append("Scanning for wifi networks.\n");

        showProgress();

        // The receiver is registered before the scan starts so a fast result broadcast is not
        // missed. The wifi-off, start-failure and timeout paths unregister it here, and the
        // receiver's own success path unregisters it otherwise.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        if (!wifiUtil.checkWifiEnabled()) {
            outputView.append("Scan failed to start as wifi is not enabled.\n");
            unregisterReceiver(scanReceiver);
            hideProgress();
        }
        else if (!wifiUtil.scanWifiNetworks(new ICallBack() {
            @Override
            public void onSuccess() { }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        outputView.append("Scan timed out...\n");
                        unregisterReceiver(scanReceiver);
                        hideProgress();
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                runOnUiThread(() -> {
                    Log.e("bvSetupCameraActivity", "Scan error: " + e.getMessage());
                    outputView.append("Scan error: " + e.getMessage() + "\n");
                });
            }
        }))
        {
            Log.e("bvSetupCameraActivity", "scanWifiNetworks() : scan failed to start!");
            outputView.append("Scan failed to start.\n");
            unregisterReceiver(scanReceiver);
            hideProgress();
        }
    }

    public void click_selectToggle(View v) {
        boolean isSelected = ((ToggleButton)v).isChecked();
        // `macView` holds the MAC read from the connected hub, cleared at each connect; each
        // stored MAC is passed through `MacAddress.convert` with an empty second argument and
        // upper-cased before comparing.
        String macAddress = macView.getText().toString().toUpperCase();
        try {
            CameraDeviceHubInfo hubInfo = null;
            for (CameraDeviceHubInfo h : hubInfos)
                if (MacAddress.convert(h.getMacAddress(),"").toUpperCase().equals(macAddress)) {
                    hubInfo = h;
                    break;
                }

            // Checking adds a hub only when no stored hub matches the MAC; unchecking removes the
            // match if there is one, and otherwise nothing changes.
            if (isSelected) {
                if (hubInfo == null) {
                    // The new entry is built from the values currently displayed for the connected
                    // hub and the `deviceType` chosen by the last connect.
                    hubInfo = new CameraDeviceHubInfo(
                            ssidView.getText().toString(),
                            modelView.getText().toString(),
                            firmwareView.getText().toString(),
                            MacAddress.convert(macAddress, ""),
                            deviceType);
                    hubInfos.add(hubInfo);
                }
            }
            else if (hubInfo != null)
                hubInfos.remove(hubInfo);
        } catch (Exception e) {
            outputView.append("ERROR: " + e.getMessage() + "\n");
        }

        // The count is refreshed even when the lookup threw, so it always reflects the list as it
        // now stands.
        configureCountView.setText(String.format(Locale.US, "%d", hubInfos.size()));
    }

    //endregion BUTTON CLICK HANDLERS

    public class ActivityRef {
        /**
         * `ConfigureTask` reads the activity through this reference by calling `get()` each time
         * it needs it.
         */
        public WeakReference<CameraDeviceSetupActivity> activityRef;

        public ActivityRef(WeakReference<CameraDeviceSetupActivity> ref) {
            activityRef = ref;
        }

        public WeakReference<CameraDeviceSetupActivity> getActivityRef() {
            return activityRef;
        }
    }
    /**
     * Started by `runConfigure` on the thread pool; it processes hubs one by one and reaches the
     * UI only through `runOnUiThread`.
     */
    public static class ConfigureTask extends AsyncTask<Void, Void, Void> {
        public ActivityRef holder;
        public ConfigureTask(ActivityRef ref) {
            holder = ref;
        }

        @Override
        public Void doInBackground(Void... voids) {
            WeakReference<CameraDeviceSetupActivity> ref = holder.getActivityRef();
            // This loop relies on `rows` having been built from the current `hubInfos`, because
            // the same index `x` picks both the row and the hub.
            for (int x = 0; x < ref.get().hubInfos.size(); x++) {
                final TableRow row = ref.get().rows.get(x);
                final CameraDeviceHubInfo info = ref.get().hubInfos.get(x);
                try {
                    // Each hub gets a fresh device of its own type over the shared
                    // `cameraNetwork`; if creation fails, the hub is skipped before its row's
                    // progress icon is shown.
                    ref.get().cameraDevice = CameraDeviceFactory.getCameraDeviceForType(
                            new CameraHubConfig(1, info.getDeviceType(), "", null, null, null, 0L),
                            ref.get().cameraNetwork, ref.get().codecName);
                } catch (CameraDeviceException cde) {
                    ref.get().runOnUiThread(() -> ref.get().outputView.append("DEVICE ERROR: " + cde.getMessage() + "\n"));
                    continue;
                }

                ref.get().runOnUiThread(() -> row.findViewById(R.id.celPrgStatusIcon).setVisibility(View.VISIBLE));

                // Only hubs not yet configured are written, so a retry touches only the hubs that
                // failed before. The class lock keeps this step from interleaving with
                // `setupReceiver`.
                if (!info.getConfigStatus()) {
                    synchronized (CameraDeviceSetupActivity.class) {
                        ref.get().configApplied = false;
                        try {
                            ArrayList<HubSetting> settings = new ArrayList<>();
                            String ssid = ref.get().currentAp.getSSID();
                            String password = ref.get().currentAp.getPassword();

                            // Settings depend on the device-type group and the `networkType`. The
                            // first group uses setting id 1015 in section "Wifi": station mode
                            // with `sta_ssid`/`sta_pw` for hotspot types, or AP mode with
                            // `ap_ssid`/`ap_pw` for direct connect. The second group uses id 1000:
                            // `DevId` set to the vehicle number, plus WIFI `Purpose` "0" or "1"
                            // with `SSID` and `Pwd`. For example, with `DIRECT_CONNECT` and
                            // vehicle "V12", a second-group hub gets `DevId`=V12, `Purpose`=1,
                            // `SSID`=V12.
                            switch (info.getDeviceType()) {
                                case BlackVue_DR650S:
                                case BlackVue_DR750S:
                                    switch (ref.get().networkType) {
                                        case TABLET_HOTSPOT:
                                        case ROUTER_HOTSPOT:
                                            settings.add(new HubSetting(1015, "Wifi", "wifimode", "STA"));
                                            settings.add(new HubSetting(1015, "Wifi", "sta_ssid", ssid));
                                            settings.add(new HubSetting(1015, "Wifi", "sta_pw", password));
                                            break;
                                        case DIRECT_CONNECT:
                                            settings.add(new HubSetting(1015, "Wifi", "wifimode", "AP"));
                                            settings.add(new HubSetting(1015, "Wifi", "ap_ssid", ssid));
                                            settings.add(new HubSetting(1015, "Wifi", "ap_pw", password));
                                            break;
                                    }
                                    break;
                                case Howen_ME32_4CH:
                                case Howen_ME31_8CH:
                                    settings.add(new HubSetting(1000, ConfigFile.JTBASE.name(), "DevId", ref.get().vehicleNumber));
                                    switch (ref.get().networkType) {
                                        case TABLET_HOTSPOT:
                                        case ROUTER_HOTSPOT:
                                            settings.add(new HubSetting(1000, ConfigFile.WIFI.name(), "Purpose", "0"));
                                            settings.add(new HubSetting(1000, ConfigFile.WIFI.name(), "SSID", ssid));
                                            settings.add(new HubSetting(1000, ConfigFile.WIFI.name(), "Pwd", password));
                                            break;
                                        case DIRECT_CONNECT:
                                            settings.add(new HubSetting(1000, ConfigFile.WIFI.name(), "Purpose", "1"));
                                            settings.add(new HubSetting(1000, ConfigFile.WIFI.name(), "SSID", ssid));
                                            settings.add(new HubSetting(1000, ConfigFile.WIFI.name(), "Pwd", password));
                                            break;
                                    }
                                    break;
                            }

                            // A combination with no case above yields an empty list; the hub then
                            // keeps a false status and its row shows the error mark.
                            if (settings.size() > 0) {
                                ref.get().cameraDevice.applyConfiguration(settings, true);
                                ref.get().configApplied = true;
                            }

                            // The result is stored on the hub itself so that later retries and the
                            // server step can read it.
                            info.setConfigStatus(ref.get().configApplied);
                            ref.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TextView deviceStatus = row.findViewById(R.id.celDeviceConfigStatusIcon);
                                    if (info.getConfigStatus()) {
                                        deviceStatus.setText(R.string.tbl_success);
                                        deviceStatus.setTextColor(Color.GREEN);
                                    } else {
                                        deviceStatus.setText(R.string.tbl_error);
                                        deviceStatus.setTextColor(Color.RED);
                                    }
                                }
                            });
                        } catch (final IOException | CameraDeviceException ex) {
                            ref.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ref.get().outputView.append("ERROR: " + ref.get().configApplied + ":" + ex.getMessage() + "\n");
                                }
                            });
                        } finally {
                            // `disconnectFromNetwork` tolerates an unregistered callback, so
                            // calling it after every hub attempt is harmless.
                            ref.get().disconnectFromNetwork();
                        }
                    }
                }

                // The server step runs only after the device step has succeeded, and only once per
                // hub.
                if (info.getConfigStatus() && !info.getServerStatus()) {
                    synchronized (CameraDeviceSetupActivity.class) {
                        try {
                            ref.get().setupSent = false;
                            Intent intent = new Intent("setupUpdate");
                            intent.putExtra("setupHubInfo", info);
                            intent.putExtra("setupApInfo", ref.get().currentAp);

                            // Sends the hub and AP details as "setupUpdate"; the reply comes back
                            // to `setupReceiver` as "setupUpdateResponse".
                            ref.get().broadcastManager.sendBroadcast(intent);
                            // Server status is marked true as soon as the broadcast is sent;
                            // `setupReceiver` may later overwrite it with the status in the reply.
                            info.setServerStatus(true);
                            ref.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TextView serverStatus = row.findViewById(R.id.celServerConfigStatusIcon);
                                    if (info.getServerStatus()) {
                                        serverStatus.setText(R.string.tbl_success);
                                        serverStatus.setTextColor(Color.GREEN);
                                    } else {
                                        serverStatus.setText(R.string.tbl_error);
                                        serverStatus.setTextColor(Color.RED);
                                    }
                                }
                            });
                        } catch (final Exception ex) {
                            ref.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ref.get().outputView.append("ERROR: " + ex.getMessage() + "\n");
                                }
                            });
                        }
                    }
                }

                // Hides the row's progress icon for every hub that got a device, including hubs
                // whose two steps were skipped because they were already done.
                ref.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        row.findViewById(R.id.celPrgStatusIcon).setVisibility(View.INVISIBLE);
                    }
                });
            }

            // After all hubs, the configure button becomes Retry or Exit depending on the stored
            // statuses.
            ref.get().updateConfigureButton();
            return null;
        }
    }

    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            Log.i("bvSetupCameraActivity", "device is connected to camera wifi network");
            // All of the connected hub's setup, preview and display updates happen in
            // `onNetworkAvailable`.
            onNetworkAvailable(network);
        }

        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            Log.i("bvSetupCameraActivity", "device is about to lose connection to network");
        }

        @Override
        public void onLost(@NonNull Network network) {
            Log.w("bvSetupCameraActivity", "device lost connection to camera wifi network");
            // Both previews are stopped because their stream depends on the camera network that
            // was just lost.
            rawSurface.stopPlayback();
            canvasSurface.stopPlayback();
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Log.i("bvSetupCameraActivity", "user cancelled wifi connection");
            // Re-enables the scan and connect controls after a failed or cancelled connection
            // request.
            hideProgress();
        }
    };

    public DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // `initConfigure` must run before `runConfigure` because the task indexes the `rows`
            // it creates.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                initConfigure();
                runConfigure();
            }
        }
    };

    public BroadcastReceiver setupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("bvSetupCameraActivity", "Server Setup received");
            synchronized (CameraDeviceSetupActivity.class) {
                if (intent.hasExtra("setupHubInfo")) {
                    CameraDeviceHubInfo replaceInfo = intent.getParcelableExtra("setupHubInfo");
                    for (CameraDeviceHubInfo h : hubInfos)
                        if (replaceInfo.getSSID().equals(h.getSSID())) {
                            h.setServerStatus(replaceInfo.getServerStatus());
                        }
                }

                // `notify` requires holding the class monitor, which this synchronized block
                // provides; the same monitor guards the task's per-hub steps.
                CameraDeviceSetupActivity.class.notify();
            }
        }
    };

    public final void setSpinnerItems(ArrayList<String> items) {
        // A null or empty list becomes a single placeholder item, so the spinner is never empty.
        if (items == null || items.isEmpty()) {
            items = new ArrayList<>();
            items.add("<- Run scan");
        }

        ArrayAdapter<String> wifiAdapter = new ArrayAdapter<>(getApplicationContext(), spinnerLayoutId, items);
        wifiSpinner.setAdapter(wifiAdapter);
    }

    /**
     * Rows are added to the grid in hub order, after the header. `showConfigureStatus`'s
     * `runOnUiThread` runs immediately when called from the dialog click on the UI thread, so the
     * header is already in place. The status cells use the typeface loaded in `initSurfaces`.
     */
    public final ArrayList<TableRow> createStatusRows() {
        ArrayList<TableRow> rows = new ArrayList<>();
        for (int x = 0; x < hubInfos.size(); x++) {
            TableRow tr = (TableRow)getLayoutInflater().inflate(rowLayoutId, null);
            TextView ssidTv = tr.findViewById(R.id.celSSID);
            ssidTv.setText(hubInfos.get(x).getSSID());

            TextView deviceStatusTv = tr.findViewById(R.id.celDeviceConfigStatusIcon);
            deviceStatusTv.setTypeface(typeface);

            TextView serverStatusTv = tr.findViewById(R.id.celServerConfigStatusIcon);
            serverStatusTv.setTypeface(typeface);

            rows.add(tr);
            statusGrid.addView(tr);
        }

        return rows;
    }

    private void appendNetworkConnected() {
        outputView.append("Got network connection.\n");
    }

    public final void onNetworkAvailable(Network network) {
        runOnUiThread(() -> appendNetworkConnected());
        // Without a `deviceType`, chosen only by `click_connectWifi`, there is no way to build a
        // device, so the connection is only acknowledged.
        if (deviceType == null) {
            hideProgress();
            return;
        }

        StringBuilder errors = new StringBuilder();
        try {
            CameraDeviceSystemInfo systemInfo;
            cameraDevice = CameraDeviceFactory.getCameraDeviceForType(
                    new CameraHubConfig(1, deviceType, "", null, null, null, 0L),
                    cameraNetwork, codecName);

            systemInfo = cameraDevice.getSystemInfo();

            // Compares the hub's MAC with each stored hub MAC, converted and upper-cased, to
            // decide whether the toggle starts checked.
            String macAddress = systemInfo.getMacAddress().toUpperCase();
            boolean selected = false;
            for (CameraDeviceHubInfo h : hubInfos)
                if (MacAddress.convert(h.getMacAddress(),"").toUpperCase().equals(macAddress))
                    selected = true;

            final boolean toggleSelected = selected;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    outputView.append("Successfully pulled info from camera, starting video feed.\n");
                    // Android reports the connected SSID wrapped in double quotes, so the quotes
                    // are stripped before display and later reuse as the hub's SSID.
                    ssidView.setText(wifiManager.getConnectionInfo().getSSID().replaceAll("\"", ""));
                    modelView.setText(systemInfo.getModel());
                    firmwareView.setText(systemInfo.getFirmware());
                    macView.setText(systemInfo.getMacAddress());
                    selectedToggle.setChecked(toggleSelected);
                    selectedToggle.setVisibility(View.VISIBLE);

                    // The device decides which surface renders it; only that surface is shown, and
                    // only that one is started below.
                    if (cameraDevice.usesCanvasForRender()) {
                        rawSurface.setVisibility(View.GONE);
                        canvasSurface.setVisibility(View.VISIBLE);
                    } else {
                        canvasSurface.setVisibility(View.GONE);
                        rawSurface.setVisibility(View.VISIBLE);
                    }
                }
            });

            final CameraConfig config = new CameraConfig(1, "Mock", true, true, 1);
            if (cameraDevice.usesCanvasForRender()) {
                canvasSurface.setCameraDevice(cameraDevice);
                canvasSurface.startPlayback(config, false);
            } else {
                rawSurface.setCameraDevice(cameraDevice);
                rawSurface.startPlayback(config, false);
            }
        } catch (Exception e) {
            errors.append(e.getMessage());
            e.printStackTrace();
        } finally {
            // Errors are collected so one message is posted after cleanup; `hideProgress` runs
            // whether or not the preview started.
            if (errors.length() > 0)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        outputView.append("WIFI CONNECTION ERROR: " + errors.toString() + "\n");
                    }
                });

            hideProgress();
        }
    }

    public final void runConfigure() {
        try {
            Log.d("bvSetupCameraActivity", "Running configure");
            ActivityRef ref = new ActivityRef(new WeakReference<>(this));
            // The thread-pool executor lets the task run in parallel instead of queuing behind
            // other AsyncTasks on the default serial executor.
            new ConfigureTask(ref).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in runConfigure(): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void initConfigure() {
        try {
            Log.d("bvSetupCameraActivity", "Initializing configure");
            // The header request comes first; when called from the UI thread, it is applied before
            // `createStatusRows` adds the hub rows.
            showConfigureStatus();
            setStatusRows(createStatusRows());
        } catch (Exception e) {
            Toast.makeText(activity, "Error in initConfigure(): " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateConfigureButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any hub still unconfigured turns the button into Retry. Retry disables the
                // button and reruns the task with the existing `rows`, without rebuilding the
                // table.
                for (int x = 0; x < hubInfos.size(); x++) {
                    if (!hubInfos.get(x).getConfigStatus()) {
                        configureButton.setText(R.string.btn_retry);
                        configureButton.setEnabled(true);
                        configureButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                view.setEnabled(false);
                                runConfigure();
                            }
                        });
                        return;
                    }
                }

                // Reached when every hub is configured, or when there are no hubs at all; the
                // button then becomes Exit.
                configureButton.setText(R.string.btn_exit);
                configureButton.setEnabled(true);
                configureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sureMdmPassword != null) {
                            String password = passwordEdit.getText().toString();
                            // Uses the typed password or, when it is empty and a device type is
                            // known, that type's default password.
                            if (password.isEmpty() && deviceType != null)
                                password = deviceType.getDefaultWifiPassword();

                            wifiUtil.requestSureMdmWifiConnect(getApplicationContext(), sureMdmPassword, vehicleNumber, password);
                        }

                        finish();
                    }
                });
            }
        });
    }

    public final void setStatusRows(ArrayList<TableRow> rows) {
        this.rows = rows;
    }

    public final void showConfigureStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Switches the screen from hub gathering to the status table, and stops both
                // previews before the configuration writes begin.
                hubGatherLayout.setVisibility(View.INVISIBLE);
                configureButton.setEnabled(false);
                rawSurface.stopPlayback();
                canvasSurface.stopPlayback();

                scrollView.setVisibility(View.VISIBLE);
                String vehicleNumber = vehicleView.getText().toString();
                // Replaces the target AP with one whose SSID is the displayed vehicle number and
                // whose password is a fixed literal; `ConfigureTask` writes these values into
                // every hub.
                currentAp = new AccessPoint(vehicleNumber, "howen1234");
                // The header row uses the same layout as the data rows, so its cells line up with
                // theirs.
                TableRow headerTr = (TableRow)getLayoutInflater().inflate(rowLayoutId, null);
                TextView h1 = headerTr.findViewById(R.id.celSSID);
                h1.setText(R.string.hdr_ssid);
                h1.setTextColor(Color.BLACK);
                h1.setTypeface(null, Typeface.BOLD);

                TextView h2 = headerTr.findViewById(R.id.celDeviceConfigStatusIcon);
                h2.setText(R.string.hdr_deviceStatus);
                h2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                h2.setTextColor(Color.BLACK);
                h2.setTypeface(null, Typeface.BOLD);

                TextView h3 = headerTr.findViewById(R.id.celServerConfigStatusIcon);
                h3.setText(R.string.hdr_serverStatus);
                h3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                h3.setTextColor(Color.BLACK);
                h3.setTypeface(null, Typeface.BOLD);

                TextView h4 = headerTr.findViewById(R.id.celStatusMessage);
                h4.setText(R.string.hdr_message);
                h4.setTextColor(Color.BLACK);
                h4.setTypeface(null, Typeface.BOLD);

                statusGrid.addView(headerTr);
            }
        });
    }

    public final void showProgress() {
        // Posted to the UI thread so that scan and network callbacks can call it; it disables the
        // controls that would start another scan or connection.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                connectWifiButton.setEnabled(false);
                scanWifiButton.setEnabled(false);
                wifiSpinner.setEnabled(false);
            }
        });
    }

    public final void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                connectWifiButton.setEnabled(true);
                scanWifiButton.setEnabled(true);
                wifiSpinner.setEnabled(true);
            }
        });
    }

    public void disconnectFromNetwork() {
        try {
            // Unregistering a callback that is not registered throws `IllegalArgumentException`,
            // which is only logged, so this can be called repeatedly.
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException e) {
            Log.w("bvSetupCameraActivity", "Network callback was not registered: " + e.getMessage());
        }
    }
}
