/*
 * Runs a started Android service that owns one shared serial controller and, on each start
 * command, brings the actuator, external GPS, scale and RFID USB devices up or down to match the
 * current settings. The controller and the device flags are static fields of
 * UsbRWSerialServiceHelper, so they outlive a single start call and other code can read them.
 * Device callbacks arrive on the four listener fields, which update that shared state, post events
 * on the Otto bus and show toasts. onDestroy releases the devices and drops the controller, so the
 * next start builds a new one.
 */
package com.dalrolio.android.emobile.usb;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.BaseBundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.event.ActuatorListenerEvent;
import com.dalrolio.android.emobile.event.RFIDEvent;
import com.dalrolio.android.emobile.event.scale.ScaleConnectEvent;
import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;
import com.dalrolio.android.emobile.location.EmobileLocation;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.EquipmentUtils;
import com.dalrolio.android.emobile.util.ExternalGPSUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.RFIDUtils;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.belberix.serial.ActuatorEvent;
import com.belberix.serial.IActuatorListener;
import com.belberix.serial.IGpsListener;
import com.belberix.serial.ILogListener;
import com.belberix.serial.IRFIDListener;
import com.belberix.serial.IScalesListener;
import com.belberix.serial.RWSerialController;
import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import unnamed.BaseService;

@AndroidEntryPoint
public class UsbRWSerialService extends BaseService {
    public static final String TAG = "UsbRWSerialService";

    /**
     * Registered in onCreate and unregistered in onDestroy; used to post actuator, scale and RFID
     * events.
     */
    @Inject public Bus mBus;
    /**
     * Obtained on the first GPS fix handled by gpsListener and then reused for every later fix.
     */
    public EmobileLocation mEmobileLocation;
    /**
     * Application context stored in onCreate; settings lookups and the listeners read it through
     * getServiceContext, so it is null until onCreate has run.
     */
    public Context mContext;
    @Inject public WorkContainer mWorkContainer;

    /**
     * Time in ms of the last actuator error that passed the 2000 ms throttle in onActuatorError;
     * because it starts at 0, the first error always passes.
     */
    public long lLastErrorTime = 0;
    /**
     * Set by the scale and RFID open callbacks, and by the GPS open callback only in Prolific
     * mode; onDestroy checks it to decide whether to close the RFID port and detach the GPS, scale
     * and RFID listeners.
     */
    public boolean bPortsOpened = false;

    /**
     * @see  android.app.Service#onStartCommand(Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int iFlags, int iStartId) {
        // The controller is static in the helper, so it is built once and reused by repeated start
        // commands until onDestroy sets it back to null.
        if (UsbRWSerialServiceHelper.mSerialController == null) {
            // These defaults apply when the intent or its extras are absent, as when the system
            // restarts this sticky service with a null intent.
            int iLogLevel = 0;
            String sLogFilePath = "";

            // Get the intent extras.
            if (intent != null) {
                BaseBundle bundle = intent.getExtras();
                if (bundle != null) {
                    // When extras exist, LogLevel must be present as an Integer;
                    // UsbRWSerialServiceHelper.startService always puts it together with
                    // LogFilePath.
                    iLogLevel = ((Integer)bundle.get("LogLevel")).intValue();
                    sLogFilePath = (String)bundle.get("LogFilePath");
                }
            }

            UsbRWSerialServiceHelper.mSerialController = new RWSerialController(mContext, iLogLevel, sLogFilePath, null);
        }

        // Actuator
        if (ActuatorUtils.getActuatorEnabled(mContext)) {
            // A pending channel change takes priority over starting, so in that call the actuator
            // is reconfigured rather than started. The flag is cleared only when the change
            // succeeds, so a failed change is retried on the next start command.
            if (UsbRWSerialServiceHelper.bActuatorChannelsChanged) {
                try {
                    UsbRWSerialServiceHelper.mSerialController.changeActuatorChannels(ActuatorUtils.getActuatorChannels(mContext));
                    UsbRWSerialServiceHelper.bActuatorChannelsChanged = false;
                }
                catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                }
            }
            else {
                if (!UsbRWSerialServiceHelper.bActuatorStarted) {
                    try {
                        // The listener is added before runActuator so it is in place when the
                        // actuator runs; the started flag is set only if both calls succeed.
                        UsbRWSerialServiceHelper.mSerialController.addActuatorListener(actuatorListener);
                        UsbRWSerialServiceHelper.mSerialController.runActuator(ActuatorUtils.getActuatorChannels(mContext), 500);
                        UsbRWSerialServiceHelper.bActuatorStarted = true;
                    }
                    catch (Exception ex) {
                        LogUtil.e(TAG, ex);
                    }
                }
            }
        }
        else {
            // Disabling undoes starting in reverse order: stop, close the device, detach the
            // listener, and only then clear the started flag.
            if (UsbRWSerialServiceHelper.bActuatorStarted) {
                try {
                    UsbRWSerialServiceHelper.mSerialController.stopActuator();
                    UsbRWSerialServiceHelper.mSerialController.closeActuatorDevice();
                    UsbRWSerialServiceHelper.mSerialController.removeActuatorListener(actuatorListener);

                    UsbRWSerialServiceHelper.bActuatorStarted = false;
                }
                catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                }
            }
        }

        // GPS
        if (ExternalGPSUtils.getExternalGPSEnabled(mContext)) {
            // GPS is set up once while the flag stays true: attach the listener, copy the Prolific
            // setting, set the flag, then request permission. The device itself is opened later,
            // in onGpsDevicePermissionGranted.
            if (!UsbRWSerialServiceHelper.mSerialController.bGPSStarted) {
                try {
                    UsbRWSerialServiceHelper.mSerialController.addGPSListener(gpsListener);
                    UsbRWSerialServiceHelper.mSerialController.bGPSProlific = ExternalGPSUtils.getExternalGPSProlificEnabled(mContext);
                    UsbRWSerialServiceHelper.mSerialController.bGPSStarted = true;

                    UsbRWSerialServiceHelper.mSerialController.requestGPSPermission();
                }
                catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                }
            }
        }
        else {
            // Turning GPS off closes the device only when Prolific mode is off; in Prolific mode
            // the device and listener stay in place. The flag is still cleared below, so
            // onGpsEvent ignores any later fixes.
            if (UsbRWSerialServiceHelper.mSerialController.bGPSStarted && !ExternalGPSUtils.getExternalGPSProlificEnabled(mContext)) {
                try {
                    UsbRWSerialServiceHelper.mSerialController.closeGPSDevice();
                    UsbRWSerialServiceHelper.mSerialController.removeGPSListener(gpsListener);
                }
                catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                }
            }

            UsbRWSerialServiceHelper.mSerialController.bGPSStarted = false;
        }

        //Scale
        if (ScaleUtils.getScaleEnabled(mContext) && ScaleUtils.getScaleUSBSerialEnabled(mContext)) {
            // The parser type is pushed on every start command while the scale is enabled, so a
            // changed parser setting takes effect even when the scale was already started.
            UsbRWSerialServiceHelper.mSerialController.setScalesType(ScaleUtils.getScaleParser(mContext).name());
            // Same order as GPS: attach the listener, mark the scale started, request permission;
            // the port is opened in onScalesPermissionGranted.
            if (!UsbRWSerialServiceHelper.mSerialController.bScaleStarted) {
                try {
                    UsbRWSerialServiceHelper.mSerialController.addScalesListener(scalesListener);
                    UsbRWSerialServiceHelper.mSerialController.bScaleStarted = true;

                    UsbRWSerialServiceHelper.mSerialController.requestScalesPermission();
                }
                catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                }
            }
        }
        else {
            // Disabling only clears the flag; the listener stays attached, but onScalesEvent drops
            // readings while the flag is false.
            UsbRWSerialServiceHelper.mSerialController.bScaleStarted = false;
        }

        // RFID
        if (RFIDUtils.getRFIDEnabled(mContext) && RFIDUtils.getRFIDUSBSerialEnabled(mContext)) {
            // As with the scale, the RFID port is opened from onRFIDPermissionGranted once the
            // permission request is answered.
            if (!UsbRWSerialServiceHelper.mSerialController.bRFIDStarted) {
                try {
                    UsbRWSerialServiceHelper.mSerialController.addRFIDListener(rfidListener);
                    UsbRWSerialServiceHelper.mSerialController.bRFIDStarted = true;

                    UsbRWSerialServiceHelper.mSerialController.requestRFIDPermission();
                }
                catch (Exception ex) {
                    LogUtil.e(TAG, ex);
                }
            }
        }
        else {
            // Only the flag is cleared, which makes onRFIDEvent ignore tags while the listener
            // remains attached.
            UsbRWSerialServiceHelper.mSerialController.bRFIDStarted = false;
        }

        // START_STICKY asks Android to recreate the service after it is killed, possibly with a
        // null intent, which the extras check above handles.
        return START_STICKY;
    }

    /**
     * @see  android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        // super.onCreate runs first because the Hilt entry point injects mBus and mWorkContainer
        // there, and mBus is used on the next line.
        super.onCreate();
        mBus.register(this);
        mContext = getApplicationContext();
    }

    /**
     * @see  android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Nothing is released when no controller exists, for example when onStartCommand never
        // ran.
        if (UsbRWSerialServiceHelper.mSerialController != null) {
            if (UsbRWSerialServiceHelper.bActuatorStarted) {
                UsbRWSerialServiceHelper.mSerialController.stopActuator();
                UsbRWSerialServiceHelper.mSerialController.closeActuatorDevice();
                UsbRWSerialServiceHelper.mSerialController.removeActuatorListener(actuatorListener);

                UsbRWSerialServiceHelper.bActuatorStarted = false;
            }

            if (UsbRWSerialServiceHelper.mSerialController.bGPSStarted) {
                UsbRWSerialServiceHelper.mSerialController.closeGPSDevice();
                UsbRWSerialServiceHelper.mSerialController.removeGPSListener(gpsListener);

                UsbRWSerialServiceHelper.mSerialController.bGPSStarted = false;
            }

            // bPortsOpened covers the scale, RFID and Prolific GPS ports; this block closes the
            // RFID port and detaches the listeners.
            if (bPortsOpened) {
                UsbRWSerialServiceHelper.mSerialController.closeRFIDPort();
                UsbRWSerialServiceHelper.mSerialController.removeGPSListener(gpsListener);
                UsbRWSerialServiceHelper.mSerialController.removeScalesListener(scalesListener);
                UsbRWSerialServiceHelper.mSerialController.removeRFIDListener(rfidListener);

                bPortsOpened = false;
            }

            // Clearing the controller makes the next onStartCommand build a new one from its
            // intent extras.
            UsbRWSerialServiceHelper.mSerialController = null;
        }

        // Otto throws when unregistering an object that is not registered, and a failure here must
        // not keep super.onDestroy from running.
        try {
            mBus.unregister(this);
        }
        catch (Exception ignored) {
        }

        super.onDestroy();
    }

    /**
     * @see  android.app.Service#onBind(Intent)
     */
    @Nullable @Override public IBinder onBind(Intent arg0) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    /**
     * Define the Actuator event listener.
     */
    public IActuatorListener actuatorListener = new IActuatorListener()
    {
        // Actuator channel event.
        @Override
        public void onActuatorEvent(int channel, ActuatorEvent event) {
            LogUtil.d(TAG, "Actuator Event");
            // Channel events are forwarded only while the actuator is started and pause is off;
            // otherwise they are only logged.
            if (UsbRWSerialServiceHelper.bActuatorStarted && !ActuatorUtils.getActuatorPauseEnabled(getServiceContext(UsbRWSerialService.this)))
                mBus.post(new ActuatorListenerEvent(channel, event));
        }

        // Actuator ready.
        @Override
        public void onActuatorReady() {
            LogUtil.d(TAG, "Actuator Ready");
        }

        @Override
        public void onActuatorError(String sMessage) {
            LogUtil.e(TAG, "Actuator error: " + sMessage);

            // Errors containing "Already open" are only logged. Other errors are throttled: one
            // that comes less than 2000 ms after the last accepted error is ignored entirely and
            // does not move lLastErrorTime.
            if (!sMessage.contains("Already open")) {
                long lErrorTime = new Date().getTime();
                // Example: an error accepted at time t; another at t+1500 is dropped; one at
                // t+5000 sets status 9 and posts OFF but shows no toast, since 5000 is not above
                // 10000; a later one at t+20000 also shows the toast.
                if ((lErrorTime - lLastErrorTime) >= 2000) {
                    if (!ActuatorUtils.getActuatorPauseEnabled(getServiceContext(UsbRWSerialService.this))) {
                        UsbRWSerialServiceHelper.iActuatorStatus = 9;
                        mBus.post(new ActuatorListenerEvent(99, ActuatorEvent.OFF));
                        if ((lErrorTime - lLastErrorTime) > 10000)
                            Toaster.longToast("Actuator has run into an error. Error: " + sMessage);
                    }

                    // The timestamp moves even while pause is on, so errors during a pause still
                    // restart the throttle window.
                    lLastErrorTime = lErrorTime;

                    // Reconnecting is skipped when the device is already closed or not found;
                    // otherwise the actuator is stopped, closed and reconnected, in that order.
                    if (!sMessage.contains("is closed") && !sMessage.equals("No actuator device found")) {
                        UsbRWSerialServiceHelper.mSerialController.stopActuator();
                        UsbRWSerialServiceHelper.mSerialController.closeActuatorDevice();

                        UsbRWSerialServiceHelper.mSerialController.reconnectActuator();
                    }
                }
            }
        }

        // Actuator acknowledged signal.
        @Override
        public void onActuatorAck() {
            LogUtil.d(TAG, "Actuator ACK");
        }

        // Actuator closed.
        @Override
        public void onActuatorClosed() {
            LogUtil.i(TAG, "Actuator closed");
            UsbRWSerialServiceHelper.iActuatorStatus = 3;
            // Each status callback broadcasts on channel 99: OFF here and on permission changes,
            // ON only from onActuatorOpened.
            mBus.post(new ActuatorListenerEvent(99, ActuatorEvent.OFF));
        }

        // Actuator permission granted.
        @Override
        public void onActuatorPermissionGranted() {
            LogUtil.i(TAG, "Actuator access granted");
            UsbRWSerialServiceHelper.iActuatorStatus = 0;
            UsbRWSerialServiceHelper.bActuatorPermissionGranted = true;
            mBus.post(new ActuatorListenerEvent(99, ActuatorEvent.OFF));
        }

        // Actuator permission denied.
        @Override
        public void onActuatorPermissionDenied() {
            LogUtil.w(TAG, "Actuator access denied");
            UsbRWSerialServiceHelper.iActuatorStatus = 2;
            UsbRWSerialServiceHelper.bActuatorPermissionGranted = false;
            mBus.post(new ActuatorListenerEvent(99, ActuatorEvent.OFF));
            Toaster.shortToast("Actuator permission has been denied!");
        }

        // Actuator opened.
        @Override
        public void onActuatorOpened() {
            LogUtil.i(TAG, "Actuator opened");
            UsbRWSerialServiceHelper.iActuatorStatus = 1;
            mBus.post(new ActuatorListenerEvent(99, ActuatorEvent.ON));
            Toaster.longToast("Actuator device is connected.");
        }

        @Override
        public void onActuatorMessage(String sMessage) {
            LogUtil.i(TAG, "Actuator message: " + sMessage);
        }
    };

    /**
     * Define the GPS event listener.
     */
    public IGpsListener gpsListener = new IGpsListener()
    {
        // GPS event.
        @Override
        public void onGpsEvent(Location location) {
            // Fixes are handled only while GPS is marked started, so a fix that arrives after GPS
            // was disabled is dropped.
            if (UsbRWSerialServiceHelper.mSerialController.bGPSStarted) {
                // The location processor is fetched on the first fix and needs mContext, the
                // application database, the bus and the work container.
                if (mEmobileLocation == null)
                    mEmobileLocation = EmobileLocation.getInstance(getServiceContext(UsbRWSerialService.this), CoreApplication.getsInstance().getDatabase(), mBus, mWorkContainer);

                mEmobileLocation.processNewLocation(location);

                // The last fix is copied rather than kept by reference: the first fix builds a new
                // Location, and later fixes overwrite it in place with set.
                if (UsbRWSerialServiceHelper.stLastExternalGPSLocation == null)
                    UsbRWSerialServiceHelper.stLastExternalGPSLocation = new Location(location);
                else
                    UsbRWSerialServiceHelper.stLastExternalGPSLocation.set(location);
            }
        }

        // GPS Lock.
        @Override
        public void onGpsLock(String message) {
            LogUtil.d(TAG, "GPS Lock:" + message);
        }

        // GPS device opened.
        @Override
        public void onGpsDeviceOpened() {
            LogUtil.i(TAG, "GPS device opened");

            // Only Prolific-mode GPS counts toward bPortsOpened, which controls the port cleanup
            // in onDestroy.
            if (ExternalGPSUtils.getExternalGPSProlificEnabled(getServiceContext(UsbRWSerialService.this)))
                bPortsOpened = true;
        }

        // GPS device closed.
        @Override
        public void onGpsDeviceClosed() {
            LogUtil.i(TAG, "GPS device closed");
        }

        // GPS device message.
        @Override
        public void onGpsDeviceMessage(String message) {
            LogUtil.i(TAG, "GPS device message:" + message);

            // Both checks run in this order because "detach" contains "attach": a detach message
            // sets the flag to true, then to false, leaving it false.
            if (message.contains("attach"))
                UsbRWSerialServiceHelper.bExternalGPSAttached = true;

            if (message.contains("detach"))
                UsbRWSerialServiceHelper.bExternalGPSAttached = false;
        }

        // GPS device permission granted.
        @Override
        public void onGpsDevicePermissionGranted() {
            LogUtil.i(TAG, "GPS access granted");
            UsbRWSerialServiceHelper.bExternalGPSPermissionGranted = true;
            UsbRWSerialServiceHelper.bExternalGPSAttached = true;

            // The device is opened only after permission is granted. If opening throws, the
            // Prolific setting is re-read and permission is requested again, so the open is
            // retried through this callback.
            try {
                UsbRWSerialServiceHelper.mSerialController.openGPSDevice();
            }
            catch (Exception ex) {
                LogUtil.e(TAG, ex);
                Toaster.shortToast("External GPS opening failed, trying again...");

                UsbRWSerialServiceHelper.mSerialController.bGPSProlific = ExternalGPSUtils.getExternalGPSProlificEnabled(getServiceContext(UsbRWSerialService.this));

                UsbRWSerialServiceHelper.mSerialController.requestGPSPermission();
            }
        }

        // GPS device permission denied.
        @Override
        public void onGpsDevicePermissionDenied() {
            LogUtil.w(TAG, "GPS access denied");
            UsbRWSerialServiceHelper.bExternalGPSPermissionGranted = false;
            Toaster.longToast("GPS permission has been denied!");
        }

        // GPS device error.
        @Override
        public void onGpsDeviceError(String message) {
            LogUtil.e(TAG, "GPS device error:" + message);
        }
    };

    /**
     * Define the Scales event listener.
     */
    public IScalesListener scalesListener = new IScalesListener()
    {
        // Scales event.
        @Override
        public void onScalesEvent(int iScaleWeight, String message) {
            // Each accepted reading is posted, then stored with its time in the helper so other
            // code can read the latest weight.
            if (UsbRWSerialServiceHelper.mSerialController.bScaleStarted) {
                mBus.post(new ScaleWeightEvent(iScaleWeight, false));

                UsbRWSerialServiceHelper.iLastScaleWeight = iScaleWeight;
                UsbRWSerialServiceHelper.lLastScaleTime = (new Date()).getTime();
            }
        }

        // Scales message.
        @Override
        public void onScalesMessage(String message) {
            LogUtil.i(TAG, "Scale device message:" + message);

            // As with GPS, the detach check comes after the attach check, so a detach message
            // leaves the flag false and also posts a disconnected event.
            if (message.contains("attach"))
                UsbRWSerialServiceHelper.bScaleAttached = true;

            if (message.contains("detach")) {
                UsbRWSerialServiceHelper.bScaleAttached = false;
                mBus.post(new ScaleConnectEvent(false));
            }
        }

        // Scales opened.
        @Override
        public void onScalesOpened() {
            LogUtil.i(TAG, "Scale device opened");
            mBus.post(new ScaleConnectEvent(true));
            // Marks the ports as open so onDestroy will close and detach them.
            bPortsOpened = true;
        }

        // Scales closed.
        @Override
        public void onScalesClosed() {
            LogUtil.i(TAG, "Scale device closed");
            mBus.post(new ScaleConnectEvent(false));
        }

        // Scales permission granted.
        @Override
        public void onScalesPermissionGranted() {
            LogUtil.i(TAG, "Scale access granted");
            UsbRWSerialServiceHelper.bScalePermissionGranted = true;
            UsbRWSerialServiceHelper.bScaleAttached = true;

            // A failed open shows a toast and requests permission again, which retries the open
            // through this callback.
            try {
                UsbRWSerialServiceHelper.mSerialController.openScalesPort();
            }
            catch (Exception ex) {
                LogUtil.e(TAG, ex);
                Toaster.shortToast("Scale opening failed, trying again...");

                UsbRWSerialServiceHelper.mSerialController.requestScalesPermission();
            }
        }

        // Scales permission denied.
        @Override
        public void onScalesPermissionDenied() {
            LogUtil.w(TAG, "Scale access denied");
            UsbRWSerialServiceHelper.bScalePermissionGranted = false;
            Toaster.longToast("Scale permission has been denied!");
        }

        // Scales error.
        @Override
        public void onScalesError(String message) {
            LogUtil.e(TAG, "Scale device error:" + message);
            // Scale errors reach subscribers as a disconnect event.
            mBus.post(new ScaleConnectEvent(false));
        }
    };

    /**
     * Define the RFID event listener.
     */
    public IRFIDListener rfidListener = new IRFIDListener()
    {
        // RFID event.
        @Override
        public void onRFIDEvent(String sRFID) {
            // Accepted tags are passed with the bus to EquipmentUtils.lookupRFIDTag, then stored
            // with their time in the helper.
            if (UsbRWSerialServiceHelper.mSerialController.bRFIDStarted) {
                RFIDEvent rfidEvent = new RFIDEvent(sRFID);

                EquipmentUtils.lookupRFIDTag(mBus, rfidEvent);
                UsbRWSerialServiceHelper.sLastRFIDTag = sRFID;
                UsbRWSerialServiceHelper.lLastRFIDTime = (new Date()).getTime();
            }
        }

        // RFID device message.
        @Override
        public void onRFIDMessage(String message) {
            LogUtil.i(TAG, "RFID device message:" + message);

            // Same substring order as the GPS and scale handlers, so a detach message leaves the
            // flag false.
            if (message.contains("attach"))
                UsbRWSerialServiceHelper.bRFIDAttached = true;

            if (message.contains("detach"))
                UsbRWSerialServiceHelper.bRFIDAttached = false;
        }

        // RFID device opened.
        @Override
        public void onRFIDOpened() {
            LogUtil.i(TAG, "RFID device opened");
            bPortsOpened = true;
        }

        // RFID device closed.
        @Override
        public void onRFIDClosed() {
            LogUtil.i(TAG, "RFID device closed");
        }

        // RFID permission granted.
        @Override
        public void onRFIDPermissionGranted() {
            LogUtil.i(TAG, "RFID access granted");
            UsbRWSerialServiceHelper.bRFIDPermissionGranted = true;
            UsbRWSerialServiceHelper.bRFIDAttached = true;

            try {
                // As with the scale, a failed open shows a toast and requests permission again to
                // retry.
                UsbRWSerialServiceHelper.mSerialController.openRFIDPort();
            }
            catch (Exception ex) {
                LogUtil.e(TAG, ex);
                Toaster.shortToast("RFID opening failed, trying again...");

                UsbRWSerialServiceHelper.mSerialController.requestRFIDPermission();
            }
        }

        // RFID permission denied.
        @Override
        public void onRFIDPermissionDenied() {
            LogUtil.w(TAG, "RFID access denied");
            UsbRWSerialServiceHelper.bRFIDPermissionGranted = false;
            Toaster.longToast("RFID permission has been denied!");
        }

        // RFID device error.
        @Override
        public void onRFIDError(String message) {
            LogUtil.e(TAG, "RFID device error:" + message);
        }
    };

    /**
     * Lets the anonymous listeners read mContext of the enclosing instance; it returns null before
     * onCreate.
     */
    private static Context getServiceContext(UsbRWSerialService service) {
        return service.mContext;
    }

    /**
     * These static log helpers forward to RWSerialController's static methods only while a
     * controller exists; with none they do nothing, and getLogFileSize returns 0.
     */
    public static void setLoggingLevel(int iLoggingLevel, ILogListener oLogListener) {
        if (UsbRWSerialServiceHelper.mSerialController != null)
            RWSerialController.setLoggingLevel(iLoggingLevel, oLogListener);
    }

    public static void clearLog() {
        if (UsbRWSerialServiceHelper.mSerialController != null)
            RWSerialController.clearLog();
    }

    public static long getLogFileSize() {
        long lLogFileSize = 0;

        if (UsbRWSerialServiceHelper.mSerialController != null)
            lLogFileSize = RWSerialController.getLogFileSize();

        return lLogFileSize;
    }

    /**
     * Adds log lines from iLineStart to iLineEnd to lstLogLines when a controller exists;
     * otherwise the list is left as passed.
     */
    public static void readLog(int iLineStart, int iLineEnd, List<String> lstLogLines) {
        if (UsbRWSerialServiceHelper.mSerialController != null)
            RWSerialController.readLog(iLineStart, iLineEnd, lstLogLines);
    }
}
