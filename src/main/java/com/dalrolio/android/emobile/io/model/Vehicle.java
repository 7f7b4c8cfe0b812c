/*
 * Describes a truck row and refreshes the Vehicle table from the server. refreshVehiclesList only
 * builds a Callable; calling it makes a blocking request and then swaps the stored rows for the
 * downloaded ones.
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
 * A truck the driver can sign on to, row of table Vehicle.
 */
@Entity
public class Vehicle {

    /**
     * The server's vehicle id is the key, not one generated locally.
     */
    @PrimaryKey
    public int id;
    public String number;
    public int weight;
    public int volume;
    public String type;
    public boolean lockedOut;

    /**
     * Downloads the vehicles (api/init/vehicle) and puts them in place of the stored ones. An
     * empty list when the server gave none.
     */
    public static Callable<List<Vehicle>> refreshVehiclesList(final Api api) {
        // Nothing runs until call(), and execute() below blocks on the network, so the Callable
        // must be run off the main thread.
        return () -> {
            NetworkUtils.ApiCredentials credentials = WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
            String time = NetworkUtils.getJSONDate(null);
            // The HMAC is computed over the token followed by this same time string, so the signed
            // text always matches the time that is sent.
            String params = new SimpleRouteRequest(0, credentials.token, time,
                    NetworkUtils.buildHMAC(credentials.token + time, credentials.pKey)).getUrlParams();
            Response<List<Vehicle>> response = api.getService()
                    .getVehicles(Config.getHostAddress() + Config.VEHICLE + params).execute();
            // On failure the stored vehicles are left untouched, but a successful empty list
            // clears the table.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e("Vehicle", "refreshVehiclesList failed: " + response.code());
                return new ArrayList<Vehicle>();
            }

            List<Vehicle> vehicles = response.body();
            CoreApplication app = CoreApplication.getsInstance();
            RouteDefaultsRepository repository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
            repository.clearVehicles();
            repository.insertVehicles(vehicles.toArray(new Vehicle[0]));
            return vehicles;
        };
    }
}
