package com.belberix.video.network;

import android.content.Context;

import com.belberix.video.model.AccessPoint;

/**
 * Builds a camera network that will be used to establish the communication needed between
 * the tablet and the camera hubs.
 */
public class CameraNetworkFactory {

    /**
     * Creates the camera network for the specified type.
     *
     * @param context        The android context.
     * @param type           The type of network that needs to be created.
     * @param cameraCount    The number of cameras that need to connect. NOTE: (only needed for tablet hotspot
     *                       networks.
     * @param routerAccessPoint The Access point for the remote hotspot (e.g. where the tablet should connect).
     *                       NOTE: This can be null for tablet hotspot networks.
     * @return The camera network object that can be used to setup the necessary network to communicate
     * with the cameras.
     * @throws CameraNetworkException when an invalid type is specified.
     */
    public static CameraNetwork getCameraNetworkForType(Context context,
                                                        CameraNetworkType type,
                                                        int cameraCount,
                                                        AccessPoint routerAccessPoint) throws CameraNetworkException {
        // Switching on a null type throws NullPointerException. cameraCount is used only for
        // TABLET_HOTSPOT, and routerAccessPoint only for the two remote types.
        switch (type) {
            case TABLET_HOTSPOT:
                return new TabletHotspot(context, cameraCount);
            case ROUTER_HOTSPOT:
                return new RouterHotspot(context, routerAccessPoint);
            case DIRECT_CONNECT:
                return new DirectConnect(context, routerAccessPoint);
            case MULTI_CONNECT:
                // MULTI_CONNECT parses as a valid type but always fails here, so callers must
                // handle this exception for a configured type.
                throw new CameraNetworkException("Multi connect camera support not implemented.");
        }
        // Reached only if a constant is added to CameraNetworkType without a case above.
        throw new CameraNetworkException("Could not create camera network from type: " + type.toString());
    }
}
