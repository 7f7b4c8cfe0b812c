/*
 * Manages a vehicle DVR camera hub from static state. DVR settings live in default shared
 * preferences, per-vehicle camera and status records go through RouteDefaultsRepository, and one
 * shared RWCameraController sits in a static field alongside the connection flags. Connection
 * flows start at updateDvrWifiStatus or checkExtCameraConnection, which compare the connected WiFi
 * SSID with the stored one. They then call loadCameraController and sendDvrConfiguration, which
 * loads the camera configs and runs connectCameraHub on a new thread. The camera listener writes
 * the hub's SSID and password back into preferences and reacts to errors and network changes,
 * while capture requests run on worker threads and post DvrListenerEvent so listeners can read
 * iDvrState. loadCameraController must run before any controller call, and setDvrBus before the
 * methods that post on the bus without a null check.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.DvrCamConfig;
import com.dalrolio.android.emobile.db.entity.DvrStatus;
import com.dalrolio.android.emobile.db.entity.DvrWifi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.DvrListenerEvent;
import com.dalrolio.android.emobile.event.DvrPhotoEvent;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.belberix.video.ICameraListener;
import com.belberix.video.RWCameraController;
import com.belberix.video.device.CameraDeviceException;
import com.belberix.video.device.CameraDeviceHubInfo;
import com.belberix.video.device.CameraDeviceSystemInfo;
import com.belberix.video.device.CameraDeviceType;
import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraConfig;
import com.belberix.video.model.CameraConfigurationException;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.model.HubSetting;
import com.belberix.video.network.CameraNetworkException;
import com.belberix.video.network.CameraNetworkType;
import com.belberix.video.service.CameraBusyException;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraUtils {

    private static final String TAG = "CameraUtils";

    /**
     * Minutes per NumberPicker step in the shut-off dialog. A picker value of 4 is stored as 20
     * minutes, and a stored 20 is shown again as step 4.
     */
    public static final int DVR_SHUTOFF_TIME_STEP = 5;
    /**
     * Request code passed to startActivityForResult by manualCaptureExternalPhoto; the activity's
     * result handling has to use the same number to recognise the stream-capture result.
     */
    public static final int DVR_CAPTURE_REQUEST = 1;
    /**
     * Base of the generated camera ids. initDvrWifiConfig and saveDvrWifiConfig give camera i the
     * id DEFAULT_PRIMARY_CAM_ID + i, so three cameras get 27, 28 and 29. It is also the
     * primary-camera preference default.
     */
    public static final int DEFAULT_PRIMARY_CAM_ID = 27;
    /**
     * Backup-camera preference default. It equals the id generated for the second camera.
     */
    public static final int DEFAULT_BACKUP_CAM_ID = 28;
    /**
     * Sentinel put into a status's saved camera id list when the verify checkbox is ticked.
     * showCamSelectDialog reads it back to tick that checkbox; it does not stand for a camera row.
     */
    public static final int VERIFY_AUTO_PICTURES_CAM_ID = -1;
    public static final int MAX_AUTO_CONNECT_ATTEMPT = 3;
    /**
     * Resolved when the class loads, so the CoreApplication instance must already exist before
     * anything touches this class; the two repositories below are built from it at the same
     * moment.
     */
    public static final CoreApplication coreApp = CoreApplication.getsInstance();
    public static final RouteStopRepository routeStopRepository = new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase());
    public static File mTempImage = null;
    public static String mTempImageNote = "";
    /**
     * Filled by dvrMultiCapturePhotos with one image file per requested camera.
     * onImageAutoCaptured reports whether it is non-empty.
     */
    public static List<File> mTempImages = new ArrayList<>();
    /**
     * Set to true by both auto capture paths before the worker thread starts.
     */
    public static boolean mIsAutoCapturePhoto = false;
    /**
     * Single shared controller. loadCameraController creates it lazily, and closeCameraController
     * clears it. Capture, configure and hub init calls all go through this reference.
     */
    public static RWCameraController mCameraController = null;
    /**
     * True once the phone is on the DVR SSID or a hub init with showPushSuccess succeeds. Camera
     * errors and closeCameraController reset it, and closeCameraController tears down the
     * controller only while this is true.
     */
    public static boolean bExternalCameraConnected = false;
    public static boolean bDvrManualChange = false;
    /**
     * Raised at the start of a connection check. Each branch that ends an attempt (match, no auto
     * connect, SSID not visible, no WiFi, not set up, cancellation, successful push) lowers it
     * again.
     */
    public static boolean bDvrWifiConnecting = false;
    public static final String SUREMDM_PASSWORD = "suremdm_password";
    /**
     * Last state published to listeners through DvrListenerEvent. CANCELLED makes
     * checkExtCameraConnection return at once until something else changes the state.
     */
    public static DvrState iDvrState = DvrState.NOT_SETUP;
    /**
     * Reset to 0 by updateWifiVehicle after the DvrWifi record is saved.
     */
    public static int iWifiConnectRetryAttempt = 0;
    /**
     * Hub device type as an ordinal, where -1 means no DVR configured. It is set from the hub in
     * onCameraConfig and from the stored record in setDvrWifiPreferences, and connectCameraHub
     * turns it back into a CameraDeviceType.
     */
    public static int iDvrType = -1;
    /**
     * Context used by the listener's network-status callback and by AsyncGetCameraNetworkStatus.
     * It stays null until doInBackground sets it to the application context.
     */
    public static Context cameraContext = null;
    /**
     * Context of the camera setup dialog, saved by buildCameraSetupDialog. The camera-name dialog
     * opened from list rows builds on it because the adapter only holds the application context.
     */
    public static Context dvrContext;
    /**
     * Reset to 0 at the start of each multi-capture.
     */
    public static int iPhotoSaveCount = 0;
    /**
     * Backing list of cameraAdapter, with one row per camera in the setup dialog. A row's list
     * index equals its adapter position and the tag set on its views.
     */
    public static List<ItemCamera> cameraItems = new ArrayList<ItemCamera>();
    /**
     * Number of rows the setup dialog shows. The plus and minus buttons keep it between 1 and 8
     * and in step with cameraItems.size(), and saveDvrWifiConfig saves this many configs.
     */
    public static int cameraCount = 1;
    /**
     * Created at class load over the same cameraItems list, so editing that list and calling
     * notifyDataSetChanged is enough to refresh the dialog.
     */
    public static ListAdapterCamera cameraAdapter = new ListAdapterCamera();
    /**
     * Set only once, by setDvrBus. Several methods post on it without a null check and so need it
     * set first; updateDvrStatus is the exception and skips posting while it is null.
     */
    public static Bus bus;
    public static RouteDefaultsRepository routeDefaultsRepository = new RouteDefaultsRepository(coreApp.getExecutors(), coreApp.getDatabase());

    /**
     * Connection state shown to the UI. Each constant carries a numeric code that getInt returns.
     */
    public enum DvrState {
        NOT_SETUP (0),
        ON (1),
        ERROR (2),
        CANCELLED (3),
        ACTIVE (4);

        public final int value;

        DvrState(int value) {
            this.value = value;
        }

        public int getInt() {
            return value;
        }
    }

    /**
     * Row model for the camera setup list. The radio handlers in ListAdapterCamera keep at most
     * one row primary and one row backup, and clear the other flag on the row being set.
     */
    public static class ItemCamera {
        public String description;
        public boolean primary;
        public boolean backup;

        public ItemCamera(String description, boolean primary, boolean backup) {
            this.description = description;
            this.primary = primary;
            this.backup = backup;
        }
    }

    /**
     * Callbacks from the camera controller. loadCameraController registers this listener on each
     * new controller, and closeCameraController removes it.
     */
    protected static ICameraListener cameraListener = new ICameraListener() {
        @Override
        public void onCameraConfig(CameraDeviceHubInfo hubInfo, String dvr_ssid, String dvr_pass) {
            LogUtil.d(TAG, hubInfo.getSSID());
            // The credentials and type must be in place before initDvrWifiConfig runs, because it
            // builds the DvrWifi record by reading them back from preferences and iDvrType.
            setDvrWifiSsid(dvr_ssid);
            setDvrWiFiPass(dvr_pass);
            iDvrType = hubInfo.getDeviceType().ordinal();
            initDvrWifiConfig();
        }

        @Override
        public void onConfigUpdate() {
            LogUtil.i(TAG, "Camera configuration successfully pushed to hub, proceed with use...");
        }

        @Override
        public void onCameraSystemInfo(CameraDeviceSystemInfo cameraDeviceSystemInfo) {
            LogUtil.i(TAG, "Camera system info: Model: " + cameraDeviceSystemInfo.getModel()
                    + ", Firmware Version: " +  cameraDeviceSystemInfo.getFirmware()
                    + ", MAC: " + cameraDeviceSystemInfo.getMacAddress());
        }

        @Override
        public void onImageAutoCaptured(String s) {
            LogUtil.d(TAG, "Auto capture of image called: path=[" + s + "]");
            // The flag is true only while multi-capture temp files are pending, so subscribers can
            // tell a multi-camera result from a single auto capture.
            bus.post(new DvrPhotoEvent(s, mTempImages.size() > 0));
        }

        @Override
        public void onCameraError(String s) {
            LogUtil.e(TAG, "onCameraError : " + s);
            bExternalCameraConnected = false;
            updateDvrStatus(DvrState.ERROR);
        }

        @Override
        public void onCameraNetworkStatus(String s) {
            LogUtil.d(TAG, "onCameraNetworkStatus() called with: cameraNetworkStatus = [" + s + "]");
            // The status text is matched without regard to case, and a match only logs. The
            // connection check below runs for every status.
            if (s.toLowerCase().contains("no wifi") || s.toLowerCase().contains("error")) {
                LogUtil.ilt(TAG, "Attempting auto connection to the DVR...");
            }
            // Passes false as the manual flag, so whether a reconnect is tried depends on the
            // auto-connect preference.
            if (getCameraContext() != null)
                checkExtCameraConnection(getCameraContext(), false);
        }
    };

    /**
     * Compares each scanned SSID exactly, case included, with the stored DVR SSID. It returns
     * false when the scan yields null or no match.
     */
    public static boolean isDvrSsidInScan() {
        List<ScanResult> scanResults = NetworkUtils.scanForWifi();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (result.SSID.equals(getDvrWiFiSSID())) {
                    LogUtil.d(TAG, "isSsidInWifiScan: yes");
                    return true;
                }
            }
        }
        LogUtil.d(TAG, "isSsidInWifiScan: no");
        return false;
    }

    /**
     * Removes the pending image record first, then repeats the full init with the stored
     * credentials. runAutoCapture calls it on the UI thread when the controller reports
     * UNINITIALIZED.
     */
    public static void retryInitDvr(Context context) {
        ImageUtils.removeImageToRoom(routeStopRepository, true);
        initDvr(context, getDvrWiFiSSID(), getDvrWiFiPass());
    }

    public static void showCaptureMessage(String message) {
        LogUtil.ilt(TAG, message);
    }

    /**
     * Blocking capture request, run on a worker thread started by autoCaptureExternalPhoto. The
     * context must be an Activity because messages and retries go through runOnUiThread.
     * UNINITIALIZED retries init and shows an error, SUCCESS shows nothing, and any other status
     * counts as a timeout.
     */
    public static void runAutoCapture(final Context context) {
        LogUtil.i(TAG, "Requesting auto capture...");

        RWCameraController.ServiceConnectionStatus cameraNetworkStatus;
        String message = "";
        try {
            cameraNetworkStatus = mCameraController.requestAutoCaptureAsync();
            LogUtil.i(TAG, "Camera network result = " + cameraNetworkStatus.name());
            if (cameraNetworkStatus == RWCameraController.ServiceConnectionStatus.UNINITIALIZED) {
                ((Activity) context).runOnUiThread(() -> retryInitDvr(context));
                message = "Oops, something went wrong. Please try again.";
            } else if (cameraNetworkStatus == RWCameraController.ServiceConnectionStatus.SUCCESS) {
                LogUtil.i(TAG, "Photo has been successfully captured.");
            } else {
                message = "Sorry, the request timed out, please try again";
                LogUtil.i(TAG, "DVR timed out");
            }
        } catch (InterruptedException e) {
            message = "Sorry, the auto capture attempt got interrupted. Please try again.";
            LogUtil.e(TAG, "Error, auto capture messaging thread interrupted: " + e.getMessage());
        } catch (RemoteException e) {
            message = "Sorry, the auto capture attempt failed. Error : " + e.getLocalizedMessage();
            LogUtil.e(TAG, "Error, auto capture messaging remote exception: " + e.getMessage());
        } catch (CameraBusyException e) {
            message = "Sorry, the auto capture attempt failed as camera seems to be busy. Error : " + e.getLocalizedMessage();
            LogUtil.e(TAG, "Auto capture could not be performed, please retry in a moment: " + e);
        } catch (Exception e) {
            message = "Sorry, the auto capture attempt failed. Error : " + e.getLocalizedMessage();
            LogUtil.e(TAG, "Error performing auto capture: " + e);
        } finally {
            // An empty message means the capture succeeded, so only failures reach the user. The
            // finally block makes this run after exceptions too.
            if (!message.isEmpty()) {
                String finalMessage = message;
                ((Activity) context).runOnUiThread(() -> showCaptureMessage(finalMessage));
            }
        }

        // Runs after success and after every failure, so listeners always leave the ACTIVE state
        // that autoCaptureExternalPhoto set.
        iDvrState = DvrState.ON;
        bus.post(new DvrListenerEvent());
    }

    /**
     * Same steps as retryInitDvr; runMultiCapture uses it when the controller reports
     * UNINITIALIZED.
     */
    public static void retryMultiCaptureInit(Context context) {
        ImageUtils.removeImageToRoom(routeStopRepository, true);
        initDvr(context, getDvrWiFiSSID(), getDvrWiFiPass());
    }

    /**
     * Blocking multi-camera capture, run on the worker thread from dvrMultiCapturePhotos. Only
     * UNINITIALIZED triggers a re-init, and other statuses are just logged. Among the failures,
     * only a busy camera shows a message to the user.
     */
    public static void runMultiCapture(List<Integer> cameraIds, Context context) {
        LogUtil.i(TAG, "Requesting all auto capture...");

        RWCameraController.ServiceConnectionStatus cameraNetworkStatus;
        try {
            //Capture the photos
            cameraNetworkStatus = mCameraController.requestMultiCaptureAsync(cameraIds);
            LogUtil.i(TAG, "Camera network result = " + cameraNetworkStatus.name());
            if (cameraNetworkStatus == RWCameraController.ServiceConnectionStatus.UNINITIALIZED) {
                ((Activity) context).runOnUiThread(() -> retryMultiCaptureInit(context));
            }
        } catch (NullPointerException e) {
            LogUtil.e(TAG, "Error using auto capture. Camera Service is null, please call RWCameraController.configure() before using SDK or call this method again to auto capture : " + e.getMessage());
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "Error, auto capture messaging thread interrupted: " + e.getMessage());
        } catch (RemoteException e) {
            LogUtil.e(TAG, "Error, auto capture messaging remote exception: " + e.getMessage());
        } catch (CameraBusyException e) {
            LogUtil.e(TAG, "Auto capture could not be performed, please retry in a moment: " + e);
            LogUtil.ilt(TAG, "Camera was busy, please try again");
        } catch (Exception e) {
            LogUtil.e(TAG, "Error performing auto capture: " + e);
        }

        // As in runAutoCapture, the state returns to ON whatever the result.
        iDvrState = DvrState.ON;
        bus.post(new DvrListenerEvent());
    }

    /**
     * Callback of the vehicle lookup in initDvrWifiConfig. It takes the first vehicle's number as
     * the vehicle number; with no vehicle found, the vehicle id stands in. The record is saved
     * before the retry counter resets.
     */
    public static void updateWifiVehicle(DvrWifi dvrWifi, List<Vehicle> vehicleList) {

        if (vehicleList.size() > 0) {
            Vehicle defaultVehicle = vehicleList.get(0);
            dvrWifi.setVehicleNumber(defaultVehicle.number);
        } else
            dvrWifi.setVehicleNumber(dvrWifi.getVehicleId());

        routeDefaultsRepository.insertOrUpdateDvrWifi(dvrWifi);

        iWifiConnectRetryAttempt = 0;
    }

    public static void showPushSuccess() {
        Toaster.longToast("Successfully pushed the WiFi configuration to DVR.");
    }

    /**
     * Copies the camera count and the primary and backup ids from preferences into the first
     * stored record only. An empty list saves nothing, so no record is created here.
     */
    public static void saveDvrWifiDetails(List<DvrWifi> dvrWifiList) {
        if (dvrWifiList.size() > 0) {
            DvrWifi dvrWifi = dvrWifiList.get(0);
            dvrWifi.setDvrCameraCount(getDvrCamCount());
            dvrWifi.setDvrPrimaryCamId(getDvrPrimaryCamId());
            dvrWifi.setDvrBackupCamId(getDvrBackupCamId());

            routeDefaultsRepository.insertOrUpdateDvrWifi(dvrWifi);
        }
    }

    /**
     * connectCameraHub blocks inside the controller's init, so it runs on its own thread to keep
     * the caller, often the UI or a repository callback, free.
     */
    public static void initCameraHubAsync(final String dvr_ssid, final String dvr_pass, final boolean showPushSuccess, List<DvrCamConfig> camConfigs) {
        new Thread(() -> connectCameraHub(camConfigs, dvr_ssid, dvr_pass, showPushSuccess)).start();
    }

    /**
     * Converts each stored DvrCamConfig, in list order, into a CameraConfig. It wraps them in one
     * CameraHubConfig whose device type comes from iDvrType and initialises the controller for a
     * direct connection. mCameraController must be loaded first, and an unknown iDvrType ends in
     * the CameraDeviceException branch.
     */
    public static void connectCameraHub(List<DvrCamConfig> camConfigs, String dvr_ssid, String dvr_pass, boolean showPushSuccess) {
        ArrayList<HubSetting> hubSettings = new ArrayList<>();
        ArrayList<CameraHubConfig> cameraHubConfigList = new ArrayList<>();
        ArrayList<CameraConfig> cameraConfigs = new ArrayList<>();

        for (int i = 0; i < camConfigs.size(); i++) {
            cameraConfigs.add(new CameraConfig(camConfigs.get(i).getCameraId(),
                    camConfigs.get(i).getDisplayName(),
                    camConfigs.get(i).isShowForDriver(),
                    camConfigs.get(i).isPullVideo(),
                    camConfigs.get(i).getHubOrdinal()));
        }

        AccessPoint ap = new AccessPoint(dvr_ssid, dvr_pass);
        try {
            cameraHubConfigList.add(new CameraHubConfig(
                    5,
                    CameraDeviceType.getType(iDvrType),
                    "",
                    "",
                    hubSettings,
                    cameraConfigs,
                    0L));

            // Passes the primary and backup ids from preferences, so saveDvrWifiConfig has to
            // update those before a push from the setup dialog.
            mCameraController.init(ap, CameraNetworkType.DIRECT_CONNECT.toString(),
                    "", getDvrPrimaryCamId(),
                    getDvrBackupCamId(), cameraHubConfigList, showPushSuccess);

            // Only connection attempts (showPushSuccess true) mark the DVR connected. A push from
            // saveCameraSetup passes false and leaves the connection flags and state untouched.
            if (showPushSuccess) {
                bExternalCameraConnected = true;
                bDvrWifiConnecting = false;
                updateDvrStatus(DvrState.ON);
            }

            LogUtil.i(TAG, "Camera hub WiFi successfully initialized and connected");
        } catch (CameraDeviceException e) {
            LogUtil.e(TAG, "Unknown Dvr Type: " + e.getMessage());
        } catch (CameraConfigurationException e) {
            LogUtil.e(TAG, "Error initializing camera configuration: " + e.getMessage());
        } catch (CameraNetworkException e) {
            // Cancellation is detected from the message text. It switches to CANCELLED, which
            // stops later automatic checks in checkExtCameraConnection.
            if (e.getMessage().toLowerCase().contains("connection request was cancelled")) {
                updateDvrStatus(DvrState.CANCELLED);
                bDvrWifiConnecting = false;
            }
            LogUtil.e(TAG, "Error initializing camera network: " + e.getMessage());
        }
    }
  
    /**
     * Stores the picked step multiplied by DVR_SHUTOFF_TIME_STEP, as a string. A picker value of 3
     * is saved as "15".
     */
    public static void saveShutoffTime(NumberPicker numberPicker, DialogInterface dialog, int which) {
        int minutes = numberPicker.getValue() * DVR_SHUTOFF_TIME_STEP;
        LogUtil.i(TAG, "dvr shut off time selected : " +  minutes);

        CameraUtils.setAutoShutOffTimer(String.valueOf(minutes));
        dialog.dismiss();
    }

    /**
     * Never goes below one camera. After the decrement, cameraCount equals the old last index, so
     * the last row is removed: with 3 rows, the count becomes 2 and index 2 is dropped.
     */
    public static void decrementCameraCount(TextView tv, View view) {
        if (cameraCount > 1) {
            cameraCount--;
            tv.setText("" + cameraCount);
            cameraItems.remove(cameraCount);
            cameraAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Capped at 8 cameras. A new row gets a 1-based default name and is neither primary nor
     * backup.
     */
    public static void incrementCameraCount(TextView tv, View view) {
        if (cameraCount < 8) {
            cameraCount++;
            tv.setText("" + cameraCount);
            cameraItems.add(new ItemCamera("Camera name " + cameraCount, false, false));
            cameraAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the configs and preferences first so the push reads the new values. false keeps the
     * push from changing connection state.
     */
    public static void saveCameraSetup(Context context, DialogInterface dialog, int which) {
        saveDvrWifiConfig(context);
        sendDvrConfiguration(context, getDvrWiFiSSID(), getDvrWiFiPass(), false);
        dialog.dismiss();
    }

    public static void cancelCameraSetup(DialogInterface dialog, int which) {
        Toaster.longToast("Setting up of DVR Cameras has been canceled!");
        dialog.dismiss();
    }

    /**
     * Fills the static row list from the stored configs and marks each row as primary or backup by
     * comparing its id with the preferences. It also saves the dialog's context for the name
     * editor. The dialog cannot be dismissed by tapping outside, so Save or Cancel ends it.
     */
    public static void buildCameraSetupDialog(Context context, List<DvrCamConfig> camConfigs) {
        AlertDialog.Builder adb;
        AlertDialog ad;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cameras_setup, null, false);

        TextView tvCameraCount = dialogView.findViewById(R.id.text_camera_count);
        ImageButton ibMinus = dialogView.findViewById(R.id.button_minus);
        ImageButton ibPlus = dialogView.findViewById(R.id.button_plus);
        ListView listView = dialogView.findViewById(R.id.listCamera);

        cameraCount = camConfigs.size();

        tvCameraCount.setText("" + cameraCount);
        ibMinus.setOnClickListener(view -> {
            decrementCameraCount(tvCameraCount, view);
        });
        ibPlus.setOnClickListener(view -> {
            incrementCameraCount(tvCameraCount, view);
        });
        listView.setAdapter(cameraAdapter);

        // The list is static and reused each time the dialog opens, so old rows have to be cleared
        // before refilling.
        cameraItems.clear();
        for (int i = 0; i < camConfigs.size(); i++)
            cameraItems.add(new ItemCamera(camConfigs.get(i).getDisplayName(),
                    camConfigs.get(i).getCameraId() == getDvrPrimaryCamId(),
                    camConfigs.get(i).getCameraId() == getDvrBackupCamId()));

        cameraAdapter.notifyDataSetChanged();

        dvrContext = context;
        adb = new AlertDialog.Builder(context);
        adb.setTitle("DVR Camera Setup")
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton("Save", (dialog, which) -> saveCameraSetup(context, dialog, which))
                .setNegativeButton("Cancel", (dialog, which) -> cancelCameraSetup(dialog, which));
        ad = adb.create();
        ad.show();
    }

    /**
     * Posts ACTIVE on the caller's thread before the worker starts, so the UI shows capture in
     * progress; runAutoCapture sets ON again when done.
     */
    public static void autoCaptureExternalPhoto(final Context context) {
        LogUtil.d(TAG, "autoCaptureExternalPhoto() called");
        mIsAutoCapturePhoto = true;
        iDvrState = DvrState.ACTIVE;
        CameraUtils.bus.post(new DvrListenerEvent());

        //attempt auto capture
        new Thread(() -> runAutoCapture(context)).start();
    }

    /**
     * Creates one image record and temp file per camera id, in id order, before the capture
     * request, so the files exist when results arrive. Clears the previous batch and counter
     * first, then marks the state ACTIVE.
     */
    public static void dvrMultiCapturePhotos(final Context context, List<Integer> cameraIds, String routeDate, String note, WorkTypes workTypes, RouteStopRepository routeStopRepository) {
        LogUtil.d(TAG, "dvrMultiCapturePhotos: ");

        File temp;
        mTempImages.clear();
        iPhotoSaveCount = 0;
        for (int i = 0; i < cameraIds.size(); i++)
        {
            temp = ImageUtils.insertImageToRoom(routeDate, note, "", workTypes, routeStopRepository);
            mTempImages.add(temp);
        }
        mIsAutoCapturePhoto = true;
        iDvrState = DvrState.ACTIVE;
        CameraUtils.bus.post(new DvrListenerEvent());

        //attempt auto multi capture
        new Thread(() -> runMultiCapture(cameraIds, context)).start();
    }

    /**
     * Builds a multi-choice list, one entry per stored camera config. If a saved DvrStatus exists,
     * its camera ids tick matching rows and the sentinel ticks the verify checkbox; otherwise only
     * the primary camera is ticked. With no configs, only an error is logged.
     */
    public static void showCamSelectDialog(List<DvrStatus> dvrStatuses, Context context, Status status, List<DvrCamConfig> camConfigs) {
        if (camConfigs.size() > 0) {
            DvrStatus dvrStatus = null;
            if (dvrStatuses.size() > 0)
                dvrStatus = dvrStatuses.get(0);

            CheckBox cbVerifyPictures = new CheckBox(context);
            cbVerifyPictures.setText("Verify automatically taken pictures");
            final int iCount = camConfigs.size();
            boolean[] checkedCams = new boolean[iCount];
            final CharSequence[] items = new CharSequence[iCount];
            for (int i = 0; i < iCount; i++) {
                final DvrCamConfig dvrCfg = camConfigs.get(i);
                items[i] = dvrCfg.getCameraId() + " | " + dvrCfg.getDisplayName();
                checkedCams[i] = false;

                if (dvrStatus != null) {
                    for (int intCamId : dvrStatus.getCamIds()) {
                        if (intCamId == dvrCfg.getCameraId()) {
                            checkedCams[i] = true;
                            // A matched id skips the sentinel test. The sentinel is looked for
                            // again on each row's pass, so one sentinel entry is enough to tick
                            // the checkbox.
                            continue;
                        }

                        if (intCamId == VERIFY_AUTO_PICTURES_CAM_ID)
                            cbVerifyPictures.setChecked(true);
                    }
                }
                else {
                    if (dvrCfg.getCameraId() == getDvrPrimaryCamId())
                        checkedCams[i] = true;
                }
            }

            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setTitle("DVR Camera Select : " + status.name)
                    .setCancelable(false)
                    .setMultiChoiceItems(items, checkedCams, (dialog, which, isChecked) -> {
                        // Guards the shared checkedCams array against an index outside the
                        // configured cameras.
                        if (which >= 0 && which < iCount) {
                            LogUtil.d(TAG, "clicked " + camConfigs.get(which).getDisplayName());
                            checkedCams[which] = isChecked;
                        }
                    })
                    .setView(cbVerifyPictures)
                    .setPositiveButton("Save", (dialog, which) -> {
                        List<Integer> cams = new ArrayList<>();
                        for (int i = 0; i < items.length; i++) {
                            if (checkedCams[i])
                                cams.add(camConfigs.get(i).getCameraId());
                        }

                        // An empty selection falls back to the primary camera alone and drops the
                        // verify flag. Nothing ticked with verify checked saves just [primaryId].
                        if (cams.size() == 0)
                            cams.add(getDvrPrimaryCamId());
                        else {
                            if (cbVerifyPictures.isChecked())
                                cams.add(VERIFY_AUTO_PICTURES_CAM_ID);
                        }

                        // Saves the selection under this status id and the current vehicle id,
                        // replacing any earlier record through insertOrReplace.
                        DvrStatus dvrStatusToSave = new DvrStatus();
                        dvrStatusToSave.setStatusId(status.id);
                        dvrStatusToSave.setCamIds(NumberUtils.convertIntegers(cams));
                        dvrStatusToSave.setVehicleId(String.valueOf(CoreUtils.getVehicle(context)));
                        routeDefaultsRepository.insertOrReplaceDvrStatus(dvrStatusToSave);
                        dialog.dismiss();
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            AlertDialog ad = adb.create();
            ad.show();

            // Layout params are read only after show(), once the dialog has put the checkbox into
            // its layout. The height of 90 is in pixels.
            ViewGroup.LayoutParams layoutParams = cbVerifyPictures.getLayoutParams();
            layoutParams.height = 90;
            cbVerifyPictures.setLayoutParams(layoutParams);
        } else {
            LogUtil.elt(TAG, "No cam configurations have been defined!");
        }
    }

    /**
     * Three outcomes. Already on the DVR SSID marks it connected. Not on it, with neither a manual
     * request nor auto connect, reports ERROR. Otherwise it pushes the configuration if the DVR
     * SSID shows up in a scan.
     */
    public static void checkDvrWifi(Context context, String connectedWifiSsid, boolean ismanualConnect) {
        LogUtil.d(TAG, "checkDvrWifi: isManual -" + ismanualConnect);

        bDvrWifiConnecting = true;
        if (connectedWifiSsid.equals(getDvrWiFiSSID())) {
            LogUtil.d(TAG, "Connected to expected ssid");
            bDvrWifiConnecting = false;
            bExternalCameraConnected = true;
            updateDvrStatus(DvrState.ON);
        }
        else if (!ismanualConnect && !getAutoConnectDvr()) {
            LogUtil.d(TAG, "Not attempting to connect");
            updateDvrStatus(DvrState.ERROR);
            bExternalCameraConnected = false;
            bDvrWifiConnecting = false;
        }
        else {
            if (isDvrSsidInScan()) {
                loadCameraController();
                // Always pushes with showPushSuccess true, so a successful hub init marks the DVR
                // connected whether or not the caller asked manually.
                sendDvrConfiguration(context, getDvrWiFiSSID(), getDvrWiFiPass(), true);
            } else {
                LogUtil.ilt(TAG, "DVR wifi not detected");
                bDvrWifiConnecting = false;
            }
        }
    }

    /**
     * Checks run in order: cancelled stops, disabled DVR closes the controller, and no connected
     * WiFi reports ERROR and turns WiFi on. An unconfigured type reports NOT_SETUP, and only then
     * is the SSID compared.
     */
    public static void checkExtCameraConnection(Context context, boolean ismanualConnect) {
        LogUtil.d(TAG, "checkExtCameraConnection: ");
        if (iDvrState == DvrState.CANCELLED) {
            LogUtil.d(TAG, "User cancelled DVR wifi connection");
            return;
        }
        if (getDVREnabled()) {
            bDvrWifiConnecting = true;

            String connectedWifiSsid = NetworkUtils.getConnectedWifi();
            if (connectedWifiSsid == "") {
                bDvrWifiConnecting = false;
                updateDvrStatus(DvrState.ERROR);
                NetworkUtils.enableWifi(context);
                return;
            }

            if (iDvrType == -1) {
                LogUtil.ilt(TAG, "No configured DVR WiFi networks found!");
                bDvrWifiConnecting = false;
                updateDvrStatus(DvrState.NOT_SETUP);
            } else {
                checkDvrWifi(context, connectedWifiSsid, ismanualConnect);
            }
        } else {
            bDvrWifiConnecting = false;
            updateDvrStatus(DvrState.NOT_SETUP);
            closeCameraController();
        }
    }

    /**
     * Acts only while marked connected with a controller present; otherwise the existing
     * controller is kept. The listener is removed before closing so no callbacks arrive for a
     * discarded controller.
     */
    public static void closeCameraController() {
        LogUtil.d(TAG, "closeCameraController() called");
        if (bExternalCameraConnected && mCameraController != null) {
            try {
                mCameraController.removeCameraListener(cameraListener);
            } catch (Exception e) {
                LogUtil.e(TAG, "An error occurred while trying to unregister CameraListener: " + e.getMessage());
            }
            mCameraController.closeCamera();
            bExternalCameraConnected = false;
            mCameraController = null;
            LogUtil.i(TAG, "Wifi disconnected and camera device destroyed.");
        }
    }

    /**
     * Asks the app-wide network helper to join the stored DVR SSID with the stored password. A
     * NullPointerException is logged and the user is asked to retry.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void connectDvrWifi(Context context) {
        try {
            CoreApplication.sNetworkUtils.connect(getDvrWiFiSSID(), getDvrWiFiPass());
        } catch (NullPointerException ne) {
            LogUtil.e(TAG, ne);
            Toaster.longToast("Connection attempt to the DVR WiFi has failed. Please try again.");
        }
    }

    public static boolean getAutoConnectDvr() {
        return PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getBoolean("pref_key_dvr_auto_connect", false);
    }

    /**
     * The timeout is stored as a string of minutes. A value that does not parse as an integer
     * gives 0.
     */
    public static int getAutoShutoffTimer() {
        int iShutOffTime = 0;
        String strShutOffTime = PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getString("pref_key_dvr_auto_shut_time", "0");
        try {
            iShutOffTime = Integer.parseInt(strShutOffTime);
        } catch (NumberFormatException e) {}
        return iShutOffTime;
    }

    public static boolean getDVREnabled() {
        return PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getBoolean("pref_key_dvr_enabled", false);
    }

    /**
     * Falls back to DEFAULT_BACKUP_CAM_ID when no backup has been saved.
     */
    public static int getDvrBackupCamId() {
        return PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getInt("pref_key_dvr_backup_cam", DEFAULT_BACKUP_CAM_ID);
    }

    /**
     * Defaults to one camera; initDvrWifiConfig generates this many configs.
     */
    public static int getDvrCamCount() {
        return PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getInt("pref_key_dvr_cam_count", 1);
    }

    /**
     * Falls back to DEFAULT_PRIMARY_CAM_ID; also used as the selection when no camera is ticked.
     */
    public static int getDvrPrimaryCamId() {
        return PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getInt("pref_key_dvr_primary_cam", DEFAULT_PRIMARY_CAM_ID);
    }

    public static String getDvrWiFiPass() {
        return PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getString("pref_key_dvr_wifi_password", "YOUR_DVR_WIFI_PASSWORD");
    }

    public static String getDvrWiFiSSID() {
        return PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getString("pref_key_dvr_wifi_ssid", "");
    }

    public static String getSureMdmPassword() {
        return PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .getString(SUREMDM_PASSWORD, "0000");
    }

    /**
     * Lists every status by name. Picking one loads that status's saved camera selection for the
     * current vehicle and opens the camera select dialog from the callback. An empty list starts a
     * sync from core and tells the user.
     */
    public static void showDvrStatusActionDialog(Context context, List<Status> statusList) {
        if (statusList.size() > 0) {
            String[] statusNames = new String[statusList.size()];
            for (int i = 0; i < statusList.size(); i++)
                statusNames[i] = statusList.get(i).name;

            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setCancelable(false)
                    .setTitle("DVR Status Action Configuration")
                    .setItems(statusNames, (dialog, which) -> {
                        Status status = statusList.get(which);
                        LogUtil.d(TAG, "dvr cam config for status : " + status.name);
                        routeDefaultsRepository.getDvrStatus(status.id, String.valueOf(CoreUtils.getVehicle(context)), dvrStatuses -> {
                            showDvrStatusCamSelectDialog(status, dvrStatuses, context);
                        });
                        dialog.dismiss();
                    })
                    .setPositiveButton("Close", (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        } else {
            LogUtil.e(TAG, "no statuses requiring photos are present in room!");
            CoreApplication.sSyncHelper.loadFromCore(2, context);
            Toaster.longToast("No configurable status actions that require a photo have been found.");
        }
    }

    /*
    Initializes the dvr system.
     */
    public static void initDvr(Context context, String ssid, String password) {
        LogUtil.d(TAG, "initDvr: ssid: " + ssid);
        // A type of -1 means no DVR configuration; this stops before a controller is created.
        if (iDvrType == -1) {
            LogUtil.ilt(TAG, "DVR configuration has not been setup. Please configure in DVR settings and try again.");
            return;
        }

        LogUtil.ilt(TAG, "Initializing DVR for " + ssid + " ...");
        // The controller must exist first, because sendDvrConfiguration returns at once when it is
        // null.
        loadCameraController();
        sendDvrConfiguration(context, ssid, password, true);
    }

    /**
     * Replaces the vehicle's camera configs with getDvrCamCount generated ones: ids start at 27,
     * names are "Channel n" and hub ordinals are 1-based, so a count of 2 gives 27/"Channel 1"/1
     * and 28/"Channel 2"/2. The DvrWifi record is saved only in the vehicle lookup callback, once
     * its vehicle number is known.
     */
    public static void initDvrWifiConfig() {
        routeDefaultsRepository.clearDvrCamConfigs(String.valueOf(CoreUtils.getVehicle(coreApp)));
        DvrCamConfig dvrCamConfig;
        DvrWifi dvrWifi = new DvrWifi();
        dvrWifi.setVehicleId(String.valueOf(CoreUtils.getVehicle(coreApp)));
        dvrWifi.setDvrWifiSsid(getDvrWiFiSSID());
        dvrWifi.setDvrWifiPassword(getDvrWiFiPass());
        dvrWifi.setDvrCameraCount(getDvrCamCount());
        dvrWifi.setDvrPrimaryCamId(getDvrPrimaryCamId());
        dvrWifi.setDvrBackupCamId(getDvrBackupCamId());
        dvrWifi.setDvrType(iDvrType);
        dvrWifi.setDvrCodec("OMX.google.h264.decoder");

        for (int i = 0; i < getDvrCamCount(); i++) {
            dvrCamConfig = new DvrCamConfig();
            dvrCamConfig.setCameraId(DEFAULT_PRIMARY_CAM_ID + i);
            dvrCamConfig.setDisplayName("Channel " + (i + 1));
            dvrCamConfig.setShowForDriver(true);
            dvrCamConfig.setPullVideo(true);
            dvrCamConfig.setHubOrdinal(i + 1);
            dvrCamConfig.setVehicleId(String.valueOf(CoreUtils.getVehicle(coreApp)));
            routeDefaultsRepository.insertOrReplaceDvrCamConfig(dvrCamConfig);
        }
        routeDefaultsRepository.getVehicle(CoreUtils.getVehicle(coreApp), vehicleList -> updateWifiVehicle(dvrWifi, vehicleList));
    }

    /**
     * Uses the first stored record. A camera count of zero or less opens the setup dialog and
     * stops. Otherwise the record is copied into preferences, and if the phone is on the DVR SSID
     * but not yet marked connected, a full init runs. With no record, stub preferences with type
     * -1 are written.
     */
    public static void onDvrWifiLoaded(Context context, String connectedWifiSsid, List<DvrWifi> dvrWifiList) {
        if (dvrWifiList.size() > 0) {
            DvrWifi dvrWifi = dvrWifiList.get(0);
            if (dvrWifi.getDvrCameraCount() <= 0) {
                LogUtil.ilt(TAG, "Count of cameras not specified, please specify the number of cameras connected.");
                showCameraSetupDialog(context);
                return;
            } else
                iDvrType = 0;

            setDvrWifiPreferences(dvrWifi);

            // On the DVR network without a live connection, a full init replaces the status logic
            // below.
            if (!bExternalCameraConnected && connectedWifiSsid.equals(getDvrWiFiSSID())) {
                initDvr(context, getDvrWiFiSSID(), getDvrWiFiPass());
                return;
            }
        } else {  //set stub dvr settings
            LogUtil.ilt(TAG, "No configured DVR WiFi networks found!");
            DvrWifi dvrWifi = new DvrWifi();
            dvrWifi.setDvrWifiSsid("");
            dvrWifi.setDvrWifiPassword("YOUR_DVR_WIFI_PASSWORD");
            dvrWifi.setDvrPrimaryCamId(DEFAULT_PRIMARY_CAM_ID);
            dvrWifi.setDvrBackupCamId(DEFAULT_BACKUP_CAM_ID);
            dvrWifi.setDvrCameraCount(1);
            dvrWifi.setDvrType(-1);
            setDvrWifiPreferences(dvrWifi);
        }

        // With auto connect on, the stored SSID is compared with the connected one ignoring case:
        // a mismatch reports ERROR and a match marks it connected.
        if (getAutoConnectDvr()) {
            if (iDvrType == -1) //not setup
                updateDvrStatus(DvrState.NOT_SETUP);
            else {
                if (!getDvrWiFiSSID().equalsIgnoreCase(connectedWifiSsid))
                    updateDvrStatus(DvrState.ERROR);
                else {
                    LogUtil.i(TAG, "already connected to the vehicle DVR!");
                    bExternalCameraConnected = true;
                    updateDvrStatus(DvrState.ON);
                }
            }
        } else {
            // Without auto connect the state stays as it is, and the event only makes listeners
            // refresh.
            bus.post(new DvrListenerEvent());
        }
    }

    public static Bus getBus() {
        return bus;
    }

    /**
     * Loads the vehicle's camera configs, then shows the selection dialog from the repository
     * callback.
     */
    public static void showDvrStatusCamSelectDialog(Status status, List<DvrStatus> dvrStatuses, Context context) {
        LogUtil.d(TAG, "showDvrStatusCamSelectDialog() called with: status = [" + status.name + "]");
        routeDefaultsRepository.getDvrCamConfigs(String.valueOf(CoreUtils.getVehicle(context)), camConfigs -> {
            showCamSelectDialog(dvrStatuses, context, status, camConfigs);
        });
    }

    public static CoreApplication getCoreApp() {
        return coreApp;
    }

    public static List getCameraItems() {
        return cameraItems;
    }

    public static ListAdapterCamera getCameraAdapter() {
        return cameraAdapter;
    }

    /**
     * Lazily creates one controller on the application context and registers the listener on it.
     * Calls while a controller exists do nothing, so the listener is not added twice.
     */
    public static void loadCameraController() {
        LogUtil.d(TAG, "loadCameraController: is loaded - " + (mCameraController != null));
        if (mCameraController == null) {
            mCameraController = new RWCameraController(coreApp.getApplicationContext());
            try {
                mCameraController.addCameraListener(cameraListener);
            } catch (Exception e) {
                LogUtil.e(TAG, "An error occurred while trying to register CameraListener: " + e.getMessage());
            }
        }
    }

    /**
     * Starts the controller's live-stream capture screen for a result under DVR_CAPTURE_REQUEST.
     * The context must be an Activity. A missing controller or a failed start is caught and
     * logged.
     */
    public static void manualCaptureExternalPhoto(Context context) {
        LogUtil.d(TAG, "manualCaptureExternalPhoto: ");
        try {
            Intent intent = mCameraController.createStreamCaptureIntent(false, false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            ActivityCompat.startActivityForResult((Activity)context, intent, DVR_CAPTURE_REQUEST, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "Error broadcasting intent to capture image from live stream: " + e.getMessage());
        }
    }

    /**
     * Retries configureAsync only while it returns TIMEOUT, up to 12 calls. TIMEOUT, TIMEOUT,
     * SUCCESS makes 3 attempts and shows the toast; any other result stops the loop at once. The
     * toast is posted to the main looper because this runs off the UI thread.
     */
    public static void pushDvrTimeConfiguration() {
        LogUtil.i(TAG, "Pushing configuration and time to dvr");
        int iAttempts = 0;
        boolean bRetry = true;
        RWCameraController.ServiceConnectionStatus result = RWCameraController.ServiceConnectionStatus.UNINITIALIZED;

        try {
            while (bRetry && iAttempts < 12) {
                iAttempts++;
                result = mCameraController.configureAsync();
                bRetry = result == RWCameraController.ServiceConnectionStatus.TIMEOUT;
            }
            LogUtil.i(TAG, "Camera configuration result: " + result + ", " + iAttempts + " attempt(s)");

            Handler mainHandler = new Handler(Looper.getMainLooper());
            if (result == RWCameraController.ServiceConnectionStatus.SUCCESS)
                mainHandler.post(() -> showPushSuccess());

        } catch (NullPointerException e) {
            LogUtil.e(TAG, "Error pushing configuration to camera. Camera Service is null: " + e.getMessage());
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "Error, configure() messaging thread interrupted: " + e.getMessage());
        } catch (RemoteException e) {
            LogUtil.e(TAG, "Error, configure() messaging remote exception: " + e.getMessage());
        } catch (CameraBusyException e) {
            LogUtil.e(TAG, "Configuration could not be performed, please retry in a moment: " + e.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "Error pushing configuration to camera: " + e.toString() + ", " + e.getMessage());
        }
    }

    /**
     * Replaces the vehicle's camera configs with the setup dialog's rows, with ids from 27 up and
     * 1-based ordinals. The primary and backup preferences change only for rows marked that way;
     * with no row marked, the earlier values stay. The stored DvrWifi record is then refreshed
     * from the callback.
     */
    public static void saveDvrWifiConfig(Context context) {
        routeDefaultsRepository.clearDvrCamConfigs(String.valueOf(CoreUtils.getVehicle(coreApp)));
        setDvrCamCount(cameraCount);
        for (int i = 0; i < cameraCount; i++) {
            DvrCamConfig dvrCamConfig = new DvrCamConfig();
            dvrCamConfig.setCameraId(DEFAULT_PRIMARY_CAM_ID + i);
            // Needs cameraItems to hold at least cameraCount rows, which the plus and minus
            // buttons keep true.
            dvrCamConfig.setDisplayName(cameraItems.get(i).description);
            dvrCamConfig.setShowForDriver(true);
            dvrCamConfig.setPullVideo(true);
            dvrCamConfig.setHubOrdinal(i + 1);
            dvrCamConfig.setVehicleId(String.valueOf(CoreUtils.getVehicle(coreApp)));
            routeDefaultsRepository.insertOrReplaceDvrCamConfig(dvrCamConfig);
            if (cameraItems.get(i).primary)
                setDvrPrimaryCamId(DEFAULT_PRIMARY_CAM_ID + i);
            if (cameraItems.get(i).backup)
                setDvrBackupCamId(DEFAULT_PRIMARY_CAM_ID + i);
        }

        routeDefaultsRepository.getDvrWifi(String.valueOf(CoreUtils.getVehicle(context)), dvrWifiList -> {
            saveDvrWifiDetails(dvrWifiList);
        });
    }

    /**
     * Needs a loaded controller. It looks up the vehicle's camera configs and starts the hub init
     * from the callback. The catch sees only exceptions thrown while scheduling the lookup, and a
     * direct-connect setup failure found in the message reports ERROR.
     */
    public static void sendDvrConfiguration(Context context, String ssid, String pass, boolean ismanualConnect) {
        LogUtil.d(TAG, "sendDvrConfiguration: ssid : " + ssid);
        if (mCameraController == null) {
            LogUtil.elt(TAG, "Error initializing camera system, please retry or use manual connect button");
            return;
        }

        try {
            String vehicleId = String.valueOf(CoreUtils.getVehicle(context));
            routeDefaultsRepository.getDvrCamConfigs(vehicleId, camConfigs -> {
                initCameraHubAsync(ssid, pass, ismanualConnect, camConfigs);
            });
        } catch (Exception e) {
            LogUtil.e(TAG,"Error initializing camera system: " + e.getMessage());

            if (e.getMessage().toLowerCase().contains("couldn't set up direct connect network")) {
                updateDvrStatus(DvrState.ERROR);
                bDvrWifiConnecting = false;
            }
        }
    }

    /**
     * Preference setters below use commit, which writes synchronously, so a getter called right
     * after returns the new value.
     */
    public static void setAutoConnectDvr(boolean autoConnect) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putBoolean("pref_key_dvr_auto_connect", autoConnect)
                .commit();
    }

    public static void setAutoShutOffTimer(String timeout) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putString("pref_key_dvr_auto_shut_time", timeout)
                .commit();
    }

    public static void setDVREnabled(boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putBoolean("pref_key_dvr_enabled", enable)
                .commit();
    }

    public static void setDvrBackupCamId(int camId) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putInt("pref_key_dvr_backup_cam", camId)
                .commit();
    }

    /**
     * The first bus given wins; later calls are ignored.
     */
    public static void setDvrBus(Bus bus) {
        if (CameraUtils.bus == null)
            CameraUtils.bus = bus;
    }

    public static void setDvrCamCount(int count) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putInt("pref_key_dvr_cam_count", count)
                .commit();
    }

    public static void setDvrPrimaryCamId(int camId) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putInt("pref_key_dvr_primary_cam", camId)
                .commit();
    }

    public static void setDvrWiFiPass(String pass) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putString("pref_key_dvr_wifi_password", pass)
                .commit();
    }

    /**
     * Copies a stored record into preferences and iDvrType. This is how the stub's type -1 reaches
     * the not-set-up checks.
     */
    public static void setDvrWifiPreferences(DvrWifi dvrWifi) {
        setDvrWifiSsid(dvrWifi.getDvrWifiSsid());
        setDvrWiFiPass(dvrWifi.getDvrWifiPassword());
        setDvrCamCount(dvrWifi.getDvrCameraCount());
        setDvrPrimaryCamId(dvrWifi.getDvrPrimaryCamId());
        setDvrBackupCamId(dvrWifi.getDvrBackupCamId());
        iDvrType = dvrWifi.getDvrType();
    }

    public static void setDvrWifiSsid(String ssid) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putString("pref_key_dvr_wifi_ssid", ssid)
                .commit();
    }

    public static void setSureMdmPassword(String password) {
        PreferenceManager.getDefaultSharedPreferences(coreApp.getApplicationContext())
                .edit()
                .putString(SUREMDM_PASSWORD, password)
                .commit();
    }

    /**
     * The picker runs from 0 to 20 steps, shown as 0 to 100 minutes. The starting step is stored
     * minutes divided by 5 with integer division, so a stored 17 opens at step 3, shown as 15.
     */
    public static void setupDvrShutoffTime(Context context) {
        LogUtil.d(TAG, "setupDvrShutoffTime() called");
        AlertDialog.Builder adb;
        NumberPicker numberPicker;

        numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(20);
        numberPicker.setValue(getAutoShutoffTimer() / DVR_SHUTOFF_TIME_STEP);
        numberPicker.setFormatter(i -> {
            return String.valueOf(i * DVR_SHUTOFF_TIME_STEP);
        });

        adb = new AlertDialog.Builder(context);
        adb.setTitle("DVR Shut Off Timer Setup")
                .setView(numberPicker)
                .setMessage("How much time (in minutes) before automatically shutting down the DVR if the DVR WiFi is not connected?")
                .setPositiveButton("OK", (dialog, which) -> saveShutoffTime(numberPicker, dialog, which))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        adb.create().show();
    }

    /**
     * Loads the vehicle's camera configs, then builds the setup dialog in the callback.
     */
    public static void showCameraSetupDialog(Context context) {
        LogUtil.d(TAG, "showCameraSetupDialog() called");
        routeDefaultsRepository.getDvrCamConfigs(String.valueOf(CoreUtils.getVehicle(context)), camConfigs -> {
            buildCameraSetupDialog(context, camConfigs);
        });
    }

    public static void showDvrStatusConfigurationDialog(Context context) {
        LogUtil.d(TAG, "showDvrStatusConfigurationDialog() called");
        routeDefaultsRepository.getStatuses(true, statuses -> {
            showDvrStatusActionDialog(context, statuses);
        });
    }

    /**
     * The state is always updated; the event is posted only once a bus is set, so an early call
     * before setDvrBus leaves listeners uninformed.
     */
    public static void updateDvrStatus(DvrState newState) {
        iDvrState = newState;
        if (bus != null)
            bus.post(new DvrListenerEvent());
    }

    /**
     * With no connected WiFi it only turns WiFi on. Otherwise it loads the vehicle's DvrWifi
     * record and hands it to onDvrWifiLoaded with the current SSID.
     */
    public static void updateDvrWifiStatus(Context context) {
        String connectedWifiSsid = NetworkUtils.getConnectedWifi();
        if (connectedWifiSsid.equals(""))
            NetworkUtils.enableWifi(context);
        else {
            routeDefaultsRepository.getDvrWifi(String.valueOf(CoreUtils.getVehicle(context)), dvrWifiList -> {
                onDvrWifiLoaded(context, connectedWifiSsid, dvrWifiList);
            });
        }
    }

    public static Context getDvrContext() {
        return dvrContext;
    }

    public static Context getCameraContext() {
        return cameraContext;
    }

    /**
     * Returns the stored context so the caller can chain the call.
     */
    public static Context setCameraContext(Context context) {
        cameraContext = context;
        return cameraContext;
    }

    /**
     * onPreExecute runs on the UI thread and makes sure the controller exists before
     * doInBackground uses it. The background step returns the controller's network status, or null
     * after any exception. On UNINITIALIZED the UI thread runs a reconnect check.
     */
    public static class AsyncGetCameraNetworkStatus extends AsyncTask<Void, Void, RWCameraController.ServiceConnectionStatus> {

        @Override
        public void onPreExecute() {
            LogUtil.d(TAG, "AsyncGetCameraNetworkStatus called");
            loadCameraController();
        }

        @Override
        public RWCameraController.ServiceConnectionStatus doInBackground(Void... params) {
            LogUtil.d(TAG, "Requesting camera network status...");
            try {
                // Sets the shared context here so that this task's onPostExecute and the
                // listener's network-status callback have a non-null context.
                CameraUtils.setCameraContext(CoreApplication.getsInstance().getApplicationContext());
                RWCameraController.ServiceConnectionStatus cameraNetworkStatus = mCameraController.getCameraNetworkAsync();
                return cameraNetworkStatus;
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "Error, camera networks status request thread interrupted: " + e.getMessage());
            } catch (RemoteException e) {
                LogUtil.e(TAG, "Error, camera networks status request remote exception: " + e.getMessage());
            } catch (CameraBusyException e) {
                LogUtil.e(TAG, "Camera networks status request could not be performed, please retry in a moment: " + e);
            } catch (Exception e) {
                LogUtil.e(TAG, "Error requesting camera network status: " + e);
            }
            return null;
        }

        @Override
        public void onPostExecute(RWCameraController.ServiceConnectionStatus result) {
            if (result == null) {
                LogUtil.d(TAG, "No network result, check for thrown exception");
                return;
            }

            LogUtil.i(TAG, "Camera network result = " + result.name());
            if (result == RWCameraController.ServiceConnectionStatus.UNINITIALIZED) {
                checkExtCameraConnection(CameraUtils.getCameraContext(), false);
            }
        }
    }

    /**
     * Adapter over the static cameraItems list using the application context. Each row's views are
     * tagged with the row position so the static handlers can find the matching ItemCamera.
     */
    public static class ListAdapterCamera extends ArrayAdapter<ItemCamera> {

        public ListAdapterCamera() {
            super(getCoreApp().getApplicationContext(), R.layout.list_item_camera, cameraItems);
        }

        /**
         * Updates both the visible text and the model, so the name survives the next getView
         * rebind and is what saveDvrWifiConfig stores.
         */
        public static void onCameraNameChanged(EditText editText, View view, Integer tag, DialogInterface dialog, int which) {
            String name = editText.getText().toString();
            ((TextView) view).setText(name);
            cameraItems.get(tag).description = name;
            dialog.dismiss();
        }

        /**
         * Opens a text dialog preloaded with the current name. It builds on dvrContext because a
         * dialog needs a window-bearing context, which the adapter's application context lacks.
         * The title uses the 1-based camera number.
         */
        public static void onCameraNameClicked(View view) {
            Integer tag = (Integer) view.getTag();

            View dialogView = LayoutInflater.from(getCoreApp().getApplicationContext()).inflate(R.layout.dialog_text_entry, null, false);
            AlertDialog.Builder adb;
            AlertDialog ad;
            EditText editText = (EditText)dialogView.findViewById(R.id.input_text);
            editText.setText(((TextView)view).getText().toString());
            editText.setFocusable(true);
            editText.requestFocus();

            adb = new AlertDialog.Builder(CameraUtils.getDvrContext());
            adb.setTitle("Enter description for camera " + (tag + 1))
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton("Save", (dialog, which) -> onCameraNameChanged(editText, view, tag, dialog, which))
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            ad = adb.create();
            ad.show();
        }

        /**
         * Acts only when a button becomes checked. That row turns primary and loses its backup
         * flag, every other row loses primary, and the list is redrawn so the radios match the
         * model.
         */
        public static void onPrimaryChanged(CompoundButton compoundButton, boolean b) {
            Integer tag;
            if (compoundButton != null && b) {
                tag = (Integer)compoundButton.getTag();
                cameraItems.get(tag).primary = true;
                if (cameraItems.get(tag).backup)
                    cameraItems.get(tag).backup = false;
                for (int i = 0; i < getCameraItems().size(); i++)
                    if (i != tag)
                        cameraItems.get(i).primary = false;
                getCameraAdapter().notifyDataSetChanged();
            }
        }

        /**
         * Mirror of onPrimaryChanged for the backup flag: that row loses primary, and every other
         * row loses backup.
         */
        public static void onBackupChanged(CompoundButton compoundButton, boolean b) {
            Integer tag;
            if (compoundButton != null && b) {
                tag = (Integer)compoundButton.getTag();
                cameraItems.get(tag).backup = true;
                if (cameraItems.get(tag).primary)
                    cameraItems.get(tag).primary = false;
                for (int i = 0; i < getCameraItems().size(); i++)
                    if (i != tag)
                        cameraItems.get(i).backup = false;
                getCameraAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list offers one and inflates a new one
            // otherwise.
            if (convertView == null)
                convertView = LayoutInflater.from(getCoreApp().getApplicationContext()).inflate(R.layout.list_item_camera, parent, false);

            TextView tvCounter = convertView.findViewById(R.id.text_counter);
            TextView tvDescription = convertView.findViewById(R.id.text_camera_description);
            RadioButton radioPrimary = convertView.findViewById(R.id.button_primary_camera);
            RadioButton radioBackup = convertView.findViewById(R.id.button_backup_camera);

            // Tags are set before setChecked, so any change listener that fires during binding
            // reads this row's position.
            tvDescription.setTag(position);
            radioPrimary.setTag(position);
            radioBackup.setTag(position);

            tvCounter.setText("" + (position + 1));
            tvDescription.setText(cameraItems.get(position).description);
            tvDescription.setOnClickListener(view -> {
                onCameraNameClicked(view);
            });

            radioPrimary.setChecked(cameraItems.get(position).primary);
            radioPrimary.setOnCheckedChangeListener((compoundButton, b) -> {
                onPrimaryChanged(compoundButton, b);
            });

            radioBackup.setChecked(cameraItems.get(position).backup);
            radioBackup.setOnCheckedChangeListener((compoundButton, b) -> {
                onBackupChanged(compoundButton, b);
            });

            return convertView;
        }
    }
}
