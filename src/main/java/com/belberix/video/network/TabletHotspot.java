/*
 * Turns the tablet into a wifi hotspot through WifiApControl, then fills in each camera's IP
 * address by matching the hotspot's clients to the cameras' MAC addresses. The constructor throws
 * on Android 8.0 and above, so an instance exists only on older versions. setup restarts the
 * hotspot with the access point's SSID and password when needed, then calls waitForCameras, which
 * writes IPs into the passed configs. Both waits lock the RWCameraController class object, so any
 * notifyAll on it ends a wait early. HTTP connections and sockets use the default network and the
 * URL as given.
 */
package com.belberix.video.network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import cc.mvdan.accesspoint.WifiApControl;

import com.belberix.video.RWCameraController;
import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraHubConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Allows the tablet to act as the hotspot for all of the cameras.
 */

public class TabletHotspot implements CameraNetwork {

    public WifiManager wifiManager;
    public WifiApControl apControl;
    public int cameraCount;

    /**
     * Initialize the TabletHotspot.
     *
     * @param context     The Android context.
     * @param cameraCount The number of cameras; also bounds how many times the
     *                    camera IP addresses are looked up.
     * @throws CameraNetworkException raised when the TabletHotspot is not supported
     *                                on the device.
     */
    public TabletHotspot(Context context, int cameraCount) throws CameraNetworkException {
        wifiManager = null;

        // Checked before any manager is fetched, so on 8.0 and above no hotspot object is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            throw new CameraNetworkException("Hotspot network mode not supported on Android OS 8.0 or above");
        } else {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        apControl = WifiApControl.getInstance(context.getApplicationContext());
        this.cameraCount = cameraCount;
    }

    /**
     * Initialize the application wide hotspot state by disabling any tablet hotspot
     * that is still enabled.
     *
     * @param context The Android context.
     */
    public static void initialize(Context context) {

        // Same version guard as the constructor; getInstance may return null, hence the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WifiApControl ap = WifiApControl.getInstance(context.getApplicationContext());
            if (ap != null)
                ap.disable();
        }

    }

    /**
     * Runs at most cameraCount rounds. Each round copies client IPs onto matching configs, stops
     * once every config has a non-empty IP, and otherwise waits up to 6 s. For example, with
     * cameraCount 3 and one camera that never joins, it waits about 18 s and returns with that IP
     * still empty; nothing reports the failure. A cameraCount of 0 skips the lookup.
     */
    public final void waitForCameras(ArrayList<CameraHubConfig> configs) {

        // we need IP addresses, do a retry
        for (int retry = 0; retry < cameraCount; retry++) {
            synchronized (RWCameraController.class) {
                List<WifiApControl.Client> clients = apControl.getClients();
                if (clients != null) {
                    for (WifiApControl.Client client : clients) {
                        for (CameraHubConfig config : configs) {
                            // Only the config's MAC is lowercased, so a match needs the client's
                            // hwAddr already in lower case.
                            if (client.hwAddr.equals(config.getMacAddress().toLowerCase())) {
                                config.setIPAddress(client.ipAddr);
                            }
                        }
                    }
                }

                boolean allCamsHaveIPs = true;
                for (CameraHubConfig config : configs) {
                    String ip = config.getIPAddress();
                    if (ip == null || ip.isEmpty()) {
                        allCamsHaveIPs = false;
                        break;
                    }
                }
                // Exits the retry loop, not just the lock block.
                if (allCamsHaveIPs)
                    break;

                try {
                    RWCameraController.class.wait(6000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the next round still runs.
                    Log.e("RWCamNetHotspot", "Camera init wait interrupted, continuing with process.");
                }
            }
        }
    }

    @Override
    public void setup(ArrayList<CameraHubConfig> configs, AccessPoint accessPoint) {
        // Only the SSID is compared, so a running hotspot with that SSID is kept whatever its
        // password.
        if (!apControl.isWifiApEnabled() || !apControl.getConfiguration().SSID.equals(accessPoint.getSSID())) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    Log.i("RWCamNetHotspot", "setup() : wifi needs to be manually disconnected");
                } else {
                    Log.e("RWCamNetHotspot", "setup() : wifi is not enabled. wifi state : " + wifiManager.getWifiState());
                }
            } else {
                if (wifiManager != null) {
                    // Client wifi is switched off before the hotspot is started; the result is
                    // only logged.
                    boolean wasDisabled = wifiManager.setWifiEnabled(false);
                    if(wasDisabled)
                    {
                        Log.d("RWCamNetHotspot", "setup() : wifi is disabled");
                    }
                    else
                    {
                        Log.e("RWCamNetHotspot", "setup() : wifi could not be disabled");
                    }
                }
            }

            // Any old hotspot is stopped first. The loop below polls up to 10 times at 1 s and
            // then carries on even if it is still on.
            apControl.disable();

            synchronized (RWCameraController.class) {
                try {
                    // wait for wifi AP wifi to be disabled
                    for (int i = 0; i < 10 && apControl.isWifiApEnabled(); i++) {
                        RWCameraController.class.wait(1000);
                    }
                } catch (InterruptedException e) {
                    Log.e("RWCamNetHotspot", e.getMessage());
                }
            }

            WifiConfiguration wifiConfig = new WifiConfiguration();

            wifiConfig.SSID = accessPoint.getSSID();
            wifiConfig.preSharedKey = accessPoint.getPassword();
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            // Starts a WPA-PSK hotspot with the access point's SSID and password.
            apControl.setWifiApEnabled(wifiConfig, true);
        }
        // Runs on both paths, so the IPs are refreshed even when the hotspot was already up.
        waitForCameras(configs);
    }

    @Override
    public void teardown() {
        if (apControl != null) {
            apControl.disable();
        }
    }

    @Override
    public HttpURLConnection getHttpConnection(URL url) throws IOException {

        // Opened without binding to a network, unlike the remote hotspot classes.
        return (HttpURLConnection) url.openConnection();
    }

    @Override
    public CameraNetworkType getNetworkType() {
        return CameraNetworkType.TABLET_HOTSPOT;
    }

    @Override
    public Socket getSocket(URL url) throws IOException {
        return new Socket(url.getHost(), url.getPort());
    }
}
