// Replacement for cc.mvdan.accesspoint.WifiApControl (cc.mvdan.accesspoint:library, not served): controls the
// device's Wi-Fi hotspot (below Android 8, the only versions its caller uses it on) through WifiManager's hotspot
// methods, which the SDK hides, and lists the hotspot's clients from the kernel's ARP table.
package cc.mvdan.accesspoint;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WifiApControl {
    private static final String TAG = "WifiApControl";
    private static final String ARP_TABLE = "/proc/net/arp";
    /** ARP entry flag of a complete (reachable) entry. */
    private static final int ATF_COM = 0x2;

    /** A device connected to the hotspot. */
    public static class Client {
        public final String ipAddr;
        public final String hwAddr;

        public Client(String ipAddr, String hwAddr) {
            this.ipAddr = ipAddr;
            this.hwAddr = hwAddr;
        }
    }

    private final WifiManager wifiManager;
    private final Method isEnabled;
    private final Method getConfig;
    private final Method setEnabled;

    private WifiApControl(WifiManager wifiManager, Method isEnabled, Method getConfig, Method setEnabled) {
        this.wifiManager = wifiManager;
        this.isEnabled = isEnabled;
        this.getConfig = getConfig;
        this.setEnabled = setEnabled;
    }

    /** Returns null when the device has no Wi-Fi or its WifiManager has no hotspot methods. */
    public static WifiApControl getInstance(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        try {
            return new WifiApControl(wifiManager,
                    WifiManager.class.getMethod("isWifiApEnabled"),
                    WifiManager.class.getMethod("getWifiApConfiguration"),
                    WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class));
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "No hotspot control in this WifiManager", e);
            return null;
        }
    }

    public boolean isWifiApEnabled() {
        Object enabled = call(isEnabled);
        return enabled instanceof Boolean && (Boolean) enabled;
    }

    /** The hotspot's configuration (SSID, key), or null when it cannot be read. */
    public WifiConfiguration getConfiguration() {
        return (WifiConfiguration) call(getConfig);
    }

    /** Turns the hotspot on with the given configuration, or off; returns whether the request was accepted. */
    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        Object accepted = call(setEnabled, config, enabled);
        return accepted instanceof Boolean && (Boolean) accepted;
    }

    public boolean disable() {
        return setWifiApEnabled(null, false);
    }

    /** The devices connected to the running hotspot (an empty list when it is off), or null if none can be read. */
    public List<Client> getClients() {
        List<Client> clients = new ArrayList<>();
        if (!isWifiApEnabled()) {
            return clients;
        }
        // Columns: IP address, HW type, Flags, HW address, Mask, Device; the first line holds their titles.
        try (BufferedReader arp = new BufferedReader(new FileReader(ARP_TABLE))) {
            arp.readLine();
            for (String line; (line = arp.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 4) {
                    continue;
                }
                int flags = Integer.decode(fields[2]);
                if ((flags & ATF_COM) != 0) {
                    clients.add(new Client(fields[0], fields[3].toLowerCase()));
                }
            }
        } catch (IOException | NumberFormatException e) {
            Log.e(TAG, "Cannot read " + ARP_TABLE, e);
            return null;
        }
        return clients;
    }

    private Object call(Method method, Object... args) {
        try {
            return method.invoke(wifiManager, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "WifiManager." + method.getName() + " failed", e);
            return null;
        }
    }
}
