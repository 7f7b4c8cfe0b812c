package com.belberix.video.network;

import android.content.Context;
import android.util.Log;

import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraHubConfig;

import java.util.ArrayList;

/**
 * Connects the tablet to an external router's hotspot that the cameras are also connected to.
 */

public class RouterHotspot extends RemoteHotspot {

    public RouterHotspot(Context context, AccessPoint accessPoint) {
        super(context, accessPoint);
    }

    @Override
    public void setup(ArrayList<CameraHubConfig> configs, AccessPoint accessPoint) throws CameraNetworkException {
        Log.d("RWCamNetRouter", "Setting up a direct router connection");

        //Every camera must already have an IP address on the router network.
        for (CameraHubConfig config : configs) {
            String ip = config.getIPAddress();
            if (ip == null || ip.isEmpty()) {
                throw new CameraNetworkException("Camera does not have an IP: " + config.getMacAddress());
            }
        }
        // The access point passed to setup replaces the one from the constructor.
        this.accessPoint = accessPoint;
        verifyWifiConnection();
    }

    @Override
    public CameraNetworkType getNetworkType() {
        return CameraNetworkType.ROUTER_HOTSPOT;
    }
}
