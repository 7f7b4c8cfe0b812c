/*
 * Builds a deferred job that reloads the company's yard facilities and puts them in the local
 * database. Nothing happens until the caller runs call(), which makes a blocking network request
 * on the caller's thread. The request uses the stored session, or a new one from
 * Config.refreshSession when none is stored. Each facility the server returns is tagged as a yard.
 * The stored yards are then removed, and the new list is inserted in their place.
 */
package com.dalrolio.android.emobile.io.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Loads the company's yard facilities (api/Facilities?type=yard) into table ClientFacility.
 */
public class ClientFacilityLoader {

    /**
     * The yards now stored, in place of the old ones. A failed load gives a one-element list whose
     * facility has the id "error", and leaves the stored yards alone.
     */
    public static Callable<List<ClientFacility>> loadYards() {
        // The context and session are read when the job runs, not when it is built, so a session
        // stored between building and running is the one that gets used.
        return () -> {
            Context context = CoreApplication.getsInstance().getApplicationContext();
            List<ClientFacility> facilities = new ArrayList<>();
            try {
                String session = Config.getSession(context);
                // Both a null and an empty session lead to a refresh before the request is made.
                if (TextUtils.isEmpty(session)) {
                    session = Config.refreshSession(context);
                }
                Response<List<ClientFacility>> response = new Api(context).getService()
                        .getFacilities(Config.getHostAddress(context) + Config.FACILITIES_YARD,
                                session)
                        .execute();
                // A 2xx answer with no body counts as a failure, the same as a non-2xx answer. For
                // example, a 503 is logged and gives the one-element error list.
                if (!response.isSuccessful() || response.body() == null) {
                    LogUtil.e("ClientFacilityLoader", "loadYards failed: " + response.code());
                    facilities.add(new ClientFacility("error"));
                    return facilities;
                }
                facilities = response.body();
            } catch (Exception e) {
                LogUtil.e("ClientFacilityLoader", e);
                facilities.add(new ClientFacility("error"));
                return facilities;
            }

            // The type is set before storing because the removal below deletes only rows of type
            // "yard".
            for (ClientFacility facility : facilities) {
                facility.setType("yard");
            }
            CoreApplication app = CoreApplication.getsInstance();
            RouteDefaultsRepository repository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
            // Removal comes before insertion. If the server sends an empty list, every stored yard
            // is cleared, nothing is inserted, and the empty list is returned.
            repository.removeAllFacilities("yard");
            repository.insertClientFacilities(facilities.toArray(new ClientFacility[0]));
            return facilities;
        };
    }
}
