package com.belberix.video.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belberix.video.model.ICallBack;

import java.util.List;

public class CameraWifiNetworkUtil {

  public WifiManager wifiManager;
  public ConnectivityManager connectivityManager;
  public final String scanLockKey = "scanLock";
  public boolean scanReady = false;

  public CameraWifiNetworkUtil(
      @NonNull WifiManager wifiManager, @NonNull ConnectivityManager connectivityManager) {
    this.wifiManager = wifiManager;
    this.connectivityManager = connectivityManager;
  }

  /**
   * check if wifi is enabled and enable wifi if necessary
   *
   * @return whether wifi is enabled
   */
  public boolean checkWifiEnabled() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
        Log.i("WifiConfigManager", "checkWifiEnabled() : wifi is enabled");
        return true;
      } else {
        Log.e(
            "WifiConfigManager",
            "checkWifiEnabled() : wifi is not enabled. wifi state : "
                + wifiManager.getWifiState());
        return false;
      }
    } else {
      if (wifiManager.setWifiEnabled(true)) {
        Log.d("WifiConfigManager", "checkWifiEnabled() : wifi is enabled");
        return true;
      } else {
        Log.e("WifiConfigManager", "checkWifiEnabled() : wifi could not be enabled");
        return false;
      }
    }
  }

  /**
   * disable wifi connection on android
   *
   * <p>not allowed in android 10 + so only used for older OSs
   */
  public void disableWifi() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      if (wifiManager.setWifiEnabled(false)) {
        Log.d("WifiConfigManager", "disableWifi() : wifi is disabled");
      } else {
        Log.e("WifiConfigManager", "disableWifi() : wifi could not be disabled");
      }
    } else {
      Log.i("WifiConfigManager", "wifi must be manually disabled in OS 10 and higher");
    }
  }

  /**
   * disconnect from wifi for older OS and unregister network callback for OS 10
   *
   * @param networkCallback - the callback to unregister with connectivity manager
   */
  public void disconnectExistingWifi(ConnectivityManager.NetworkCallback networkCallback) {
    try {
      connectivityManager.unregisterNetworkCallback(networkCallback);
    } catch (Exception e) {
      // it is ok if unregister failed, we will just disconnect from existing wifi
    }

    this.disconnectExistingWifi();
  }

  /**
   * request SureMDM to establish Wifi connection
   *
   * @param context - the application context from the activity
   * @param wifiPassword - sent as the SureMDM password
   * @param ssid - the ssid of the wifi to connect to
   * @param password - the password of the wifi
   */
  public void requestSureMdmWifiConnect(
      Context context, String wifiPassword, String ssid, String password) {
    try {
      context.getPackageManager().getPackageInfo("com.nix", 0);
      Log.i("WifiConfigManager", "SureMDM is installed");
    } catch (PackageManager.NameNotFoundException e) {
      Log.i("WifiConfigManager", "SureMDM not installed");
    }
    Log.i("WifiConfigManager", "Creating SureMDM wifi settings Intent...");
    Intent i = new Intent("com.gears42.surelock.COMMUNICATOR");
    i.putExtra("command", "wifi_settings");
    i.putExtra("sender", context.getPackageName());
    i.putExtra("ssid", ssid);
    i.putExtra("wifi_password", password);
    i.putExtra("password", wifiPassword);
    i.putExtra("security_type", "WPA");
    i.setPackage("com.nix");
    context.sendBroadcast(i);
  }

  /**
   * scan for available wifi networks
   *
   * @param callBack - callback called after receive results of scan
   * @return boolean - did scan successfully start
   */
  public boolean scanWifiNetworks(ICallBack callBack) {
    scanReady = false;
    boolean scanStarted = wifiManager.startScan();
    if (scanStarted) {
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  synchronized (scanLockKey) {
                    try {
                      scanLockKey.wait(60000L);
                      if (!isScanReady()) {
                        callBack.onFail();
                      }
                    } catch (InterruptedException e) {
                      callBack.onException(e);
                    }
                  }
                }
              })
          .start();
    }
    return scanStarted;
  }

  public BroadcastReceiver createWifiScanBroadcastReceiver(ICallBack callBack) {
    return new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        try {
          synchronized (scanLockKey) {
            setScanReady(true);
            scanLockKey.notifyAll();
          }
          callBack.onSuccess();
        } catch (Exception e) {
          callBack.onException(e);
        }
      }
    };
  }

  /**
   * set up wifi configuration to request connection
   *
   * <p>registers network callback to listen for connection response
   *
   * @param ssid - ssid of the wifi
   * @param psw - password of the wifi
   * @param networkCallback - callback to listen for connection response
   */
  public void setupWifiConfig(
      String ssid, String psw, ConnectivityManager.NetworkCallback networkCallback) {

    checkWifiEnabled();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      WifiNetworkSpecifier wifiNetworkSpecifier =
          new WifiNetworkSpecifier.Builder()
              .setSsid(ssid)
              .setWpa2Passphrase(psw)
              .setIsHiddenSsid(true)
              .build();

      NetworkRequest networkRequest =
          new NetworkRequest.Builder()
              .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
              .setNetworkSpecifier(wifiNetworkSpecifier)
              .build();
      connectivityManager.requestNetwork(networkRequest, networkCallback);
    } else {
      wifiManager.disconnect();
      WifiConfiguration wifiConfig = null;

      try {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (list != null) {
          for (WifiConfiguration i : list) {
            if (("\"" + ssid + "\"").equals(i.SSID)) {
              wifiConfig = i;
            }
          }
        }
      } catch (SecurityException e) {
        Log.e("WifiConfigManager", "setupWifiConfig() : " + e.getMessage());
      }

      // Creating Wifi Configuration
      if (wifiConfig == null) {
        wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "\"" + ssid + "\"";
        wifiConfig.preSharedKey = "\"" + psw + "\"";
        wifiConfig.networkId = wifiManager.addNetwork(wifiConfig);
      }

      // Enable Wifi Configuration
      wifiManager.enableNetwork(wifiConfig.networkId, true);
    }
  }

  /**
   * determine if wifi connection was established
   *
   * @param ssid - the ssid of the wifi to verify if connection exists
   * @param requireSpecificSsid - whether connection must exist with that specific ssid
   * @return network if exists else null
   */
  public Network verifyWifiConnection(String ssid, boolean requireSpecificSsid) {
    Network[] networks = connectivityManager.getAllNetworks();
    for (Network network : networks) {
      NetworkInfo netInfo = connectivityManager.getNetworkInfo(network);
      if (netInfo != null
          && netInfo.getType() == ConnectivityManager.TYPE_WIFI
          && netInfo.isConnectedOrConnecting()) {
        if (!requireSpecificSsid) {
          return network;
        } else {
          WifiInfo connectionInfo = wifiManager.getConnectionInfo();
          String currentSsid = connectionInfo.getSSID().replaceAll("\"", "");
          if (currentSsid.equals(ssid)) {
            return network;
          }
        }
      }
    }
    return null;
  }

  public void disconnectExistingWifi() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      try {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (list != null) {
          for (WifiConfiguration i : list) {
            wifiManager.disableNetwork(i.networkId);
            wifiManager.removeNetwork(i.networkId);
          }
        }
        wifiManager.saveConfiguration();
      } catch (SecurityException e) {
        Log.e("WifiConfigManager", "disconnectExistingWifi() : " + e.getMessage());
      }
    }
  }

  private boolean isScanReady() {
    return scanReady;
  }

  private boolean setScanReady(boolean scanReady) {
    this.scanReady = scanReady;
    return scanReady;
  }
}
