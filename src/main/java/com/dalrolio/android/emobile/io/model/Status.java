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
 * A work status the driver can give a stop or detail (done, skip, downtime ...), row of table
 * Status; the require* flags say what the driver must enter with it.
 */
@Entity
public class Status {

    @PrimaryKey
    public int id;
    public String name;
    public int sortOrder;
    public boolean isWorkHeader;
    public boolean isWorkDetail;
    public boolean isTrip;
    public boolean isDowntime;
    public boolean requireNum;
    public boolean requireAlpha;
    public boolean requirePicture;
    public boolean requireTimer;
    public boolean isNonService;

    public String getName() {
        return name;
    }

    /**
     * Downloads the statuses (api/init/status) and puts them in place of the stored ones. An empty
     * list when the server gave none.
     */
    public static Callable<List<Status>> refreshStatuses(final Api api) {
        return () -> {
            NetworkUtils.ApiCredentials credentials = WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
            String time = NetworkUtils.getJSONDate(null);
            String params = new SimpleRouteRequest(0, credentials.token, time,
                    NetworkUtils.buildHMAC(credentials.token + time, credentials.pKey)).getUrlParams();
            Response<List<Status>> response = api.getService()
                    .getStatuses(Config.getHostAddress() + Config.STATUS + params).execute();
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e("Status", "refreshStatuses failed: " + response.code());
                return new ArrayList<Status>();
            }

            List<Status> statuses = response.body();
            CoreApplication app = CoreApplication.getsInstance();
            RouteDefaultsRepository repository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
            repository.clearStatuses();
            repository.insertStatus(statuses.toArray(new Status[0]));
            return statuses;
        };
    }
}
