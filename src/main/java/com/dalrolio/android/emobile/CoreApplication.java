/*
 * Application entry point that wires app-wide services at startup and exposes a static instance
 * for code without a context. onCreate sets the instance, starts Firebase and LaunchDarkly, and
 * lets Hilt inject fields in super.onCreate. It then builds the sync and network helpers, starts
 * the work list service and requests a sync. It also installs a global RxJava error logger,
 * initializes the maps renderer, and prunes old log files, choosing today's file as the current
 * log target.
 */
package com.dalrolio.android.emobile;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.entity.LogFileData;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.sync.SyncHelper;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.PendoUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.firebase.FirebaseApp;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.squareup.otto.Bus;

import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@HiltAndroidApp
public class CoreApplication
        extends Hilt_CoreApplication
        implements OnMapsSdkInitializedCallback {

    /**
     * Callers should run after onCreate, which stores the framework-created instance. Called
     * earlier, this constructs an object whose injected fields are null.
     */
    public static CoreApplication getsInstance() {
        if (instance == null) {
            instance = new CoreApplication();
        }

        return instance;
    }

    /**
     * Assigned in initializeServices, so null until onCreate has run.
     */
    public static SyncHelper sSyncHelper;
    public static NetworkUtils sNetworkUtils;

    public static final String _logTag = "COREApplication";
    // Application booleans
    public static boolean sActivityVisible = false;
    public static boolean sMotionLockVisible = false;
    public static boolean sMotionLockEnabled = false;

    public static int lastRecordedBatteryHealth = 1;
    public static double lastRecordedTemp = -1.0;



    public static CoreApplication instance;
    @Inject
    public AppDatabase appDatabase;
    @Inject
    public WorkContainer mWorkContainer;
    @Inject
    public Bus mBus;
    @Inject
    public WebCoreApi mApi;
    @Inject
    public AppExecutors mAppExecutors;

    /**
     * Reads the injected bus, container and API, so it must run after super.onCreate.
     */
    public final void initializeServices() {
        sSyncHelper = new SyncHelper(mBus, mWorkContainer);
        sNetworkUtils = new NetworkUtils(mBus, mApi);
        AndroidThreeTen.init(instance);
        try {
            Intent service = new Intent(instance, WorkListService.class);
            startService(service);
        } catch (final IllegalStateException exception) {
        }
        triggerRefresh(true);
    }

    public void triggerRefresh(boolean forceUpdate) {
        Bundle b = new Bundle();
        // The manual extra is added only for forced refreshes; otherwise the bundle stays empty.
        if (forceUpdate) {
            b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, forceUpdate);
        }
        Account account = ProvisioningUtils.getAccount();
        if (account != null) {
            // Cancelling first drops any pending sync for this account and authority, so only the
            // new request remains. With no provisioned account, no sync is requested.
            ContentResolver.cancelSync(account, "com.dalrolio.android.emobile");
            ContentResolver.requestSync(account, "com.dalrolio.android.emobile", b);
        }
    }

    @Override
    public void onCreate() {
        // Set before anything else because the later steps pass instance as their context.
        instance = this;
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(instance);
        }

        // Start LD
        LaunchDarklyManager.getInstance().init(instance);

        LogUtil.i(_logTag, "onCreate");
        // Hilt injects the @Inject fields during this call, so every step that reads them comes
        // after it.
        super.onCreate();
        sMotionLockEnabled = true;
        initializeServices();
        PendoUtils.setupPendo(this);
       /*
        * Request the latest renderer; the chosen renderer is reported in onMapsSdkInitialized.
        */
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
        // Sends RxJava errors that no subscriber handles to the log.
        RxJavaPlugins.setErrorHandler(CoreApplication::logError);

        // Loads log file records through the injected executors and database, and cleans up in the
        // callback.
        RouteDefaultsRepository routeDefaultsRepository = new RouteDefaultsRepository(getsInstance().getExecutors(), getsInstance().getDatabase());
        routeDefaultsRepository.getLogFileDatas(logFileDataList -> cleanUpLogFiles(routeDefaultsRepository, logFileDataList));
    }

    /**
     * Logs only the message; the stack trace is not recorded.
     */
    public static void logError(Throwable throwable) throws Throwable {
        LogUtil.e(_logTag, throwable.getMessage());
    }

    public static void cleanUpLogFiles(RouteDefaultsRepository routeDefaultsRepository, List<LogFileData> logFileDatas) {
        boolean hasLog = false;
        if (logFileDatas.size() > 0) {
            // Ten days in milliseconds is 864,000,000, which fits in an int before widening to
            // long.
            final long MAX_RETAINED_DAYS = 10 * 24 * 60 * 60 * 1000; // 10 days
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date logDateCompare = new Date();
            // The yyyyMMdd text is parsed into a number, so same-day checks compare longs, with a
            // distinct value for each calendar day.
            long currentDate = Long.parseLong(dateFormat.format(logDateCompare));
            for (LogFileData l : logFileDatas) {
                // Example: a file created 11 days ago is 950,400,000 ms old, over the limit, so it
                // is deleted; a file created 3 days ago is kept.
                if ((logDateCompare.getTime() - l.creationTime > MAX_RETAINED_DAYS)) {
                    File logFile = new File(l.fileLocation);
                    // The database record is removed only when the file itself was deleted, so a
                    // failed delete is tried again on the next start.
                    if (logFile.getAbsoluteFile().delete()) {
                        LogUtil.d(_logTag, l.fileName + " log file is older than 10 days.");
                        routeDefaultsRepository.deleteLogFile(l);
                    } else
                        LogUtil.e(_logTag, l.fileName + " could not be deleted.");
                } else {
                    long logDate = Long.parseLong(dateFormat.format(l.creationTime));
                    // The first kept file dated today becomes the log target. If there is none,
                    // including for an empty list, a new log file is created below.
                    if (!hasLog && (currentDate == logDate)) {
                        LogUtil.filenameLogging = l.fileLocation;
                        hasLog = true;
                    }
                }
            }
        }
        if (!hasLog)
            LogUtil.initializeLogFile();
    }

    @Override
    public void onMapsSdkInitialized(@NonNull MapsInitializer.Renderer renderer) {
        // Only logs which renderer the maps SDK chose.
        switch (renderer) {
            case LATEST:
                LogUtil.d(_logTag, "The latest version of the renderer is used.");
                break;
            case LEGACY:
                LogUtil.d(_logTag, "The legacy version of the renderer is used.");
                break;
        }
    }

    /**
     * sActivityVisible reflects whichever of the pause and resume calls happened last.
     */
    public static void activityPaused() {
        sActivityVisible = false;
    }

    public static void activityResumed() {
        sActivityVisible = true;
    }

    public AppDatabase getDatabase() {
        return appDatabase;
    }

    public AppExecutors getExecutors() {
        return mAppExecutors;
    }
}
