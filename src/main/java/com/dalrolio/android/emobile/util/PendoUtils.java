/*
 * Wraps the Pendo analytics SDK. setupPendo configures it with a key from resources, setSession
 * starts a visitor session for a worker once the route's configuration yields a client ID, and
 * endSession closes the session. The SDK phase callbacks here only log.
 */
package com.dalrolio.android.emobile.util;

import android.app.Application;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.callback.LoadConfigurationOrErrorCallback;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Configuration;

import java.util.List;

import sdk.pendo.io.Pendo;
import sdk.pendo.io.PendoPhasesCallbackInterface;

public class PendoUtils {
    /**
     * Terminate the current Pendo user session
     */
    public static void endSession() {

        LogUtil.d("PendoUtils", "Ending Pendo session");
        Pendo.endSession();
    }

    /**
     * Initialize the Pendo session for the current user
     *
     * @param route The open Route
     * @param workerName The current worker
     */
    public static void setSession(WorkContainer route, String workerName) {
        // A new repository is built on each call from the application's executors and database.
        CoreApplication app = CoreApplication.getsInstance();
        RouteDefaultsRepository routeRepo = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
        routeRepo.getConfigurationWithReload(route, new LoadConfigurationOrErrorCallback() {
            @Override
            public void onConfigurationLoaded(List<Configuration> configuration) {
                // Only the first configuration is used, and an empty list would throw here. Its
                // clientId becomes the session's account ID and the worker name becomes the
                // visitor ID.
                Configuration config = configuration.get(0);
                Pendo.startSession(workerName, String.valueOf(config.clientId), null, null);
                LogUtil.d("PendoUtils", "Initialized Pendo session for " +
                        workerName + " under " + config.clientId);
            }
            @Override
            public void onDataNotAvailable() {
                // No session is started in this case.
                LogUtil.e("PendoUtils", "Unable to resolve clientID, can't initialize Pendo session");
            }
        });
    }

    public static void setupPendo(Application app) {
        LogUtil.d("PendoUtils", "Setting up Pendo");
        // The SDK key is read from a string resource.
        String pendoUserKey = app.getApplicationContext().getResources().getString(R.string.pendo_key);

        Pendo.setup(app, pendoUserKey, null, new PendoPhasesCallbackInterface() {
            @Override
            public void onInitStarted() {
                LogUtil.d("PendoUtils", "Starting Pendo initialization");
            }

            @Override
            public void onInitComplete() {
                LogUtil.d("PendoUtils", "Pendo initialization complete");
            }

            @Override
            public void onInitFailed() {
                LogUtil.e("PendoUtils", "Pendo initialization failed");
            }
        });
    }
}
