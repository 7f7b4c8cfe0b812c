/*
 * Describes a vendor row and refreshes the Vendor table. The Callable from refreshVendors, once
 * called, signs a request with the device credentials, downloads the list and replaces the stored
 * vendors with it.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * A disposal site, fuel stop or recycler the truck unloads at, row of table Vendor.
 */
@Entity
public class Vendor {

    /**
     * Keyed by the server's id, so each inserted vendor keeps the id the server sent.
     */
    @PrimaryKey
    public int id;
    public String name;
    public boolean isFuel;
    public boolean isWaste;
    public boolean isDemo;
    public boolean isRecycle;
    public double latitude;
    public double longitude;
    public String address;
    public String csp;
    public boolean ticketIsNumeric;
    public boolean isQtyDisabled;
    public boolean isVolumeDisabled;
    public boolean isRateDisabled;
    public boolean EnableUnattendedScale;
    public int DefaultScaleId;

    /**
     * Downloads the vendors (api/init/vendors) and puts them in place of the stored ones. An empty
     * list when the server gave none.
     */
    public static Callable<List<Vendor>> refreshVendors(final Api api) {
        // Runs on whichever thread calls it; the Retrofit execute() call blocks until the server
        // answers, which Android does not allow on the main thread.
        return () -> {
            NetworkUtils.ApiCredentials credentials = WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
            // One time string feeds both the signature and the params, so the signed text is
            // exactly the token plus the time that is sent.
            String time = NetworkUtils.getJSONDate(null);
            String params = new SimpleRouteRequest(0, credentials.token, time,
                    NetworkUtils.buildHMAC(credentials.token + time, credentials.pKey)).getUrlParams();
            Response<List<Vendor>> response = api.getService()
                    .getVendors(Config.getHostAddress() + Config.VENDOR + params).execute();
            // A failed call or an empty body returns without touching the table, so the old
            // vendors stay; only a successful answer reaches the clear and insert below.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e("Vendor", "refreshVendors failed: " + response.code());
                return new ArrayList<Vendor>();
            }

            List<Vendor> vendors = response.body();
            CoreApplication app = CoreApplication.getsInstance();
            RouteDefaultsRepository repository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
            repository.clearVendors();
            repository.insertVendors(vendors.toArray(new Vendor[0]));
            return vendors;
        };
    }
}
