package com.belberix.video;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belberix.video.device.CameraDeviceHubInfo;
import com.belberix.video.device.CameraDeviceSystemInfo;
import com.belberix.video.device.CameraDeviceWifiActivity;
import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraConfigResult;
import com.belberix.video.model.CameraConfigurationException;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.model.VideoEventInfo;
import com.belberix.video.network.CameraNetwork;
import com.belberix.video.network.CameraNetworkException;
import com.belberix.video.network.CameraNetworkFactory;
import com.belberix.video.network.CameraNetworkType;
import com.belberix.video.network.TabletHotspot;
import com.belberix.video.service.CameraBusyException;
import com.belberix.video.service.CameraService;
import com.belberix.video.service.CameraServiceResponse;
import com.belberix.video.service.MemoryFileUtil;
import com.belberix.video.service.ServiceConnectionException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This class is the primary interface to the camera API.
//
// In general, methods in this class fail fast by throwing exceptions.
// Functionality and cleanup may be left in an uncertain state in these cases
// and to cleanup after an error, the instance should be disposed and
// re-initialized.
public class RWCameraController {

    // keys for persisting and restoring layout state
    public static final String CONFIG_ARR_KEY = "configArrKey";
    /**
     * These strings are used as Bundle and Intent keys. Changing a value breaks any sender or
     * reader still using the old key.
     */
    public static final String LAYOUT_ID_KEY = "layoutId";
    public static final String CAMERA_NETWORK_TYPE = "cameraNetworkType";
    public static final String DECODER_CODEC_NAME = "decoderCodecName";
    public static final String BACKUP_CAMERA_ID = "backupCameraID";
    public static final String PRIMARY_CAMERA_ID = "primaryCameraID";
    public static final String LAYOUT_SPINNER_ROW = "spinnerID";
    public static final String LAYOUT_SETUP_TABLE_ROW = "setupTableRowID";
    public static final String VEHICLE_NUMBER = "vehicleNumber";
    public static final String TESTMODE = "testMode";
    public static final String BACKUPMODE = "backupMode";
    public static final String SUREMDM_PASSWORD = "sureMdmPassword";
    public static final String DEVICE_FIRMWARE = "deviceFirmware";
    public static final String SETUP_AP = "setupAp";
    public static final String SETUP_AP_RESP = "setupApResponse";
    public static final String SETUP_UPDATE = "setupUpdate";
    public static final String SETUP_UPDATE_RESP = "setupUpdateResponse";
    public static final String SETUP_HUBINFO = "setupHubInfo";
    public static final String SETUP_NETWORK_TYPE = "setupNetworkType";
    public static final String SETUP_CURRENT_AP = "setupCurrentAP";
    public static final String SETUP_APINFO = "setupApInfo";
    /**
     * busy is the single-request guard. Each async request sets it, and the matching response
     * handler clears it on the handler thread. It is volatile because those two threads read and
     * write it.
     */
    public volatile boolean busy = false;
    public volatile boolean waitingForService = false;
    public boolean serviceBound = false;
    public Messenger serviceMessenger = null;
    /**
     * Maximum wait, in ms, for the service binding in sendServiceMessage.
     */
    public final int serviceTimeoutMs = 10000;
    public ArrayList<ICameraListener> listeners;
    public static final String ACCESS_POINT_PASSWORD = "accessPointPassword";
    public static final String ACCESS_POINT_SSID = "accessPointSsid";
    public ArrayList<CameraHubConfig> hubConfigs;
    public static final int CAPTURE_REQUEST = 1;
    public static final String CLOSE_WIFI_ACTIVITY = "com.belberix.video.CLOSE_WIFI_ACTIVITY";
    public int primaryCameraId;
    public int backupCameraId;
    public String decoderCodecName;
    public AccessPoint accessPoint;
    public CameraNetwork cameraNetwork;
    public Context context;
    public LocalBroadcastManager broadcastManager;
    public static final int SETUP_REQUEST = 2;

    public int pendingConfigCount;

    public int pendingSetupCount;

    // declare controller status enum
    public enum ServiceConnectionStatus {
        /**
         * SUCCESS from a request means the message was sent, and the outcome arrives through
         * listener callbacks. TIMEOUT means the bind wait or the busy wait expired.
         */
        UNINITIALIZED,
        SUCCESS,
        FAILURE,
        TIMEOUT,
        ERROR
    }

    // monitor object for synchronization
    public final Object lock = new Object();

    // the service messenger and response handler
    public final Messenger replyMessenger = new Messenger(new ResponseHandler(this));

    // setup intent receiver
    public BroadcastReceiver setupReceiver;

    // declare the service connection handler
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            serviceBound = true;
            try {
                // The notify must be taken under the class monitor, the same one
                // sendServiceMessage waits on, or it would throw. Any exception here is swallowed
                // so the binding still counts as done.
                // wake the sender waiting for the service binding
                synchronized (RWCameraController.class) {
                    if (waitingForService) {
                        RWCameraController.class.notify();
                    }
                }
            } catch (Exception ignored) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, the next send waits for a rebind and times out if none arrives.
            serviceMessenger = null;
            serviceBound = false;
        }
    };

    /**
     * Controller constructor.
     * All method calls on the RWCameraController require an initialized instance of this class.
     *
     * @param appContext - The application context which is required to access the application state.
     */
    public RWCameraController(Context appContext) {
        this.context = appContext;
        this.broadcastManager = LocalBroadcastManager.getInstance(context);

        //declare and register private setup response handler
        this.setupReceiver = new BroadcastReceiver() {
            // Runs for SETUP_UPDATE broadcasts. When both hub info and AP info are present, it
            // forwards them to listeners and sends no reply.
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("RWCamera", "Setup Update received.");
                try {
                    if (intent.hasExtra(SETUP_HUBINFO)) {
                        CameraDeviceHubInfo hubInfo = intent.getParcelableExtra(SETUP_HUBINFO);
                        if (intent.hasExtra(SETUP_APINFO)) {
                            AccessPoint apInfo = intent.getParcelableExtra(SETUP_APINFO);
                            notifyCameraConfig(hubInfo, apInfo.getSSID(), apInfo.getPassword());
                            return;
                        }
                    }
                } catch (Exception ex) {
                    Log.e("RWCamera",ex.getMessage());
                    notifyCameraError("DVR setup error: " + ex.getMessage());
                }
                // Any other SETUP_UPDATE, including one that threw, is answered with an empty
                // SETUP_UPDATE_RESP.
                Intent updateIntent = new Intent(SETUP_UPDATE_RESP);
                broadcastManager.sendBroadcast(updateIntent);
            }
        };
        // Registered on LocalBroadcastManager, so only broadcasts sent in this process through
        // that manager reach it.
        this.broadcastManager.registerReceiver(setupReceiver,new IntentFilter(SETUP_UPDATE));

        // Listeners start empty, so setup broadcasts that arrive before any registration reach no
        // one.
        this.listeners = new ArrayList<>();

        // initialize the TabletHotspot class
        TabletHotspot.initialize(appContext);
    }

    // internal method to handle connecting to the service if it's currently disconnected
    public final boolean bindCameraService() {
        // bindService only starts the binding. The messenger arrives later in onServiceConnected,
        // which is why sendServiceMessage waits. It returns true without rebinding once bound.
        if (!serviceBound) {
            Intent intent = new Intent(context, CameraService.class);
            return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            return true;
        }
    }

    /**
     * Notifies all registered listeners with a camera setup message.
     *
     * @param hubInfo - The camera hub information for the configured hub.
     * @param ssid - The ssid of the network that the setup took place on.
     * @param password - The password of the network that the setup took place on.
     */
    public final void notifyCameraConfig(CameraDeviceHubInfo hubInfo, String ssid, String password) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCameraConfig(hubInfo, ssid, password);
        }
    }

    /**
     * Checks and sets busy in one step under lock, so two requests can't both find it clear.
     */
    private void claimBusy() throws CameraBusyException {
        synchronized (lock) {
            if (busy) {
                throw new CameraBusyException("Camera is busy, please try again.");
            }
            busy= true;
        }
    }

    /**
     * Adds a listener to this video camera controller instance.
     *
     * @param newListener - the listener for all video preview callbacks.
     * @throws Exception - Throws an exception for registering an already registered listener.
     */
    public void addCameraListener(ICameraListener newListener) throws Exception {
        // Duplicates are found with contains, which uses equals.
        synchronized (lock) {
            if (listeners.contains(newListener)) {
                Exception listenerException = new Exception("The specified listener was already added.\r\n");
                throw listenerException;
            } else {
                listeners.add(newListener);
            }
        }
    }

    /**
     * Notifies all registered listeners with an error message.
     *
     * @param errorMsg - The error message being communicated.
     */
    public final void notifyCameraError(String errorMsg) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCameraError(errorMsg);
        }
    }

    /**
     * Notifies all registered listeners when a camera network status message has been received.
     *
     * @param status - The camera network status message
     */
    public final void notifyNetworkStatus(String status) {
        // A null status from the service is replaced with a message, so listeners never receive
        // null.
        if (status == null) {
            status = "No bound network information available";
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCameraNetworkStatus(status);
        }
        // This is the end of the network status request, so the guard is released here.
        busy = false;
    }

    /**
     * Polite close method tears down the camera network and prepares the instance for disposal.
     */
    public void closeCamera() {
        // With hubConfigs null, later async requests return UNINITIALIZED instead of sending.
        this.hubConfigs = null;
        if (this.cameraNetwork != null) {
            this.cameraNetwork.teardown();
        }
        this.broadcastManager.unregisterReceiver(setupReceiver);
        try {
            this.context.unbindService(serviceConnection);
        } catch (IllegalArgumentException ignored) {
        }
        serviceMessenger = null;
        serviceBound = false;
    }

    /**
     * Uses the current controller configuration to get the current network status.
     * After calling, register a listener to receive the result through "onCameraNetworkStatus".
     *
     * @return A ServiceConnectionStatus Enum call Result whether the service is running or not.
     * @throws NullPointerException     - A null hub config list will throw null pointer.
     * @throws InterruptedException     - Threads which have become interrupted will throw interrupted exceptions.
     * @throws RemoteException          - Service connections which have been dropped will throw a remote exception.
     * @throws CameraBusyException      - Camera calls that are currently running will throw this busy exception.
     * @throws ServiceConnectionException - A failed service connection will throw this exception.
     */
    public ServiceConnectionStatus getCameraNetworkAsync()
            throws NullPointerException, InterruptedException, RemoteException, CameraBusyException, ServiceConnectionException {
        // A null hub list means init was never done or closeCamera ran. The call reports
        // UNINITIALIZED instead of throwing.
        if (hubConfigs == null) {
            busy = false;
            return ServiceConnectionStatus.UNINITIALIZED;
        } else {
            claimBusy();
        }
        // The bind failure releases the busy claim just taken, so a later call is not rejected as
        // busy.
        if (!bindCameraService()) {
            busy = false;
            throw new ServiceConnectionException("Camera service connection could not be established.");
        }
        // assemble the config bundle which gets passed to the service handler
        Bundle dataBundle = new Bundle();

        // prepare the message object with the handler's messenger (camera network request).
        Message msg = Message.obtain(null, 13);
        // The reply comes back as code 14, handled by notifyNetworkStatus, which clears busy. This
        // request carries an empty bundle.
        msg.replyTo = replyMessenger;
        msg.setData(dataBundle);

        // send the message to the service async
        return sendServiceMessage(msg);
    }

    /**
     * Asynchronous initializer.
     * Configuration runs in the camera service. Subscribe to the listener callbacks for feedback.
     */
    public ServiceConnectionStatus configureAsync()
            throws NullPointerException, InterruptedException, RemoteException, CameraBusyException, ServiceConnectionException {
        // Same guard as the other async requests: reject when uninitialized or busy, otherwise
        // claim busy.
        if (hubConfigs == null) {
            busy = false;
            return ServiceConnectionStatus.UNINITIALIZED;
        } else {
            claimBusy();
        }
        if (!bindCameraService()) {
            busy = false;
            throw new ServiceConnectionException("Camera service connection could not be established.");
        }
        // assemble the config bundle which gets passed to the service handler
        Bundle dataBundle = new Bundle();
        // accessPoint and cameraNetwork must be set by init, or these lines throw. The result
        // arrives as code 2 in handleConfigResponse.
        dataBundle.putParcelableArrayList("hubConfigs", hubConfigs);
        dataBundle.putString(CAMERA_NETWORK_TYPE, this.cameraNetwork.getNetworkType().toString());
        dataBundle.putString(DECODER_CODEC_NAME, this.decoderCodecName);
        dataBundle.putString(ACCESS_POINT_SSID, this.accessPoint.getSSID());
        dataBundle.putString(ACCESS_POINT_PASSWORD, this.accessPoint.getPassword());

        // prepare the message object with the handler's messenger (config request).
        Message msg = Message.obtain(null, 1);
        msg.replyTo = replyMessenger;
        msg.setData(dataBundle);

        // send the message to the service async
        return sendServiceMessage(msg);
    }

    /**
     * Returns an Intent used to display the camera capture activity which renders a live camera stream.
     *
     * @param testMode   - a boolean flag that initiates the activity in basic test mode
     * @param backupMode - a boolean flag that initiates the activity in backup mode
     * @return a configured explicit callable intent
     */
    public Intent createStreamCaptureIntent(boolean testMode, boolean backupMode) {

        // construct a display intent for the capture activity
        Intent intent = new Intent(this.context, CameraDeviceWifiActivity.class);
        // Needs a completed init with a network, because cameraNetwork and accessPoint are
        // dereferenced.
        intent.putParcelableArrayListExtra(RWCameraController.CONFIG_ARR_KEY, this.hubConfigs);
        intent.putExtra(RWCameraController.CAMERA_NETWORK_TYPE, this.cameraNetwork.getNetworkType().toString());
        intent.putExtra(RWCameraController.DECODER_CODEC_NAME, this.decoderCodecName);
        intent.putExtra(RWCameraController.PRIMARY_CAMERA_ID, this.primaryCameraId);
        intent.putExtra(RWCameraController.BACKUP_CAMERA_ID, this.backupCameraId);
        intent.putExtra(RWCameraController.TESTMODE, testMode);
        intent.putExtra(RWCameraController.BACKUPMODE, backupMode);
        intent.putExtra(RWCameraController.ACCESS_POINT_SSID, this.accessPoint.getSSID());
        intent.putExtra(RWCameraController.ACCESS_POINT_PASSWORD, this.accessPoint.getPassword());
        return intent;
    }

    /**
     * Notifies all registered listeners with the latest system information.
     *
     * @param systemInformation The latest system information.
     */
    public final void notifySystemInfo(CameraDeviceSystemInfo systemInformation) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ICameraListener listener = this.listeners.get(i);
            listener.onCameraSystemInfo(systemInformation);
        }
        // busy is cleared after every call, so with several hubs it is cleared after the first.
        busy = false;
    }

    /**
     * Notifies all registered listeners when a hub configuration has completed.
     */
    public final void notifyConfigUpdate() {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onConfigUpdate();
        }
    }

    /**
     * Send a broadcast message to exit video backup mode.
     */
    public void exitBackupMode() {
        try {
            Intent intent = new Intent(RWCameraController.CLOSE_WIFI_ACTIVITY);
            // This uses the Context broadcast, not LocalBroadcastManager. A receiver for
            // CLOSE_WIFI_ACTIVITY must be registered on a Context to get it. The error is reported
            // to listeners and then rethrown.
            this.context.sendBroadcast(intent);
        } catch (Exception e) {
            this.notifyCameraError("Error sending broadcast intent to turn off backup cameras: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Notifies all registered listeners when a new image is automatically captured.
     *
     * @param filePath The path where the new capture resides.
     */
    public final void notifyImageAutoCaptured(String filePath) {
        if (filePath.startsWith("file://")) {
            for (int i = 0; i < this.listeners.size(); i++) {
                this.listeners.get(i).onImageAutoCaptured(filePath);
            }
        } else {
            notifyCameraError("Failed to auto-capture: " + filePath);
        }
        // Clearing busy here releases the wait loop in sendCaptureRequest for the next camera.
        busy = false;
    }

    /**
     * Asynchronously request camera system info.
     *
     * @return A ServiceConnectionStatus Enum call Result whether the service is running or not.
     * @throws NullPointerException       - A null hub config list will throw null pointer.
     * @throws InterruptedException       - Threads which have become interrupted will throw interrupted exceptions.
     * @throws RemoteException            - Service connections which have been dropped will throw a remote exception.
     * @throws CameraBusyException        - Camera calls that are currently running will throw this busy exception.
     * @throws ServiceConnectionException - A failed service connection will throw this exception.
     */
    public ServiceConnectionStatus getCameraSystemInfoAsync()
            throws NullPointerException, InterruptedException, RemoteException, CameraBusyException, ServiceConnectionException {

        if (hubConfigs == null) {
            busy = false;
            return ServiceConnectionStatus.UNINITIALIZED;
        } else {
            claimBusy();
        }
        if (!bindCameraService()) {
            busy = false;
            throw new ServiceConnectionException("Camera service connection could not be established.");
        }
        // assemble the config bundle which gets passed to the service handler
        Bundle dataBundle = new Bundle();
        dataBundle.putParcelableArrayList("hubConfigs", hubConfigs);
        dataBundle.putString(CAMERA_NETWORK_TYPE, this.cameraNetwork.getNetworkType().toString());

        // prepare the message object with the handler's messenger (system info request).
        Message msg = Message.obtain(null, 9);
        msg.replyTo = replyMessenger;
        msg.setData(dataBundle);

        // send the message to the service async
        return sendServiceMessage(msg);
    }

    /**
     * Initializes the controllers internal state.
     * All call methods on the controller are dependent on this initialization being set.
     *
     * @param initAccessPoint - The current access point to be used
     * @param networkType     - The camera network type
     * @param codecName       - The codec name for rendering the video streams
     * @param primaryCamId    - The primary camera id
     * @param backupCamId     - The backup camera id
     * @param cameraHubConfigs    - A list of camera hub configurations
     * @param setupNetwork    - creates and sets up the camera network when true
     * @throws CameraConfigurationException - Exceptions will be thrown and unhandled if the required
     *                                        initialization parameters are not present.
     */
    public void init(AccessPoint initAccessPoint,
                     String networkType,
                     String codecName,
                     int primaryCamId,
                     int backupCamId,
                     ArrayList<CameraHubConfig> cameraHubConfigs,
                     boolean setupNetwork)
            throws CameraConfigurationException, CameraNetworkException {

        // reset the state
        this.accessPoint = new AccessPoint(initAccessPoint.getSSID(), initAccessPoint.getPassword());
        // Fields are assigned before the check below, so a rejected init leaves them holding the
        // rejected values. The class comment says to dispose and re-initialize after an error. The
        // access point is copied into a new instance. A null initAccessPoint or a null hub list
        // throws NullPointerException.
        this.decoderCodecName = codecName;
        this.primaryCameraId = primaryCamId;
        this.backupCameraId = backupCamId;
        this.pendingConfigCount = 0;
        this.pendingSetupCount = 0;
        this.hubConfigs = cameraHubConfigs;

        // Both the SSID and the password must be non-empty, and at least one hub config is
        // required.
        if (this.accessPoint.getSSID().isEmpty() || this.accessPoint.getPassword().isEmpty() || this.hubConfigs.size() == 0) {
            throw new CameraConfigurationException("The access point ssid and password and at least one camera hub config are required for initialization.");
        }

        // create the necessary network object
        if (setupNetwork) {
            // When setupNetwork is false, the previous cameraNetwork is kept. The request methods
            // and createStreamCaptureIntent dereference it, so a network must exist from this or
            // an earlier init.
            this.cameraNetwork = CameraNetworkFactory.getCameraNetworkForType(this.context, CameraNetworkType.parse(networkType), 10, this.accessPoint);
            // pass the hub configs and access point to the network
            this.cameraNetwork.setup(this.hubConfigs, this.accessPoint);
        }
    }

    /**
     * Removes a listener from this video camera controller instance.
     *
     * @param removeListener - The listener to be removed.
     * @throws Exception - Throws an exception for removing an unregistered listener.
     */
    public void removeCameraListener(ICameraListener removeListener) throws Exception {
        synchronized (lock) {
            int removeIndex = -1;
            for (int i = 0; i < listeners.size(); i++) {
                // Removal matches by identity, not equals. If the same instance appears twice, the
                // last one is removed.
                if (removeListener == listeners.get(i)) {
                    removeIndex = i;
                }
            }
            if (removeIndex > -1) {
                listeners.remove(removeIndex);
            } else {
                throw new Exception("The specified listener was not found.\r\n");
            }
        }
    }

    /**
     * This method requests camera to capture an image.
     *
     * @return A ServiceConnectionStatus Enum call Result whether the service is running or not.
     * @throws NullPointerException       - A null hub config list will throw null pointer.
     * @throws InterruptedException       - Threads which have become interrupted will throw interrupted exceptions.
     * @throws RemoteException            - Service connections which have been dropped will throw a remote exception.
     * @throws ServiceConnectionException - A failed service connection will throw this exception.
     * @throws CameraBusyException        - Camera calls that are currently running will throw this busy exception.
     */
    public ServiceConnectionStatus requestAutoCaptureAsync()
            throws NullPointerException, InterruptedException, RemoteException, ServiceConnectionException, CameraBusyException {
        if (hubConfigs == null) {
            busy = false;
            return ServiceConnectionStatus.UNINITIALIZED;
        } else if (busy) {
            throw new CameraBusyException("Camera is busy, please try again.");
        }
        if (!bindCameraService()) {
            busy = false;
            throw new ServiceConnectionException("Camera service connection could not be established.");
        }
        // busy is not set here. sendCaptureRequest waits for it to clear and then claims it
        // itself.
        return this.sendCaptureRequest(this.primaryCameraId);
    }

    /**
     * Requests the service to send capture requests to multiple cameras in sequence.
     *
     * @param cameraIDs - A list of unique camera IDs to send capture requests sequentially to.
     * @return A ServiceConnectionStatus Enum call Result whether the service is running or not.
     * @throws NullPointerException     - A null hub config list will throw null pointer.
     * @throws InterruptedException     - Threads which have become interrupted will throw interrupted exceptions.
     * @throws RemoteException          - Service connections which have been dropped will throw a remote exception.
     * @throws CameraBusyException      - Camera calls that are currently running will throw this busy exception.
     * @throws ServiceConnectionException - A failed service connection will throw this exception.
     */
    public ServiceConnectionStatus requestMultiCaptureAsync(List<Integer> cameraIDs)
            throws NullPointerException, InterruptedException, RemoteException, ServiceConnectionException, CameraBusyException {
        ServiceConnectionStatus response;
        // A null hub config list or an empty ID list returns UNINITIALIZED without contacting the
        // service. A null ID list throws.
        if (this.hubConfigs != null && cameraIDs.size() > 0) {
            if (busy) {
                throw new CameraBusyException("Camera is busy, please try again.");
            }
            if (!bindCameraService()) {
                busy = false;
                throw new ServiceConnectionException("Camera service connection could not be established.");
            }
            // Each capture claims busy, and notifyImageAutoCaptured clears it when the reply
            // arrives. So the next camera's request waits for the previous reply, up to about 20 s
            // each.
            for (int i = 0; i < cameraIDs.size(); i++) {
                response = this.sendCaptureRequest(cameraIDs.get(i));
                // Stops at the first camera that times out. The cameras after it are never
                // requested. SUCCESS means every message was sent, not that every capture worked.
                if (response == ServiceConnectionStatus.TIMEOUT) {
                    return ServiceConnectionStatus.TIMEOUT;
                } else if (i == cameraIDs.size() - 1) {
                    return ServiceConnectionStatus.SUCCESS;
                }
            }
        } else {
            busy = false;
            return ServiceConnectionStatus.UNINITIALIZED;
        }
        return null;
    }

    /**
     * Send a broadcast message that can be received to continue a camera initialization.
     * Initialization expected to be in a pending state.
     *
     * @param hubInfo information about the camera hub.
     */
    public void setupReady(CameraDeviceHubInfo hubInfo) {
        // Answers a pending setup with SETUP_UPDATE_RESP carrying the hub info. If the extra
        // cannot be added, it still sends, without the hub info.
        Intent intent = new Intent(SETUP_UPDATE_RESP);
        try {
            Log.d("RWCamera", "Setup ready wrapper");
            intent.putExtra(SETUP_HUBINFO, hubInfo);
        } catch (Exception e) {
            Log.d("RWCamera", "Failed to parse setup ready response. " + e.getMessage());
        }
        this.broadcastManager.sendBroadcast(intent);
    }

    // handle config response from the service
    public final void handleConfigResponse(CameraServiceResponse response, HashMap<Integer, CameraConfigResult> results) {
        // busy is cleared in finally, so any exception here still releases the guard.
        try {
            boolean errorOccurred = false;
            String errorText = "Unknown hub configuration error.";
            JSONArray responseObj = new JSONArray();
            // Success needs all of these: a successful service response, a non-null result map,
            // and a true result for every hub. An empty result map counts as success.
            if (response.getSuccess()) {
                if (results != null) {
                    // verify that all hubs are in a configured state and record their
                    // device time offset
                    Set<Integer> keys = results.keySet();
                    Iterator<Integer> keysIterator = keys.iterator();
                    while (keysIterator.hasNext()) {
                        int key = keysIterator.next();
                        CameraConfigResult result = results.get(key);
                        if (result.getResult()) {
                            // Records each successful hub's time offset into the matching entry of
                            // hubConfigs. This changes the list shared with later requests and
                            // intents.
                            for (CameraHubConfig config : this.hubConfigs) {
                                if (config.getCameraHubID() == key) {
                                    config.setDeviceTimeOffset(result.getDateTimeOffset());
                                    try {
                                        // add the new config response
                                        JSONObject configObj = new JSONObject();
                                        configObj.put("CameraHubID", config.getCameraHubID());
                                        configObj.put("DateTimeOffset", result.getDateTimeOffset());
                                        responseObj.put(configObj);
                                    } catch (JSONException e) {
                                        // there's an error retrieving the services response results
                                        Log.e("RWCamera", "Unable to build camera config response object.");
                                        errorOccurred = true;
                                        errorText = "Could not retrieve configuration result from one or more hubs.";
                                    }
                                    break;
                                }
                            }
                        } else {
                            errorOccurred = true;
                            errorText = "One or more of the hub configurations failed.";
                            // Stops at the first failed hub. Offsets already recorded for earlier
                            // hubs are kept.
                            break;
                        }
                    }
                } else {
                    // there's no config results to retrieve from the response
                    errorOccurred = true;
                    errorText = "Hub configuration service encountered an error.";
                }
            } else {
                errorOccurred = true;
                errorText = "Hub configuration failed with error: " + response.getErrorCode();
            }
            // Listeners get exactly one callback, either the error or the config update.
            if (errorOccurred) {
                this.notifyCameraError(errorText);
            } else {
                // notify listener of camera config completion
                this.notifyConfigUpdate();
            }
        } finally {
            busy = false;
        }
    }

    //handle the response to the parcel fileDescriptor list retrieval
    public final void handleDirectoryListResponse(CameraServiceResponse response, ParcelFileDescriptor dirListDescriptor) {
        // busy is cleared on every path. A failed response, a null descriptor and a parse failure
        // all end with busy cleared.
        if (response.getSuccess()) {
            try {
                HashMap<Integer, ArrayList<VideoEventInfo>> parsedResponse = null;
                if (dirListDescriptor != null) {
                    //deserialize the event arrays from the parcel file descriptor
                    parsedResponse = (HashMap<Integer, ArrayList<VideoEventInfo>>) MemoryFileUtil.readParcelable(dirListDescriptor);
                }
                // The result is null when the descriptor is missing or the parcel holds no map.
                if (parsedResponse == null) {
                    Log.e("RWCamera", "Problem pulling directory list parcel response from service.");
                    busy = false;
                    return;
                }
                JSONArray responseObj = new JSONArray();
                Set<Integer> keys = parsedResponse.keySet();
                for (int key : keys) {
                    JSONArray eventsArray = new JSONArray();
                    List<VideoEventInfo> events = parsedResponse.get(key);
                    for (VideoEventInfo event : events) {
                        eventsArray.put(event.serializeToJSON());
                    }
                    JSONObject eventsObj = new JSONObject();
                    eventsObj.put("CameraHubID", key);
                    eventsObj.put("Events", eventsArray);
                    responseObj.put(eventsObj);
                }
            } catch (IOException | ClassNotFoundException | JSONException ave) {
                Log.e("RWCamera", "Directory list response not properly formatted.");
            }
        }
        busy = false;
    }

    // handle the parcel directory file progress response
    public final void handleFileProgressResponse(HashMap<Integer, ArrayList<VideoEventInfo>> directory) {
        // Progress updates leave busy unchanged. The files request stays exclusive until its final
        // response, code 7, clears it.
        try {
            // A null progress map is logged and ignored.
            if (directory == null) {
                Log.e("RWCamera", "Problem pulling file progress response from service.");
                return;
            }
            JSONArray responseObj = new JSONArray();
            Set<Integer> keys = directory.keySet();
            for (int key : keys) {
                JSONArray eventsArray = new JSONArray();
                List<VideoEventInfo> events = directory.get(key);
                for (VideoEventInfo event : events) {
                    eventsArray.put(event.serializeToJSON());
                }
                JSONObject eventsObj = new JSONObject();
                eventsObj.put("CameraHubID", key);
                eventsObj.put("Events", eventsArray);
                responseObj.put(eventsObj);
            }
        } catch (JSONException jex) {
            Log.e("RWCamera", "Get files progress response not properly formatted.");
        }
    }

    // handle the get file response parcel
    public final void handleFilesResponse(CameraServiceResponse response) {
        Log.d("RWCamera","getFiles completed");

        // handle the basic payload response from the service
        response.getSuccess();
        // busy is cleared whatever the service reported.
        busy = false;
    }

    // helper method to send the auto-capture message
    public final ServiceConnectionStatus sendCaptureRequest(int cameraID)
            throws NullPointerException, InterruptedException, RemoteException {

        // assemble the capture bundle which gets passed to the service handler
        Bundle dataBundle = new Bundle();
        // The camera ID travels under the "primaryCameraId" key, even in multi-capture, where it
        // is each camera in turn.
        dataBundle.putParcelableArrayList("hubConfigs", hubConfigs);
        dataBundle.putString(CAMERA_NETWORK_TYPE, this.cameraNetwork.getNetworkType().toString());
        dataBundle.putInt("primaryCameraId", cameraID);
        dataBundle.putString(RWCameraController.ACCESS_POINT_SSID, this.accessPoint.getSSID());
        dataBundle.putString(RWCameraController.ACCESS_POINT_PASSWORD, this.accessPoint.getPassword());

        // prepare the message object with the handler's messenger (auto-capture request).
        Message msg = Message.obtain(null, 11);
        msg.replyTo = replyMessenger;
        msg.setData(dataBundle);

        // basic wait loop to sleep until the camera is no longer busy or to exit on timeout
        int cnt = 0;
        // Polls every 200 ms until the previous request's response clears busy. cnt passes 100
        // after 101 sleeps, so the wait gives up after about 20.2 s and returns TIMEOUT without
        // sending.
        while (busy) {
            Thread.sleep(200l);
            cnt = cnt + 1;
            if (cnt > 100) {
                return ServiceConnectionStatus.TIMEOUT;
            }
        }
        // The claim is taken only after the wait loop. This is why the capture callers check busy
        // but never set it themselves.
        busy = true; // claim a busy lock
        return this.sendServiceMessage(msg);
    }

    // internal method to send an async message to the CameraService
    public final ServiceConnectionStatus sendServiceMessage(Message msg) throws InterruptedException, RemoteException {
        // Waits on the class monitor, not on lock, because onServiceConnected notifies that same
        // monitor. The wait gives up after serviceTimeoutMs, which is 10000 ms (10 s), so a sender
        // can block this long while the binding completes.
        synchronized (RWCameraController.class) {
            if (!serviceBound) {
                // This flag tells onServiceConnected that a sender is parked in wait. It only
                // calls notify while the flag is set.
                waitingForService = true;
                RWCameraController.class.wait(serviceTimeoutMs);
                waitingForService = false;
            }
            // This is checked again after the wait because the wait can end by timeout as well as
            // by notify. Only a bound messenger is used to send.
            if (serviceBound) {
                try {
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    // The service is gone, so no response will arrive to clear the claim.
                    busy = false;
                    throw e;
                }
            } else {
                // Clears the busy claim, because no response will arrive to clear it.
                busy = false;
                return ServiceConnectionStatus.TIMEOUT;
            }
        }
        return ServiceConnectionStatus.SUCCESS;
    }

    // parse the system information response when returned from the service
    public final void handleSystemInfoResponse(CameraServiceResponse response, HashMap<Integer, CameraDeviceSystemInfo> systemInformation) {
        // Per-hub notifySystemInfo also clears busy after each hub. The finally block clears it
        // again for the failure and empty-map paths.
        try {
            if (response.getSuccess()) {
                // A null systemInfo map throws inside this try and is only logged.
                try {
                    JSONArray responseObj = new JSONArray();
                    Set<Integer> keys = systemInformation.keySet();
                    for (int key : keys) {
                        CameraDeviceSystemInfo systemInfo = systemInformation.get(key);
                        JSONObject systemInfoObj = new JSONObject();
                        systemInfoObj.put("Model", systemInfo.getModel());
                        systemInfoObj.put("Firmware", systemInfo.getFirmware());
                        systemInfoObj.put("MAC", systemInfo.getMacAddress());
                        systemInfoObj.put("HDConnected", systemInfo.getIsHDConnected());
                        // Listeners get one onCameraSystemInfo call per hub, in the map's key
                        // order.
                        responseObj.put(systemInfoObj);

                        // notify all listeners with the result
                        notifySystemInfo(systemInfo);
                    }
                } catch (Exception ex) {
                    Log.e("RWCamera", "System info response not properly formatted.");
                }
            } else {
                Log.d("RWCamera", "Service response error");
            }
        } finally {
            busy = false;
        }
    }

    // handles all incoming message responses from the service
    public static class ResponseHandler extends Handler {
        /**
         * The handler keeps only a weak reference so pending messages do not keep the controller
         * alive. If the controller is gone, get() returns null, and the resulting exception is
         * caught and logged below.
         */
        public final WeakReference<RWCameraController> controllerRef;

        public ResponseHandler(RWCameraController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {

            try {

                // validate the response bundle
                Bundle responseBundle = msg.getData();
                // The bundle needs this package's class loader to unmarshal the Serializable and
                // Parcelable types the service puts in it.
                responseBundle.setClassLoader(controllerRef.get().getClass().getClassLoader());
                CameraServiceResponse response = (CameraServiceResponse) responseBundle.getSerializable("serviceResponse");
                // A missing service response is replaced by a default instance, so the handlers
                // never receive null for it.
                if (response == null) {
                    response = new CameraServiceResponse();
                }

                // get the current message id and dispatch to the current response handler
                int responseType = msg.what;
                // The reply codes pair with the request codes sent by this class: 1 to 2, 9 to 10,
                // 11 to 12 and 13 to 14. Unknown codes go to the base Handler.
                if (2 == responseType) {
                    // config response
                    @SuppressWarnings("unchecked") HashMap<Integer, CameraConfigResult> parsedResponse =
                            (HashMap<Integer, CameraConfigResult>) responseBundle.getSerializable("configResult");
                    controllerRef.get().handleConfigResponse(response, parsedResponse);

                } else if (4 == responseType) {
                    // directory list response
                    ParcelFileDescriptor parcelDescriptor = responseBundle.getParcelable("dirListResult");
                    controllerRef.get().handleDirectoryListResponse(response, parcelDescriptor);

                } else if (7 == responseType) {
                    // get files response
                    controllerRef.get().handleFilesResponse(response);

                } else if (8 == responseType) {
                    // get files progress response
                    @SuppressWarnings("unchecked") HashMap<Integer, ArrayList<VideoEventInfo>> progressResponse =
                            (HashMap<Integer, ArrayList<VideoEventInfo>>)
                                    responseBundle.getSerializable("pullFileProgress");
                    controllerRef.get().handleFileProgressResponse(progressResponse);

                } else if (10 == responseType) {
                    // system info response
                    @SuppressWarnings("unchecked") HashMap<Integer, CameraDeviceSystemInfo> parsedResponse =
                            (HashMap<Integer, CameraDeviceSystemInfo>)
                                    responseBundle.getSerializable("systemInfo");
                    controllerRef.get().handleSystemInfoResponse(response, parsedResponse);

                } else if (12 == responseType) {
                    // auto-capture response
                    String autoCaptureResponse = responseBundle.getString("autoCaptureResult");
                    if (autoCaptureResponse == null) {
                        autoCaptureResponse = "error, capture failed";
                    }
                    controllerRef.get().notifyImageAutoCaptured(autoCaptureResponse);
                } else if (14 == responseType) {
                    // camera network status response
                    String resp = responseBundle.getString("cameraNetworkStatus");
                    controllerRef.get().notifyNetworkStatus(resp);
                } else {
                    super.handleMessage(msg);
                }
            } catch(Exception e) {
                // Every failure inside dispatch ends here. Such a failure skips the handler that
                // would clear busy, so busy stays set.
                Log.e("RWCamera", "Error parsing message: " + msg.what);
                e.printStackTrace();
            }
        }
    }
}
