/*
 * Holds the device's configuration as a single Room row and provides a loader that replaces it
 * from the server. The loader signs a query in the same way as the other init downloads, makes one
 * blocking request, and on success clears the stored configuration before inserting the new one.
 * Exceptions from signing or the network are not caught, so they are thrown out of call().
 */
package com.dalrolio.android.emobile.io.model;

import androidx.annotation.NonNull;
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
 * The device's settings from the server (GPS interval, motion thresholds, company contact, trip
 * inspection rules), row of table Configuration keyed by deviceId.
 */
@Entity
public class Configuration {

    /**
     * The empty-string default keeps the non-null primary key filled on a newly created object
     * before any value is assigned.
     */
    @PrimaryKey @NonNull
    public String deviceId = "";
    public int clientId;
    public int gpsInterval;
    public int intervalReceiveRefresh;
    /**
     * These two intervals and URLs are stored as the server sends them; nothing shown here reads
     * them.
     */
    public int intervalSendRefesh;
    public String receiveUrl;
    public String sendUrl;
    public String companyName;
    public String companyAddress;
    public String companyWebsite;
    public String companyContact;
    public String companyPhone;
    public String managerName;
    public String managerPhone;
    public String managerEmail;
    /**
     * The pre-trip and post-trip flags decide whether those inspections are required of the
     * driver.
     */
    public boolean isPretripRequired;
    public boolean isPosttripRequired;
    public boolean enableRemoteLogging;
    public int motionOnMph;
    public int motionOffMph;
    public int motionOffDuration;

    /**
     * Downloads this device's configuration (api/init/config) and puts it in place of the stored
     * one. The list holds that one configuration, or nothing when the server gave none.
     */
    public static Callable<List<Configuration>> refreshConfigurations(final Api api) {
        return () -> {
            NetworkUtils.ApiCredentials credentials = WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
            String time = NetworkUtils.getJSONDate(null);
            String params = new SimpleRouteRequest(0, credentials.token, time,
                    NetworkUtils.buildHMAC(credentials.token + time, credentials.pKey)).getUrlParams();
            Response<Configuration> response = api.getService()
                    .getConfigurations(Config.getHostAddress() + Config.CONFIGURE + params).execute();
            // The list is created before the check so that a failure returns an empty list rather
            // than null. Callers can treat "empty" as "no new configuration".
            List<Configuration> configurations = new ArrayList<>();
            // A 2xx answer with no body is handled like an error: it is logged, and the stored row
            // is left as it is.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e("Configuration", "refreshConfigurations failed: " + response.code());
                return configurations;
            }

            // The server returns a single object; it is wrapped in a list only for the return
            // value.
            configurations.add(response.body());
            CoreApplication app = CoreApplication.getsInstance();
            RouteDefaultsRepository repository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
            // The whole table is cleared, not only this device's row, so after the insert it holds
            // exactly this one configuration.
            repository.clearConfiguration();
            repository.insertConfigurations(response.body());
            return configurations;
        };
    }
}
