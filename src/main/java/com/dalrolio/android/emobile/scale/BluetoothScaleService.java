/*
 * Runs an Android service that finds a bonded Bluetooth scale, opens an RFCOMM socket to it and
 * keeps reading its data, posting connect and disconnect events on an Otto bus. onStartCommand
 * calls startConnection at most once per run, guarded by serviceRunning. startConnection picks the
 * device, builds the parser and starts a ConnectThread, which connects the socket and hands it to
 * connected(). connected() starts a ConnectedThread that loops over LooperHelper.ReadStream. When
 * the socket is lost, the reader calls handleConnectionLost to restart, and a broadcast receiver
 * tears down or restarts the link on adapter and ACL changes; the thread fields are guarded by the
 * service's monitor.
 */
package com.dalrolio.android.emobile.scale;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalrolio.android.emobile.event.SettingsChangedEvent;
import com.dalrolio.android.emobile.event.scale.ScaleConnectEvent;
import com.dalrolio.android.emobile.scale.BluetoothLooper.NoBluetoothAdapterException;
import com.dalrolio.android.emobile.scale.Parser.ScaleDataParser;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.PermissionsUtils;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

/**
 * This service continuously reads external scale devices connected via bluetooth.
 */
@AndroidEntryPoint
public class BluetoothScaleService extends Hilt_BluetoothScaleService {
    /**
     * UUID passed to createRfcommSocketToServiceRecord to find the RFCOMM service record on the
     * scale.
     */
    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * All four filters route to the one bluetoothStateReceiver, registered in onCreate and removed
     * in onDestroy.
     */
    private IntentFilter aclConnectedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
    private IntentFilter aclDisconnectRequestedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
    private IntentFilter aclDisconnectedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    private IntentFilter adapterStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

    // Member fields
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Package-private so the members injector can assign it; it stays null until injection runs in
     * super.onCreate().
     */
    @Inject
    Bus mBus;
    /**
     * Cached target device, reused by startConnection so the bonded-device lookup is skipped once
     * a device is known.
     */
    private BluetoothDevice scaleDevice;
    private ScaleDataParser dataParser;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private boolean serviceRunning = false;
    /**
     * Set true on ACL connect and false on disconnect or adapter off; while true, initScaleParser
     * skips the device lookup.
     */
    private boolean hasScaleDevice;
    private NoBluetoothAdapterException adapterException;
    private ScaleType scaleType;

    /**
     * A missing adapter is recorded for hasException() instead of thrown, so the service can still
     * be constructed on devices without Bluetooth.
     */
    public BluetoothScaleService(){
        LogUtil.i("BluetoothScaleService", "BluetoothScaleService() started");
        // check if bluetooth is supported on the device
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.w("BluetoothScaleService", "bluetooth is not supported on this device.");
            adapterException = new NoBluetoothAdapterException("Bluetooth is not supported on this device.");
        }
    }

    /**
     * Called by ConnectThread once its socket is connected; being synchronized, the swap of the
     * old reader for the new one cannot interleave with startConnection or handleConnectionLost.
     */
    public synchronized void connected(BluetoothSocket socket, String socketType) {
        LogUtil.d("BluetoothScaleService","connected, Socket Type:" + socketType);

        stopConnectedThread();
        connectedThread = new ConnectedThread(socket, socketType);
        connectedThread.start();

         mBus.post(new ScaleConnectEvent(true));
    }

    /**
     * The thread fields are swapped out under the lock first, so when the cancelled reader reaches
     * handleConnectionLost it finds connectedThread no longer pointing at itself and returns
     * without restarting.
     */
    private void stopConnectedThread(){
        ConnectedThread oldThread;
        synchronized (this) {
            if (connectThread != null) {connectThread = null;}
            oldThread = connectedThread;
            connectedThread = null;
        }

        // cancel() closes the socket and clears the running flag, and join waits until the read
        // loop has actually exited.
        if (oldThread != null) {
            oldThread.cancel();
            try {
                oldThread.join();
            } catch (InterruptedException e) {
                LogUtil.d("BluetoothScaleService","mConnectedThread join was interrupted");
            }
        }
    }
    /**
     * Indicate that the connection attempt failed.
     */
    private void handleConnectionFailed() {
        // Only logs; every ConnectThread failure path pauses before calling this and then ends the
        // thread without starting a reader.
        LogUtil.e("BluetoothScaleService", "bluetooth connection failed.");
    }
    /**
     * Indicate that the connection was lost and restart the connection.
     */
    private void handleConnectionLost() {
        LogUtil.i("BluetoothScaleService", "bluetooth connection lost. Attempting to restart service.");
        synchronized (this) {
            // Only the reader that is still current may restart; a reader stopped through
            // stopConnectedThread or replaced by connected() returns here.
            if (connectedThread != Thread.currentThread()) {
                return;
            }
            connectedThread.cancel();
            // The field must be cleared first, because startConnection returns at once while any
            // reader is still recorded.
            connectedThread = null;
            startConnection();
        }
    }

    /**
     * Get a scale bluetooth device.
     *
     * @return the matching scale bluetooth device
     */
    private BluetoothDevice findMatchingDevice(Set<BluetoothDevice> bondedDevices) {
        // Returns null on a null bond set, when nothing matches, or when the saved preference does
        // not split into exactly two parts.
        if(bondedDevices ==null){
            return null;
        }
        String scaleInterface = ScaleUtils.getScaleIntefaceType(this.getApplicationContext());
        String selectedDeviceFromPreference = ScaleUtils.getScaleBluetoothDevice(this.getApplicationContext());
        String[] deviceName_MAC = selectedDeviceFromPreference != null ? selectedDeviceFromPreference.split(",") : null;

        // For the RSBT2 interface or when no device is saved, the first bonded device whose name
        // starts with "RSBT2" wins. Otherwise the preference is split on commas and a device
        // matches on either the name or the address part. A saved name containing a comma, such as
        // "A,B,C", splits into three parts and matches nothing.
        if (scaleInterface.equals("SCALE_SANITARY_RSBT2") || deviceName_MAC == null) {
            for (BluetoothDevice device : bondedDevices) {
                String name = device.getName();
                if (name != null && name.startsWith("RSBT2")) {
                    LogUtil.i("BluetoothScaleService", "Found Bluetooth device matching prefix: RSBT2");
                    return device;
                }
            }
        } else {
            if (deviceName_MAC.length == 2) {
                for (BluetoothDevice device : bondedDevices) {
                    if (deviceName_MAC[0].equals(device.getName()) || device.getAddress().equals(deviceName_MAC[1])) {
                        LogUtil.i("BluetoothScaleService", "Found Bluetooth device matching prefix: RSBT2");
                        return device;
                    }
                }
            }

        }
        return null;
    }

    @Nullable
    private BluetoothDevice findBondedScaleDevice(){
        // Yields null when the Bluetooth permission check fails or when any exception is thrown,
        // for example a null interface type from ScaleUtils. A disabled adapter only triggers a
        // toast, and the lookup still runs.
        BluetoothDevice scaleDevice = null;
        try{
            if (PermissionsUtils.checkBluetoothPermission(this.getApplicationContext()))  {
                // If devices are paired, see if there is an Scale
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
                if (!btAdapter.isEnabled()) {
                    Toaster.longToast("Bluetooth is not enabled");
                }
                // Get a matching scale device to attach to
                scaleDevice = findMatchingDevice(pairedDevices);
            }
        }
        catch (Exception ex){
            LogUtil.e("BluetoothScaleService", ex.getMessage());
        }
        return scaleDevice;
    }

    /**
     * Receives Bluetooth adapter state and ACL connection broadcasts.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Adapter state changes arrive as EXTRA_STATE; the -1 default falls through all three
            // branches and is ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))  {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                if (state == BluetoothAdapter.STATE_OFF) {
                    final String bluetoothOff = "Bluetooth on the device is turned off";
                    LogUtil.w("BluetoothScaleService", "BluetoothStateReceiver : " + bluetoothOff);
                    Toaster.longToast(bluetoothOff);
                    // Turning off and fully off are handled alike: stop the reader, forget the
                    // device and post a disconnected event.
                    stopConnectedThread();
                    hasScaleDevice = false;
                    mBus.post(new ScaleConnectEvent(false));

                } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    final String message = "Disconnecting connected bluetooth devices...";
                    LogUtil.d("BluetoothScaleService", "BluetoothStateReceiver : " + message);
                    Toaster.longToast(message);
                    stopConnectedThread();
                    hasScaleDevice = false;
                    mBus.post(new ScaleConnectEvent(false));

                } else if (state == BluetoothAdapter.STATE_ON) {
                    LogUtil.i("BluetoothScaleService", "Bluetooth enabled! Restart the BluetoothLooper");
                    Toaster.longToast("select the scale device to connect to via bluetooth");
                    // Resetting serviceRunning lets the direct onStartCommand call pass its guard
                    // and reach startConnection.
                    serviceRunning = false;
                    onStartCommand(new Intent(), 0, 0);
                }
            }
            else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))  {
                // Marking the device as present stops initScaleParser from looking it up again.
                // This onStartCommand call reconnects only if serviceRunning is still false.
                hasScaleDevice = true;
                LogUtil.ilt("BluetoothScaleService", "eMobile is connected to a bluetooth device");
                onStartCommand(new Intent(), 0, 0);
            }
            else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))  {
                LogUtil.ilt("BluetoothScaleService", "eMobile lost connection with the scale device");
                // The intent's device is not checked, so an ACL disconnect from any device stops
                // the scale reader.
                stopConnectedThread();
                hasScaleDevice = false;
                mBus.post(new ScaleConnectEvent(false));
            }
        }
    };

    /**
     * When no device can be found it returns before touching scaleType or dataParser, leaving any
     * earlier parser in place. onSettingsChanged treats a still-null parser as a missing scale
     * configuration.
     */
    private void initScaleParser(){
        LogUtil.i("BluetoothScaleService", "initializing scale parser...");
        if (!hasScaleDevice ) {
            scaleDevice = findBondedScaleDevice();
            hasScaleDevice = scaleDevice != null;
            if (!hasScaleDevice ) { return; }
        }
        // Cached so onSettingsChanged can skip rebuilding when the selected scale type has not
        // changed.
        scaleType =  ScaleUtils.getScaleParser(this);
        dataParser = LooperHelper.BuildNewParser(this.getApplication());
    }


    /**
     * Thread connect to a given Bluetooth device.
     */
    private class ConnectThread extends Thread {
        /**
         * The socket is created in the constructor, on the thread calling startConnection, and
         * recreated in run() if it is missing or unconnected.
         */
        private final BluetoothDevice device;
        private  BluetoothSocket  socket;
        private String socketType;

        public ConnectThread(BluetoothDevice device) {
            this.device = device;
            createSocket();
        }

        /**
         * Tries a service-record socket, then falls back to the reflective socket. If both fail,
         * socket keeps its previous value, null on first use, which run() handles through its
         * NullPointerException branch.
         */
        private synchronized void createSocket() {
            try {
                LogUtil.d("BluetoothScaleService", "Attempting normal bluetooth connection first...");
                socket = createSecureSocket();
                // socketType is only filled on API 23 and later; below that it stays null, so the
                // thread is named "ConnectThreadnull".
                if (Build.VERSION.SDK_INT >= 23) {
                    setSocketType(String.valueOf(socket.getConnectionType()));
                }
            } catch (Exception ex) {
                LogUtil.d("BluetoothScaleService", "Normal bluetooth connection didn't work");
                try {
                    LogUtil.d("BluetoothScaleService", "Attempting workaround bluetooth connection....");
                    socket = createReflectionSocket();
                    if (Build.VERSION.SDK_INT >= 23) {
                        setSocketType(String.valueOf(socket.getConnectionType()));
                    }
                } catch (Exception exc) {
                    LogUtil.d("BluetoothScaleService", "Workaround bluetooth connection didn't work");
                }
            }
        }

        private BluetoothSocket createSecureSocket() throws Exception {
            try {
                return device.createRfcommSocketToServiceRecord(sppUuid);
            } catch (IOException e) {
                LogUtil.e("BluetoothScaleService", "Socket Type: " + "secure" + " ConnectNormal() failed", e);
                throw e;
            }
        }

        private BluetoothSocket createReflectionSocket() throws Exception {
            try {
                // Calls createRfcommSocket(int) through reflection with the fixed argument 2; a
                // missing method or failed invoke is logged and rethrown to createSocket.
                Method m = device.getClass().getMethod("createRfcommSocket", new Class[] { Integer.TYPE });
                return (BluetoothSocket) m.invoke(device, new Object[] { 2 });
            } catch (Exception e) {
                LogUtil.e("BluetoothScaleService", "Socket Type: " + "secure" + " ConnectReflection() failed", e);
                throw e;
            }
        }

        /**
         * Creating connection with a particular device
         */
        @Override
        public void run() {
            String deviceName = "Unknown";
            try{
                // getName() may throw, so the address is used as the log label instead, falling
                // back to "Unknown".
                deviceName =device.getName();
            }
            catch (NullPointerException ex){
                LogUtil.e("BluetoothScaleService", "retrieving bluetooth device name failed. ", ex);

                if(device != null && device.getAddress() != null){
                    deviceName = device.getAddress();
                }
            }

            LogUtil.i("BluetoothScaleService", "Establishing connection with : " + deviceName);

            setName("ConnectThread" + getSocketType());
            // Stop an ongoing discovery before connecting
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            try {
                if (socket == null  || !socket.isConnected()) {
                    createSocket();
                }
                LogUtil.i("BluetoothScaleService", "BEGIN mConnectThread SocketType:" + getSocketType());
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                // connect() blocks until connected or throws; the 500 ms pauses before and after
                // space out the connection attempts.
                if (!socket.isConnected()) {
                    socket.connect();
                    Thread.sleep(500);
                }

            } catch (IOException e) {
                // On a failed connect, the socket is closed and one retry is made with a fresh
                // reflective socket after 500 ms. If that retry connects, control falls through to
                // the hand-off below; if not, it closes, waits 10 seconds and ends.
                try { socket.close(); } catch (IOException e1) { LogUtil.e("BluetoothScaleService", "unable to close() failed socket", e1); }
                try { socket = createReflectionSocket();} catch (Exception e1) {e1.printStackTrace();}
                    try { Thread.sleep(500);} catch (InterruptedException e1) {e1.printStackTrace();}
                try { socket.connect(); } catch (IOException e1) {
                    LogUtil.e("BluetoothScaleService", "unable to connect to scale : ", e1);
                    try {
                        socket.close();
                    } catch (IOException e2) {
                        LogUtil.e("BluetoothScaleService", "unable to close(): " + socketType   + " socket during connection failure", e2);
                    }
                    try { Thread.sleep(10000); } catch (InterruptedException e2) { }
                    handleConnectionFailed();
                    return;
                }
            } catch (NullPointerException e){
                // Reached when no socket could be created at all; waits 10 seconds before ending.
                try { Thread.sleep(10000); } catch (InterruptedException e2) { }
                handleConnectionFailed();
                return;
            }
            catch (SecurityException e){
                // Only on API 23 exactly does a security refusal stop the whole service; on other
                // versions just this attempt ends.
                if (Build.VERSION.SDK_INT == 23) {
                    Toaster.longToast("Device security is preventing Bluetooth functionality. Please update OS or Samsung Knox security.");
                  BluetoothScaleService.this.stopSelf();
                }
                handleConnectionFailed();
                return;
            }
            catch (InterruptedException e) {
            }

            // Reset ConnectThread because we're done
            synchronized (BluetoothScaleService.this) {
                // Cleared under the service monitor so the connectThread field is not null-ed
                // while connected() or stopConnectedThread is running.
                connectThread = null;
            }

            // Start the internal connected thread
            BluetoothScaleService.this.connected(socket, socketType);
        }

        public String getSocketType() {
            return socketType;
        }
        public void setSocketType(String socketType) {
            this.socketType = socketType;
        }
    }


    /**
     * Thread that reads scale data from the connected Bluetooth socket.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inputStream;
        /**
         * Volatile because cancel() is called from other threads while run() polls it.
         */
        private volatile boolean running = true;

        public ConnectedThread(BluetoothSocket socket, String socketType) {
            LogUtil.d("BluetoothScaleService", "create ConnectedThread: " + socketType);
            this.socket = socket;
            InputStream tmpIn = null;

            try {
                tmpIn = socket.getInputStream();
            } catch (IOException e) {
                LogUtil.e("BluetoothScaleService", "temp sockets not created", e);
            }
            // Left null when getInputStream fails.
            inputStream = tmpIn;
        }
        public void cancel() {
            try {
                LogUtil.d("BluetoothScaleService", "ConnectedThread cancel: Attempting to close socket");
                // Closing the socket first makes a blocked read fail with IOException, so the loop
                // exits even while waiting for data.
                socket.close();
            } catch (IOException e) {
                LogUtil.e("BluetoothScaleService", "close() of connect socket failed", e);
            }
            running = false;
        }

        @Override
        public void run() {
            LogUtil.i("BluetoothScaleService", "BEGIN mConnectedThread");


            // Each pass checks the link, reads through LooperHelper.ReadStream with the shared
            // parser and bus, then sleeps one second. Every failure path clears running and calls
            // handleConnectionLost, which restarts only if this thread is still the current
            // reader.
            while (running) {
                try {
                    if (!socket.isConnected()) {
                        LogUtil.d("BluetoothScaleService", "ConnectedThread run - socket is no longer connected, restarting service");
                        running = false;
                        handleConnectionLost();
                    }
                    LooperHelper.ReadStream(inputStream, dataParser, mBus);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e){
                        LogUtil.d("BluetoothScaleService", "ConnectedThread run: interrupted");
                        running = false;
                        handleConnectionLost();
                    }
                } catch (IOException e) {
                    LogUtil.e("BluetoothScaleService", "disconnected", e);
                    running = false;
                    handleConnectionLost();
                }
            }
        }
    }

    /**
     * Null whenever the device has a default Bluetooth adapter.
     */
    public NoBluetoothAdapterException hasException(){
        return adapterException;
    }


    /**
     * Does nothing while a reader exists. Otherwise it uses the cached device, or looks one up and
     * stops the service if none is bonded, then builds the parser and starts a ConnectThread.
     */
    private synchronized void startConnection() {
        LogUtil.i("BluetoothScaleService", "start(): scale service started.");
        if (connectedThread != null){
            //scale is already connected - no need to do anything
            return;
        }
            stopConnectedThread();
            if(scaleDevice == null && (scaleDevice = findBondedScaleDevice()) == null){
                stopSelf();
                return;
            }
            initScaleParser();
            connectThread = new ConnectThread(scaleDevice);
            connectThread.start();
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        // The service is only started, never bound.
        return null;
    }

	@Override
	public void onCreate() {
		// super.onCreate() must come first, because field injection happens there and mBus is
		// still null before it.
		super.onCreate();
        mBus.register(this);
        registerReceiver(bluetoothStateReceiver, aclConnectedFilter);
        registerReceiver(bluetoothStateReceiver, aclDisconnectRequestedFilter);
        registerReceiver(bluetoothStateReceiver, aclDisconnectedFilter);

        registerReceiver(bluetoothStateReceiver, adapterStateFilter);
        // An initial lookup at creation, so hasScaleDevice reflects whether a bonded scale is
        // already known.
        scaleDevice = findBondedScaleDevice();
        hasScaleDevice = (scaleDevice != null);
	}
	
	@Override
	public void onDestroy() {
        LogUtil.d("BluetoothScaleService", "onDestroy");

        // Unregister broadcast listeners
        this.unregisterReceiver(bluetoothStateReceiver);
        mBus.unregister(this);
        stopConnectedThread();
        serviceRunning = false;

        super.onDestroy();
	}


    @Subscribe
    public void onSettingsChanged(SettingsChangedEvent settingsChangedEvent){
        // A subscriber on the bus registered in onCreate. When the selected type equals the cached
        // non-null one, nothing happens; otherwise the parser is rebuilt, and the service stops if
        // no parser results.
        ScaleType scaleType = ScaleUtils.getScaleParser(this);

        if(this.scaleType != null && this.scaleType == scaleType){
            return;
        }

        initScaleParser();
        if(dataParser == null) {
            this.stopSelf();
            LogUtil.i("BluetoothScaleService", "Stopping service since there is not a valid scale config");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("BluetoothScaleService", "bIsServiceRunning is: " + serviceRunning);
        if (!serviceRunning) {
            startConnection();
        }
        serviceRunning = true;
        return START_STICKY;
    }
}
