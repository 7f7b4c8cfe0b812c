/*
 * Runs an IOIO background service that talks to a scale board over Bluetooth, but only while a
 * bonded device whose name contains "IOIO" exists and the settings name a supported scale. When
 * the IOIO library asks for a looper, the service builds one through LooperHelper for the current
 * scale type, or stops itself if none can be built. Settings changes from the Otto bus rebuild the
 * looper when the scale type differs. A Bluetooth receiver stops the connection on adapter-off or
 * device disconnect, and reruns start handling on adapter-on or device connect. The receiver and
 * bus subscription live from onCreate to onDestroy.
 */
package com.dalrolio.android.emobile.scale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.dalrolio.android.emobile.event.SettingsChangedEvent;
import com.dalrolio.android.emobile.scale.IOIOLooper.ScaleIOIOLooper;
import com.dalrolio.android.emobile.util.PermissionsUtils;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import ioio.lib.util.IOIOLooper;
import ioio.lib.util.android.IOIOService;

import java.util.Set;

import javax.inject.Inject;

/**
 * Starts up a ScaleIOIOLooper to communicate with an IOIO board
 * over Bluetooth
 */
@AndroidEntryPoint
public class IOIOScaleService extends Hilt_IOIOScaleService {

    private final String tag = "IOIOScaleService";

    @Inject
    Bus mBus;

    /**
     * Looper handed to the IOIO library; null whenever no bonded IOIO device was found or the
     * settings give no supported scale.
     */
    private ScaleIOIOLooper ioioLooper;

    /**
     * Caches the bonded-device search so rebuildIoioLooper scans only until a device is found;
     * reset to false when Bluetooth turns off or the device disconnects, forcing a rescan.
     */
    private boolean ioioDeviceFound;

    /**
     * Scale type the current looper was built for; onSettingsChanged compares the stored setting
     * against it to decide whether a rebuild is needed.
     */
    private ScaleType scaleType;

    //region Filters for the bluetooth device
    private IntentFilter aclConnectedFilter =
            new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
    private IntentFilter aclDisconnectRequestedFilter =
            new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
    private IntentFilter aclDisconnectedFilter =
            new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    private IntentFilter adapterStateFilter =
            new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    //endregion

    @Override
    public IOIOLooper createIOIOLooper(String connectionType, Object extra) {
        // Called by the IOIO library when a connection needs a looper, so rebuilding here picks up
        // the current scale settings each time. When nothing can be built, stop() ends the IOIO
        // connection handling, stopSelf() ends the service, and null is returned.
        Log.i(tag, "createIOIOLooper()");

        this.rebuildIoioLooper();

        if (this.ioioLooper == null){
            stop();
            stopSelf();
            Log.i(tag, "Stopping service since there is not a valid scale config");
        }
        return ioioLooper;
    }

    /**
     * Returns true only if Bluetooth permission is granted, an adapter exists and some bonded
     * device has a non-null name containing "IOIO"; the null check guards getName(), which can
     * return null.
     */
    private boolean hasPairedIoioDevice(){
        if (!PermissionsUtils.checkBluetoothPermission(getApplicationContext()))
        {
            return false;
        }
        boolean deviceFound = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> deviceSet = bluetoothAdapter.getBondedDevices();

            for (BluetoothDevice device : deviceSet) {
                if (device.getName() != null && device.getName().contains("IOIO")){
                    deviceFound = true;
                    break;
                }
            }
        }
        return deviceFound;
    }

    /**
     * Returns early, leaving ioioLooper unchanged, when no IOIO device is bonded. Otherwise it
     * records the current scale type and closes the old looper before replacing it, so two loopers
     * never hold the connection.
     */
    private void rebuildIoioLooper(){
        if (!ioioDeviceFound){
            ioioDeviceFound = hasPairedIoioDevice();
            if (!ioioDeviceFound) {
                return;
            }
        }

        scaleType = ScaleUtils.getScaleParser(this);
        if (this.ioioLooper != null)
        {
            this.ioioLooper.close();
        }
        this.ioioLooper = LooperHelper.BuildNewIOIOLooper(getApplication(), mBus);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Bus registration is what delivers SettingsChangedEvent to onSettingsChanged; all four
        // filters feed the same receiver.
        mBus.register(this);
        registerReceiver(bluetoothReceiver, aclConnectedFilter);
        registerReceiver(bluetoothReceiver, aclDisconnectRequestedFilter);
        registerReceiver(bluetoothReceiver, aclDisconnectedFilter);
        registerReceiver(bluetoothReceiver, adapterStateFilter);

        this.ioioDeviceFound = hasPairedIoioDevice();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i(tag, "IOIOScaleService shutting down.");
        mBus.unregister(this);
        // A single unregister call removes the receiver from all four filters it was registered
        // with.
        unregisterReceiver(bluetoothReceiver);
        super.onDestroy();
    }

    /**
     * Rebuilds only when the configured type differs from the one in use; a null scaleType counts
     * as different. The old looper is closed and cleared first, so if the rebuild returns early or
     * the factory gives null, ioioLooper stays null and the service stops. Example: switching
     * AirWeigh to Labrie closes the AirWeigh looper and builds a Labrie one.
     */
    @Subscribe
    public void onSettingsChanged(SettingsChangedEvent event) {

        ScaleType parser = ScaleUtils.getScaleParser(this);

        boolean scaleTypeIsSame = ((scaleType != null) && scaleType == parser);

        if (!scaleTypeIsSame) {
            if (ioioLooper != null) {
                ioioLooper.close();
            }
            ioioLooper = null;
            rebuildIoioLooper();

            if (ioioLooper == null){
                stopSelf();
                Log.i(tag, "Stopping service since there is not a valid scale config");
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver calls this directly with an empty Intent and zero flags and id to rerun the
        // parent service's start handling after Bluetooth or the device comes back.
        Log.i(tag, "onStartCommand() called");

        return super.onStartCommand(intent, flags, startId);
    }

    //region Bluetooth receiver
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        // Adapter state changes are tested first because those broadcasts carry no device extra,
        // so device is null for them; every later branch reads the device name, and devices
        // without "IOIO" in the name are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra defaults to -1, which matches neither STATE_OFF nor
                // STATE_ON, so nothing happens.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    Log.i(tag, "Bluetooth turned off. stop the IOIOLooper");
                    stop();
                    ioioDeviceFound = false;
                }
                else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    Log.i(tag, "Bluetooth enabled! Restart the IOIOLooper");
                    onStartCommand(new Intent(), 0, 0);
                }
            }

            //If this is not the ioio device
            else if (device.getName() == null || !device.getName().contains("IOIO"))
            {
                //Do nothing, not what we are looking for.
            }

            //Discovery found the ioio device
            else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //Currently no action
            }

            else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.i(tag, "IOIO Device connected! Restart the IOIOLooper");
                onStartCommand(new Intent(), 0, 0);
            }

            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //Currently no action
            }

            else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                //Currently no action
            }

            else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.i(tag, "IOIO Device disconnected :( stop the IOIOLooper");
                stop();
                // Clearing the flag makes the next rebuild rescan the bonded devices.
                ioioDeviceFound = false;
            }
        }
    };
    //endregion
}
