package com.dalrolio.android.emobile.io.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The signed query of a work download: the device token (uniqueId), the request time and the HMAC
 * over them, plus the route or vehicle id (vId) when one is given.
 */
public class SimpleRouteRequest {

    public final int vehicleId;
    public final String uniqueId;
    public final String timestamp;
    public final String hmac;

    public SimpleRouteRequest(int vehicleId, String uniqueId, String timestamp, String hmac) {
        this.vehicleId = vehicleId;
        this.uniqueId = uniqueId;
        this.timestamp = timestamp;
        this.hmac = hmac;
    }

    /**
     * The URL-encoded query, without the leading "?": [vId=..&]uniqueId=..&timestamp=..&hmac=..
     */
    public String getUrlParams() throws UnsupportedEncodingException {
        String params = "";
        if (vehicleId > 0) {
            params = "vId=" + vehicleId + "&";
        }
        return params + "uniqueId=" + URLEncoder.encode(uniqueId, "UTF-8")
                + "&timestamp=" + URLEncoder.encode(timestamp, "UTF-8")
                + "&hmac=" + URLEncoder.encode(hmac, "UTF-8");
    }
}
