/*
 * Handles USB permission results and device attach and detach broadcasts, sorting each device by
 * vendor and product id into the actuator, the RS232 V2 adapter on a Prolific chip shared by
 * scales, RFID and GPS, or a separate GPS device. Permission requests wait in pendingRequests and
 * are put to the UsbManager one at a time, and each USB_PERMISSION result removes the head of the
 * queue and starts the next. A grant only sets a per-device connect flag, and the controller hears
 * of it once the queue drains, while a denial reaches the controller at once. Attach events lead
 * to a reconnect or new permission requests, and detach events close the matching device through
 * the controller.
 */
package com.belberix.serial;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@class 	    : UsbBroadcastReceiver								                         //
//																									 //
//@brief		: USB Broadcast receiver class processes USB permission and attach / detach events	 //
//																									 //
//@user level	: RWSerialController										                             //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public class UsbBroadcastReceiver extends BroadcastReceiver
{
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@type 	: PermissionRequest									                                 //
    //																									 //
    //@brief	: Used internally to store pending permissions requests							     //
    //																									 //
    //@user   	: UsbBroadcastReceiver									                             //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public class PermissionRequest
    {
        /**
         * Only the device is kept, so queue order alone ties a permission result to its request.
         */
        public UsbDevice device;

        public PermissionRequest(UsbDevice lDevice)
        {
            device = lDevice;
        }
    }

    /**
     * This action string both builds the PendingIntent given to the UsbManager and identifies the
     * result in onReceive, so the two uses must stay identical for results to be recognised.
     */
    public static final String 	    USB_PERMISSION = "android.permission.USB_PERMISSION";

    public RWSerialController       controller = null;                      // Controller
    /**
     * Devices awaiting a permission answer, in request order; index 0 is the device currently
     * being asked about. The add, check and remove paths change it only while holding
     * permissionLock.
     */
    public List<PermissionRequest>  pendingRequests = null;                 // Pending USB permission requests
    /**
     * True from a requestPermission call until its USB_PERMISSION result is handled, so that only
     * one request is outstanding at a time.
     */
    public boolean                  permissionRequestPending = false;       // Is a permission request currently pending?
    public final Object             permissionLock = new Object();          // Permission lock
    /**
     * This flag and the two below record grants received while the queue drains; they are read and
     * cleared only once the last queued request has been answered.
     */
    public boolean                  actuatorConnectPending = false;         // Pending connect from actuator permission
    public boolean                  starTechConnectPending = false;         // Pending connect from StarTech device permission (i.e. scale, RFID, or NMEA GPS)
    public boolean                  gpsConnectPending = false;              // Pending connect from GPS permission

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@method 	:  UsbBroadcastReceiver									                             //
    //																									 //
    //@brief		: Default constructor							                                 //
    //																									 //
    //@user level	: Module user											                             //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public UsbBroadcastReceiver(RWSerialController lController)
    {
        // Every notification, reconnect and close below goes through this controller, so it must
        // be set before any broadcast arrives.
        controller = lController;							            // Save the controller instance

        // Create pending requests object
        pendingRequests = new ArrayList<PermissionRequest>();

        // Connect flags
        permissionRequestPending = false;
        actuatorConnectPending = false;
        starTechConnectPending = false;
        gpsConnectPending = false;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@method 	:  NoMorePermissionRequests								                             //
    //																									 //
    //@brief		: Called by onReceive to determine if there are pending permission requests	     //
    //																									 //
    //@user level	: Module internal						                                         //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean NoMorePermissionRequests()
    {
        // The loop returns false on its first element, so the result is true only for an empty
        // queue; the lock keeps the list from changing during the check.
        synchronized (permissionLock)
        {
            for(PermissionRequest pr : pendingRequests)
            {
                return false;
            }
        }

        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@method 	:  addPermissionRequest									                             //
    //																									 //
    //@brief		: Queues a permission request for a device and starts it if none is pending	     //
    //																									 //
    //@user level	: Module internal							                                     //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void addPermissionRequest(UsbDevice device,
                                     Context context)
    {
        // Adding and starting run under one lock, so two callers cannot both see no request
        // outstanding and both call requestPermission. The same device is not filtered out if
        // queued twice; each entry gets its own request.
        synchronized (permissionLock)
        {
            PermissionRequest pr = new PermissionRequest(device);
            pendingRequests.add(pr);            // Add permission request to list
            checkPendingPermissionRequests(context);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@method 	:  checkPendingPermissionRequests						                                 //
    //																									 //
    //@brief		: Called internally to start new permissions request							 //
    //																									 //
    //@user level	: Module internal							                                     //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void checkPendingPermissionRequests(Context context)
    {
        // Both callers shown hold permissionLock here. Example: with two devices queued and none
        // outstanding, this marks a request pending and asks about the first; the second waits
        // until onReceive removes the first and calls this again.
        if (permissionRequestPending == false && pendingRequests.size() > 0)
        {
            permissionRequestPending = true;

            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // FLAG_UPDATE_CURRENT with request code 0 reuses a single PendingIntent. From Android
            // 12 it must be mutable so the system can add EXTRA_DEVICE and
            // EXTRA_PERMISSION_GRANTED to the broadcast.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                flags |= PendingIntent.FLAG_MUTABLE;
            // setPackage limits the broadcast to this app's package, and the USB_PERMISSION action
            // routes the result back to onReceive.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(USB_PERMISSION).setPackage(context.getPackageName()), flags);
            // Always asks about the head of the queue, which is the entry onReceive removes when
            // the answer arrives.
            usbManager.requestPermission(pendingRequests.get(0).device, permissionIntent);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@method 	:  onReceive							                    							 //
    //																									 //
    //@brief		: Broadcast receiver overriden function used to process broadcast events	     //
    //																									 //
    //@parameters: context provides access to Activity Context, intent Information				 //
    //																									 //
    //@user level	: Internal - called from operating system only							  	 //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Three actions are handled: the permission result, device attach and device detach; any
        // other action falls through untouched.
        String action = intent.getAction();

        if (USB_PERMISSION.equals(action))
        {
            // These defaults mean a missing extra, or a failure while reading extras, is handled
            // as a denial with no device.
            UsbDevice device = null;
            boolean permission = false;
            try
            {
                permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                // Android 13 added the typed getParcelableExtra overload; earlier versions use the
                // untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
                else
                    device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            } catch(Exception ex)
            {
                // The error is logged but processing goes on, so the queued request is still
                // removed below.
                Logging.WriteLog(LogEntryType.ERROR,
                        Logging.LOGLEVEL_HIGH,
                        "onReceive",
                        "Permission granted then error occurred: " + ex.getMessage());
            }
            // A grant only sets a flag here; the controller is told later, once no queued requests
            // remain.
            if (permission)
            {
                // Every branch of this method uses the same three vendor and product tests; a
                // device that matches none of them gets no flag, log entry or notification.
                if (device != null)
                {
                    // Compare vendor and product id's to identify device
                    if (device.getVendorId() == 1240
                            && device.getProductId() == 64914)     // Actuator device
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_DETAIL,
                                "onReceive",
                                "Permission to connect to the actuator device was accepted");
                        actuatorConnectPending = true;
                    }
                    else if (device.getVendorId() == 1659
                            && RWSerialController.isProlificProductID(device.getProductId())) // StarTech RS232_V2 Adaptor
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_DETAIL,
                                "onReceive",
                                "Permission to connect to the StarTechRS232V2 device was accepted");
                        // One adapter grant stands for the scales, RFID and GPS systems together.
                        starTechConnectPending = true;
                    }
                    else if (device.getVendorId() == 5446
                            && device.getProductId() == 423) // A recognized GPS device was detected
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_DETAIL,
                                "onReceive",
                                "Permission to connect to the GPS device was accepted");
                        gpsConnectPending = true;
                    }
                }
                else
                {
                    // A grant without a device sets no flag, but its queued request is still
                    // removed below.
                    Logging.WriteLog(LogEntryType.LOG,
                            Logging.LOGLEVEL_MEDIUM,
                            "onReceive",
                            "Permission granted without device specified");
                }
            }
            else
            {
                // Denials go to the controller immediately instead of being deferred like grants.
                if (device != null)
                {
                    // Compare vendor and product id's to identify device
                    if (device.getVendorId() == 1240
                            && device.getProductId() == 64914)     // Actuator device
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_DETAIL,
                                "onReceive",
                                "Permission to connect to the actuator device was denied");
                        controller.notifyActuatorPermissionDenied();
                    }
                    else if (device.getVendorId() == 1659
                            && RWSerialController.isProlificProductID(device.getProductId())) // StarTech RS232_V2 Adaptor
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_DETAIL,
                                "onReceive",
                                "Permission to connect to the StarTechRS232V2 device was denied");
                        // An adapter denial is reported to all three systems the adapter serves.
                        controller.notifyScalesPermissionDenied();
                        controller.notifyRfidPermissionDenied();
                        controller.notifyGpsPermissionDenied();
                        // Resets the controller's record that adapter permission was requested.
                        controller.prolificPL2303PermissionsRequested = false;
                    }
                    else if (device.getVendorId() == 5446
                            && device.getProductId() == 423) // A recognized GPS device was detected
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_DETAIL,
                                "onReceive",
                                "Permission to connect to the GPS device was denied");
                        controller.notifyGpsPermissionDenied();
                    }
                }
                else
                {
                    Logging.WriteLog(LogEntryType.LOG,
                            Logging.LOGLEVEL_MEDIUM,
                            "onReceive",
                            "Permission denied without device specified");
                }
            }

            // The head is removed whichever device this result names, which relies on answers
            // arriving in the order the requests were made.
            if (pendingRequests.size() > 0)
            {
                synchronized (permissionLock)
                {
                    pendingRequests.remove(0);                      // Remove the pending request for current device
                    permissionRequestPending = false;
                    // The pending flag is cleared first because checkPendingPermissionRequests
                    // starts nothing while it is set, and the next queued device would otherwise
                    // never be asked about.
                    checkPendingPermissionRequests(context);        // Check if another permission request is pending
                }
                // Example: actuator and adapter are both queued; the actuator grant sets
                // actuatorConnectPending, but the adapter is still queued, so nothing is sent;
                // when the adapter is granted the queue empties and the actuator and all three
                // adapter systems are notified together.
                if (NoMorePermissionRequests())                     // All pending requests have been fulfilled
                {
                    if (actuatorConnectPending)
                    {
                        controller.notifyActuatorPermissionGranted();
                        // Each flag is cleared after its notification so that a later drain does
                        // not repeat it.
                        actuatorConnectPending = false;
                    }
                    if (starTechConnectPending)                         // StarTechRS232 V2 device identified?
                    {
                        controller.notifyScalesPermissionGranted();
                        controller.notifyRfidPermissionGranted();
                        controller.notifyGpsPermissionGranted();
                        starTechConnectPending = false;
                    }
                    if (gpsConnectPending)                      // GPS NMEA device detected?
                    {
                        // If the adapter and the GPS device were both granted before the queue
                        // drained, GPS is notified once from each flag.
                        controller.notifyGpsPermissionGranted();
                        gpsConnectPending = false;
                    }
                }
            }
        }
        else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED))
        {
            try
            {
                // The device is read the same way as in the permission branch, with the typed
                // overload from Android 13.
                UsbDevice device;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
                else
                    device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device != null)
                {
                    // Compare vendor and product id's to identify device
                    if (device.getVendorId() == 1240
                            && device.getProductId() == 64914)     // Actuator device
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_MEDIUM,
                                "onReceive",
                                RWSerialNotification.ACTUATOR_DEVICE_ATTACHED);

                        // An actuator attach goes straight to reconnectActuator; this receiver
                        // makes no permission request for it.
                        controller.reconnectActuator();
                    }
                    else if (device.getVendorId() == 1659
                            && RWSerialController.isProlificProductID(device.getProductId())) // StarTech RS232_V2 Adaptor
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_MEDIUM,
                                "onReceive",
                                RWSerialNotification.STARTECH_RS232_V2_DEVICE_ATTACHED);

                        // The StarTech RS232 V2 adapter is identified by its Prolific chip and
                        // serves the GPS, scales and RFID systems.

                        // Notify listeners that a STS RS232_V2 Adapter device was attached
                        controller.OnGpsDeviceMessage(RWSerialNotification.STARTECH_RS232_V2_DEVICE_ATTACHED);
                        // The attach is reported to all three systems the adapter serves, whether
                        // or not they are started.
                        controller.OnScalesMessage(RWSerialNotification.STARTECH_RS232_V2_DEVICE_ATTACHED);
                        controller.OnRFIDMessage(RWSerialNotification.STARTECH_RS232_V2_DEVICE_ATTACHED);

                        // If a serial system is started and the Prolific port is open, close the port
                        if ((controller.bGPSStarted || controller.bScaleStarted || controller.bRFIDStarted) && controller.isProlificPL2303PortOpen())
                        {
                            // When any adapter system is started and the shared Prolific port is
                            // still open, closeRFIDPort is the call used to close it before
                            // permission is requested again.
                            controller.closeRFIDPort();
                        }

                        // Request permission again for started serial systems
                        if (controller.bGPSStarted == true)
                        {
                            // Only systems already started are asked about again; with none
                            // started the attach is only reported. Each started system makes its
                            // own call, so one attach can produce up to three request calls.
                            controller.requestGPSPermission();
                        }
                        if (controller.bScaleStarted == true)
                        {
                            controller.requestScalesPermission();
                        }
                        if (controller.bRFIDStarted == true)
                        {
                            controller.requestRFIDPermission();
                        }
                    }
                    // Check if GPS is the attached device
                    else if (device.getVendorId() == 5446
                            && device.getProductId() == 423)
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_MEDIUM,
                                "onReceive",
                                RWSerialNotification.GPS_DEVICE_ATTACHED);
                        // Notify listeners that a GPS device was attached
                        controller.OnGpsDeviceMessage(RWSerialNotification.GPS_DEVICE_ATTACHED);
                        // Unlike the adapter path, a GPS device attach always requests permission,
                        // whether or not GPS is started.
                        controller.requestGPSPermission();          // Request permission to use GPS device
                    }
                }
                else
                {
                    // A broadcast without a device is only logged.
                    Logging.WriteLog(LogEntryType.LOG,
                            Logging.LOGLEVEL_MEDIUM,
                            "onReceive",
                            "USB_DEVICE_ATTACHED without device specified");
                }
            } catch(Exception ex)
            {
                // Any exception while reading the extra or calling the controller is logged as an
                // error, and the rest of the broadcast is dropped.
                Logging.WriteLog(LogEntryType.ERROR,
                        Logging.LOGLEVEL_HIGH,
                        "onReceive",
                        "USB_DEVICE_ATTACHED error occurred: " + ex.getMessage());
            }
        }
        else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED))
        {
            try
            {
                UsbDevice device;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
                else
                    device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A null device is logged and nothing is closed.
                if (device != null)
                {
                    // Compare vendor and product id's to identify device
                    if (device.getVendorId() == 1240
                            && device.getProductId() == 64914)     // Actuator device
                    {
                        // An actuator detach closes the actuator device with no listener message
                        // from this receiver.
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_MEDIUM,
                                "onReceive",
                                RWSerialNotification.ACTUATOR_DEVICE_DETACHED);

                        // Close the actuator device
                        controller.closeActuatorDevice();
                    }
                    else if (device.getVendorId() == 1659
                            && RWSerialController.isProlificProductID(device.getProductId())) // StarTech RS232_V2 Adaptor
                    {
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_MEDIUM,
                                "onReceive",
                                RWSerialNotification.STARTECH_RS232_V2_DEVICE_DETACHED);
                        // Notify listeners that a STS RS232_V2 Adapter device was detached
                        controller.OnGpsDeviceMessage(RWSerialNotification.STARTECH_RS232_V2_DEVICE_DETACHED);
                        controller.OnScalesMessage(RWSerialNotification.STARTECH_RS232_V2_DEVICE_DETACHED);
                        // Detach is reported to all three adapter systems, but the port is closed
                        // only through closeRFIDPort, the same call the attach path uses for the
                        // shared port.
                        controller.OnRFIDMessage(RWSerialNotification.STARTECH_RS232_V2_DEVICE_DETACHED);

                        // Close RFID port
                        controller.closeRFIDPort();
                    }
                    else if (device.getVendorId() == 5446
                            && device.getProductId() == 423)
                    {
                        // A GPS detach is reported to the GPS listener first and then closes the
                        // GPS device.
                        Logging.WriteLog(LogEntryType.LOG,
                                Logging.LOGLEVEL_MEDIUM,
                                "onReceive",
                                RWSerialNotification.GPS_DEVICE_DETACHED);

                        // Notify listeners that a GPS device was detached
                        controller.OnGpsDeviceMessage(RWSerialNotification.GPS_DEVICE_DETACHED);
                        // Close GPS device
                        controller.closeGPSDevice();
                    }
                }
                else
                {
                    Logging.WriteLog(LogEntryType.LOG,
                            Logging.LOGLEVEL_MEDIUM,
                            "onReceive",
                            "USB_DEVICE_DETACHED without device specified");
                }
            } catch(Exception ex)
            {
                // Errors here are logged only; a device left open after a failed close is not
                // retried.
                Logging.WriteLog(LogEntryType.ERROR,
                        Logging.LOGLEVEL_HIGH,
                        "onReceive",
                        "USB_DEVICE_DETACHED error occurred: " + ex.getMessage());
            }
        }
    }
}
