package com.belberix.video.network;

/**
 * The possible Camera Network types.  Each of these types has a specific behavior
 * for how the network is set up to communicate with the cameras.  At least one
 * type must be supported to use the cameras.
 */

public enum CameraNetworkType {

    /**
     * The hotspot is made from the tablet (not supported on Android OS 8.0+)
     */
    TABLET_HOTSPOT("tabletHotspot"),

    /**
     * The hotspot is made from an external router, other devices including the tablet may
     * be connected to the hotspot at the same time as the cameras.
     */
    ROUTER_HOTSPOT("routerHotspot"),

    /**
     * The tablet may be used to directly connect to an individual camera.  Only one camera
     * at a time in the plan may be used if using Direct Connect.
     */
    DIRECT_CONNECT("directConnect"),

    /**
     * Connection to multiple cameras through a single network; not supported by the network factory.
     */
    MULTI_CONNECT("multiConnect"),

    /**
     * The lone semicolon lets constants end with a trailing comma.
     */
    ;

    /**
     * Stable string form used by parse and toString. Changing a label breaks parsing of values
     * stored with the old one.
     */
    public final String label;

    CameraNetworkType(String label) {
        this.label = label;
    }

    /**
     * Returns the label so that parse(type.toString()) gives back the same constant, and error
     * messages show the label.
     */
    @Override
    public String toString() {
        return label;
    }

    /**
     * @return All of the camera network types as an array.
     */
    public static CameraNetworkType[] allTypes() {
        // Builds a new array on each call, so a caller may modify it without affecting others.
        // Keep it in step with the constants.
        return new CameraNetworkType[]{
                TABLET_HOTSPOT,
                ROUTER_HOTSPOT,
                DIRECT_CONNECT,
                MULTI_CONNECT,
        };
    }

    /**
     * Matching is exact and case-sensitive against the labels, not the constant names. Null or
     * unknown input throws CameraNetworkException, never returns null.
     */
    public static CameraNetworkType parse(String networkTypeString) throws CameraNetworkException {
        if (TABLET_HOTSPOT.toString().equals(networkTypeString)) {
            return TABLET_HOTSPOT;
        } else if (ROUTER_HOTSPOT.toString().equals(networkTypeString)) {
            return ROUTER_HOTSPOT;
        } else if (DIRECT_CONNECT.toString().equals(networkTypeString)) {
            return DIRECT_CONNECT;
        } else if (MULTI_CONNECT.toString().equals(networkTypeString)) {
            return MULTI_CONNECT;
        } else {
            throw new CameraNetworkException("Invalid network type: " + networkTypeString);
        }
    }
}
