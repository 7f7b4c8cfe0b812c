/*
 * Moves the app's traffic to cellular data when the phone's wifi joins a network whose SSID
 * contains ME31. monitorWifiNetworks registers a receiver for wifi state broadcasts and checks the
 * current SSID. When wifi connects to a matching network, or when wifi disconnects,
 * setCellNetworkAsDefault requests a cellular network, and networkCallback binds the whole process
 * to that network once it is available. Both the request and the binding need the
 * CHANGE_NETWORK_STATE permission and the write-settings check to pass. The receiver uses
 * lastNetworkState to skip broadcasts that repeat the state it last handled.
 */
package com.dalrolio.android.emobile.network;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.PermissionsUtils;
import com.dalrolio.android.emobile.util.Toaster;

import pub.devrel.easypermissions.EasyPermissions;

public class NetworkManager {
    public static final String TAG = "NetworkManager";

    public final Context context;
    public final ConnectivityManager connectivityManager;

    /**
     * The last wifi state the receiver acted on. It is null until the first broadcast, so that
     * first broadcast is always handled.
     */
    public NetworkInfo.State lastNetworkState = null;

    public void monitorWifiNetworks() {
        LogUtil.d(TAG, "monitorWifiNetworks");

        // the receiver may already be registered, unregister first:
        try {
            // Unregistering first keeps repeated calls from registering the receiver twice. The
            // exception thrown when it was never registered is ignored.
            context.unregisterReceiver(WifiNetworkReceiver);
        } catch (Exception e) {
            // not registered
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(WifiNetworkReceiver, filter);
        // The SSID check needs API 23 for getActiveNetwork, so older devices skip it both here and
        // in the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkWifiForDVRSSID();
        }
    }

    /**
     * Held in a field so that registering and unregistering use the same receiver object.
     */
    public BroadcastReceiver WifiNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    LogUtil.i(TAG, "Wifi network state changed, current state: " + networkInfo.getState());

                    /* ignore a state that was already handled */
                    if (lastNetworkState == null || !networkInfo.getState().equals(lastNetworkState)) {

                        lastNetworkState = networkInfo.getState();
                        // Check if the DVR SSID has been connected
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            LogUtil.i(TAG, "Connected to wifi");
                            // On android 6+ check for the DVR SSID
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkWifiForDVRSSID();
                            }
                        } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                            LogUtil.i(TAG, "Disconnected from wifi");
                            // On disconnect the cellular request is reissued whatever network was
                            // lost, not only for DVR networks.
                            setCellNetworkAsDefault();

                            // Only when DVR is enabled are the camera marked as errored and
                            // disconnected and the cached scan results cleared.
                            if (CameraUtils.getDVREnabled()) {
                                CameraUtils.updateDvrStatus(CameraUtils.DvrState.ERROR);
                                CameraUtils.bExternalCameraConnected = false;

                                // clean up scan results
                                NetworkUtils.mScanResults.clear();
                            }
                        }
                    }
                } else {
                    LogUtil.e(TAG, "Wifi network state changed, networkInfo=null");
                }

            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkWifiForDVRSSID() {
        LogUtil.d(TAG, "checkWifiForDVRSSID");

        WifiManager wifi = (WifiManager) context.
                getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifi.getConnectionInfo();
        // A substring match, so any SSID containing ME31 qualifies. Other networks leave the
        // current binding untouched.
        if (wInfo != null && wInfo.getSSID().contains("ME31")) {

            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities activeNetCapabilities = activeNetwork != null ?
                    connectivityManager.getNetworkCapabilities(activeNetwork) :
                    null;
            // If the active network already uses cellular transport, no request is made.
            // Otherwise, e.g. when wifi is active, the request is issued and a failure is shown to
            // the user as a toast.
            if (activeNetCapabilities != null && activeNetCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtil.d(TAG, "cell network was already default");
            } else {
                if (setCellNetworkAsDefault()) {
                    String success_msg = "cell network is now set as default!";
                    LogUtil.i(TAG, success_msg);
                } else {
                    String error_msg = "setting cell network as default failed!";
                    LogUtil.e(TAG, error_msg);
                    Toaster.longToast("Setting cell network failed, please check permissions");
                }
            }
        }
    }

    /**
     * Requests the cellular data network; once available, the process is bound to it.
     * @return True, if the network request was made, false otherwise.
     */
    public boolean setCellNetworkAsDefault() {
        // The same callback object is reused for every request, and Android rejects a callback
        // that is already registered, so any earlier request is dropped first. The error thrown
        // when no request is registered is only logged.
        try {
            // may be already released. ignore then.
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            LogUtil.e(TAG, "setCellNetworkAsDefault: unregister callback failed");
        }

        final NetworkRequest request =
                new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();
        LogUtil.i(TAG, "Requesting cell network as default...");
        // The permission check runs first and short-circuits the write-settings check. True only
        // means the request was filed; binding happens later in onAvailable and can still fail
        // there.
        if (ensureNetworkStatePermission() &&
                PermissionsUtils.checkWriteSettings(context, context.getString(R.string.pref_dvr_manage_settings_perm_rationale))) {
            try {
                connectivityManager.requestNetwork(request, networkCallback);
                return true;
            } catch (SecurityException e) {
                LogUtil.e(TAG, "setting cell network as default failed : "+e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks both permissions again because it runs later from the callback. API 23 and above use
     * bindProcessToNetwork and older versions use the static setProcessDefaultNetwork; either
     * returns false if binding fails.
     */
    public final boolean bindToNetwork(ConnectivityManager connectivityManager,Network network){
        if(ensureNetworkStatePermission() &&
                PermissionsUtils.checkWriteSettings(context, context.getString(R.string.pref_dvr_manage_settings_perm_rationale))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return connectivityManager.bindProcessToNetwork(network);
            } else {
                return ConnectivityManager.setProcessDefaultNetwork(network);
            }
        }
        return false;
    }

    /**
     * Returns false whenever the permission is missing. A prompt is shown only when context is an
     * Activity, and the application context held by this class is not one, so here a missing
     * permission only logs a warning and fails.
     */
    public final boolean ensureNetworkStatePermission() {
        boolean permissions_missing = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_NETWORK_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            String warnMsg = "network state permission is missing. requesting user...";
            LogUtil.w(TAG, warnMsg);

            if (context instanceof Activity) {
                EasyPermissions.requestPermissions((Activity) context,
                        "eMobile needs to manage network state when the camera system is enabled",
                        0,
                        Manifest.permission.CHANGE_NETWORK_STATE);
            }
            permissions_missing = true;
        }
        return !permissions_missing;
    }

    /**
     * Shared by the request and unregister steps in setCellNetworkAsDefault, so only one cellular
     * request is outstanding at a time.
     */
    public final ConnectivityManager.NetworkCallback networkCallback =
            new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            LogUtil.d(TAG, "Got a network");
            if (bindToNetwork(connectivityManager,network)) {
                LogUtil.d(TAG, "Set network");
            }
        }

        @Override
        public void onUnavailable() {
            // Only logs; the process stays on its current network.
            LogUtil.w(TAG, "No cell network");
        }
    };

    public NetworkManager() {
        // Uses the application context so the manager does not hold an Activity. CoreApplication's
        // instance must already exist when this runs.
        context = CoreApplication.getsInstance().getApplicationContext();
        connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
