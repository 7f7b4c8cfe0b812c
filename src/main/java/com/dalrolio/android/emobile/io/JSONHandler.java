package com.dalrolio.android.emobile.io;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;

import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Base class for handlers that parse JSON into {@link ContentProviderOperation}s.
 */
public abstract class JSONHandler {
    public static final String PARAMS_DEVICE = "uniqueId";
    public static final String PARAMS_HMAC = "hmac";
    public static final String PARAMS_TIMESTAMP = "timestamp";
    protected Context mContext;
    public WorkContainer mWorkContainer;

    protected List<WorkHeader> mWorkHeaders;
    /** Maps {@link WorkHeader} ids to indicies of the local list **/
    protected HashMap<Long, Integer> mHeaderMap;

    public abstract String parse(Cursor cursor) throws IOException;

    /**
     * Used to generate an HMAC and timestamp and place them as parameters in a web request.
     * @param network NetworkUtils instance
     * @return {@link Hashtable<String, String>} containing the required parameters to include in the web request.
     */
    public Hashtable<String, String> getParams(NetworkUtils network, String nonce) {
        // Uses this device's own identifier.
        return getParams(Device.getDeviceIdentifier(), network, nonce);
    }

    public Hashtable<String, String> getParams(String deviceId, NetworkUtils network, String nonce) {
        Hashtable<String, String> params = new Hashtable<>();
        // The timestamp is taken once so the sent value matches the one fed into the HMAC.
        String timestamp = NetworkUtils.getJSONDate(new Date());
        // Device id and timestamp are joined with no separator.
        String data = deviceId + timestamp;
        // Hashtable rejects null values. A null deviceId leaves the map empty, and a null HMAC
        // leaves it without the hmac entry; the error is only logged.
        try {
            params.put(PARAMS_DEVICE, deviceId);
            params.put(PARAMS_TIMESTAMP, timestamp);
            params.put(PARAMS_HMAC, NetworkUtils.buildHMAC(data, nonce));
        } catch (Exception exception) {
            LogUtil.e("JSONHandler", exception);
        }
        return params;
    }

    /**
     * Leaves mWorkHeaders and mHeaderMap null; subclasses that use them need the three-argument
     * constructor.
     */
    public JSONHandler(Context context, WorkContainer container) {
        mContext = context;
        mWorkContainer = container;
    }

    public JSONHandler(Context context, List<WorkHeader> headers, WorkContainer container) {
        mContext = context;
        mWorkContainer = container;
        mWorkHeaders = headers;

        // Maps header id to list index; a duplicate id keeps the last index. Null headers give an
        // empty map.
        mHeaderMap = new HashMap<>();
        if (mWorkHeaders != null) {
            for (int i=0; i<mWorkHeaders.size(); i++) {
                mHeaderMap.put(mWorkHeaders.get(i).workHeaderID, i);
            }
        }
    }

    /**
     * Parse the given JSON body and generate a set of {@link ContentProviderOperation}s that can be applied as a batch.
     *
     * @param body JSON body to parse.
     * @return Set of {@link ContentProviderOperation}s parsed from the given body.
     */
    public abstract ArrayList<ContentProviderOperation> parse(String body) throws IOException;

    /**
     * type must describe the whole List<T>. Gson returns null for empty input, and element types
     * are not checked at runtime.
     */
    public <T> List<T> parseList(String json, Type type) throws IOException {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
}
