package com.belberix.video.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

import androidx.preference.PreferenceManager;

import com.belberix.video.model.AccessPoint;
import com.belberix.video.util.CameraWifiNetworkUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

/**
 * Base for networks where the tablet joins a remote wifi access point to reach the cameras.
 */

public abstract class RemoteHotspot implements CameraNetwork {

    protected static final String TAG = "RWCamNetRemHot";
    public WifiManager wifiManager = null;
    public ConnectivityManager connectivityManager;
    public NetworkRequest networkRequest;
    public CameraWifiNetworkUtil wifiUtil;
    public Network network;
    public boolean unavailable = false;
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Only the access point's own network is taken; other wifi networks are ignored.
            if (!network.equals(wifiUtil.verifyWifiConnection(accessPoint.getSSID(), true)))
                return;
            setNetwork(network);
            setUnavailable(false);
            // Wakes the thread blocked in verifyWifiConnection. The monitor is shared by every
            // instance.
            synchronized (RemoteHotspot.class) {
                RemoteHotspot.class.notifyAll();
            }
        }

        @Override
        public void onLost(Network network) {
            setNetwork(null);
        }

        @Override
        public void onUnavailable() {
            setNetwork(null);
            setUnavailable(true);
            synchronized (RemoteHotspot.class) {
                RemoteHotspot.class.notifyAll();
            }
        }
    };

    public AccessPoint accessPoint;
    public SharedPreferences settings;

    private Network setNetwork(Network network) {
        this.network = network;
        return network;
    }

    private boolean setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
        return unavailable;
    }

    public RemoteHotspot(Context context, AccessPoint accessPoint) {
        this.accessPoint = accessPoint;

        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Matches any wifi network; onAvailable keeps only the access point's own.
        networkRequest = (new NetworkRequest.Builder()).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        wifiUtil = new CameraWifiNetworkUtil(wifiManager, connectivityManager);
        settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * A camera's address (host, or host:port) is used as it is, unless the setting
     * "pref_key_dvr_address_" + that address names another host:port for it.
     */
    public URL cameraUrl(URL url) throws MalformedURLException {
        String address = settings.getString("pref_key_dvr_address_" + url.getAuthority(), null);
        return address == null ? url : new URL(url.getProtocol() + "://" + address + url.getFile());
    }

    @Override
    public void teardown() {
        // Drops the callback and the current wifi connection before turning wifi off.
        wifiUtil.disconnectExistingWifi(networkCallback);
        wifiUtil.disableWifi();
    }

    public Network verifyWifiConnection() throws CameraNetworkException {
        // The lock is on the class, so only one connection attempt runs at a time across all
        // instances. The wait below releases it so the callbacks can notify.
        synchronized (RemoteHotspot.class) {
            //Check if the correct network is already connected.
            network = wifiUtil.verifyWifiConnection(accessPoint.getSSID(), false);
            if (network != null)
                return network;

            //Otherwise, setup the wifi info and connect.
            unavailable = false;

            wifiUtil.setupWifiConfig(accessPoint.getSSID(), accessPoint.getPassword(), networkCallback);
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);

            // The callback sets network before taking the lock, so it may already be set here.
            // Checking first avoids waiting for a notify that has already been sent.
            if (network != null)
                return network;

            try {
                // Waits until a notify on this class, normally from onAvailable or onUnavailable,
                // or for at most a minute while the access point is out of range.
                RemoteHotspot.class.wait(60000L);
            } catch (InterruptedException ie) {
                throw new CameraNetworkException("Camera setup interrupted: " + ie.getMessage());
            }
            // unavailable is checked first. A wakeup or timeout with neither flag set means no
            // network was obtained.
            if (unavailable) {
                throw new CameraNetworkException("Wifi connection request was cancelled");
            } else if (network == null) {
                throw new CameraNetworkException("Couldn't set up direct connect network.");
            } else {
                return network;
            }
        }
    }

    @Override
    public HttpURLConnection getHttpConnection(URL url) throws IOException, CameraNetworkException {

        // Each call rechecks the connection and binds the request to the wifi Network rather than
        // the default route. It may block until connected.
        return (HttpURLConnection) verifyWifiConnection().openConnection(cameraUrl(url));
    }

    @Override
    public Socket getSocket(URL url) throws IOException, CameraNetworkException {
        // The URL needs an explicit port, because getPort() returns -1 when none is given.
        URL address = cameraUrl(url);
        return verifyWifiConnection().getSocketFactory().createSocket(address.getHost(), address.getPort());
    }
}
