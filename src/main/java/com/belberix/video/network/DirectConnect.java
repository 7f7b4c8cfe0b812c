package com.belberix.video.network;

import android.content.Context;
import android.util.Log;

import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraHubConfig;

import java.util.ArrayList;

/**
 * Allows the tablet to directly connect to an individual camera without going
 * through a separate router or being made into a hotspot.
 */

public class DirectConnect extends RemoteHotspot {

    public DirectConnect(Context context, AccessPoint accessPoint) {
        super(context, accessPoint);
    }

    @Override
    public void setup(ArrayList<CameraHubConfig> configs, AccessPoint accessPoint) throws CameraNetworkException {
        Log.d("RWCamNetDirect", "Setting up a Direct Connect camera");
        // Exactly one config is required, so an empty list fails too.
        if (configs.size() != 1) {
            throw new CameraNetworkException("Direct connect only supports one camera.");
        }
        // The access point passed to setup replaces the one from the constructor and is the one
        // verifyWifiConnection joins.
        this.accessPoint = accessPoint;
        verifyWifiConnection();
    }

    @Override
    public CameraNetworkType getNetworkType() {
        return CameraNetworkType.DIRECT_CONNECT;
    }
}
