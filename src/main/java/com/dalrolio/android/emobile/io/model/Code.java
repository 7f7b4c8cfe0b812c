/*
 * Holds a transaction code as a Room row and provides a loader that reloads all codes and vendor
 * codes together. The loader builds one signed query, sends it in two blocking requests one after
 * the other, and replaces the two tables only when both answers are usable. Nothing in the job
 * catches exceptions, so a network or encoding failure is thrown out of call() to whoever runs it.
 */
package com.dalrolio.android.emobile.io.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.webcore.Api;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * A transaction code (work done, material, extra), row of table Code. VendorCode rows tie codes
 * to the vendors that take them.
 */
@Entity
public class Code {

    /**
     * The key comes from the server and is not generated on insert, so a code keeps the same id
     * across reloads.
     */
    @PrimaryKey
    public int id;
    public String aa;
    public String description;
    public int sortOrder;
    public boolean isMaterial;
    public boolean isWork;
    public boolean isWorkExtra;
    public boolean isInputRequired;
    public boolean isPictureRequired;
    public int routeType;
    public int familyId;

    public int getId() {
        return id;
    }

    /**
     * Downloads the codes (api/init/codes) and the vendor codes (api/init/vendorCodes) and puts
     * them in place of the stored ones. True when both came back.
     */
    public static Callable<Boolean> refreshCodes(final Api api) {
        return () -> {
            NetworkUtils.ApiCredentials credentials = WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
            // The same time string goes both into the query and into the HMAC input, which ties
            // the signature to this one request.
            String time = NetworkUtils.getJSONDate(null);
            // With vehicle id 0, getUrlParams leaves out vId. For a token "t" and time "x", the
            // query becomes "uniqueId=t&timestamp=x&hmac=…".
            String params = new SimpleRouteRequest(0, credentials.token, time,
                    NetworkUtils.buildHMAC(credentials.token + time, credentials.pKey)).getUrlParams();
            Response<List<Code>> codes = api.getService()
                    .getCodes(Config.getHostAddress() + Config.CODE + params).execute();
            // The vendor-code request is sent even when the codes request has already failed,
            // because both answers are checked together below.
            Response<List<VendorCode>> vendorCodes = api.getService()
                    .getVendorCodes(Config.getHostAddress() + Config.VENDOR_CODES + params).execute();
            // If either answer fails, nothing is cleared, so the codes and vendor codes already
            // stored stay as a matching pair.
            if (!codes.isSuccessful() || codes.body() == null
                    || !vendorCodes.isSuccessful() || vendorCodes.body() == null) {
                LogUtil.e("Code", "refreshCodes failed: " + codes.code() + " / " + vendorCodes.code());
                return Boolean.FALSE;
            }

            CoreApplication app = CoreApplication.getsInstance();
            RouteDefaultsRepository repository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
            // Each table is cleared right before its own insert. Codes are replaced first, then
            // vendor codes.
            repository.clearCodes();
            repository.insertCodes(codes.body().toArray(new Code[0]));
            repository.clearVendorCodes();
            repository.insertVendorCodes(vendorCodes.body().toArray(new VendorCode[0]));
            return Boolean.TRUE;
        };
    }
}
