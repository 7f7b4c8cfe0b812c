/*
 * Foreground Android service that feeds device positions into an EmobileLocation tracker. onCreate
 * registers the service on the event bus, obtains and starts the tracker, builds a high-frequency
 * LocationRequest and starts a one-second handler loop. onStartCommand promotes the service to the
 * foreground on Android O and later, then subscribes to fused location updates whose callback
 * hands each location to the tracker. Route progress events from the bus are passed on to the
 * tracker as a completion percentage. onDestroy posts an ongoing notification saying GPS has
 * stopped and tears down the bus registration, the updates, the loop and the tracker.
 */
package com.dalrolio.android.emobile.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.event.RouteStatusEvent;
import com.dalrolio.android.emobile.location.EmobileLocation;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.PermissionsUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

@AndroidEntryPoint
public class LocationService extends Hilt_LocationService {
    public static final String UNLOCK_ACTION = "com.dalrolio.android.emobile.gpsmotion.UNLOCK_ACTION";
    public static final IntentFilter UNLOCK_FILTER = new IntentFilter(UNLOCK_ACTION);
    public FusedLocationProviderClient fusedLocationClient = null;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    /**
     * Holds this service itself. It is set in onCreate so that helpers and the lazy tracker lookup
     * can pass a Context.
     */
    public Context context;
    public NotificationManager notificationManager;

    /**
     * Set in onCreate. The fused-update callback uses it without a null check, so updates must not
     * start before onCreate.
     */
    public EmobileLocation locationTracker;

    @Inject
    public Bus mBus;

    @Inject
    public WorkContainer mWorkContainer;

    /**
     * Keys of truncated coordinates already passed on in the current one-second window. It is read
     * by onLocationChanged and emptied by locationPoller.
     */
    public final Set<String> reportedCoordinates = new HashSet<>();
    /**
     * Created with the no-argument constructor during construction, so it posts to the looper of
     * the constructing thread.
     */
    public final Handler handler = new Handler();

    // Clears the reported coordinates every second
    public final Runnable locationPoller = new Runnable() {
        @Override
        public void run() {
            reportedCoordinates.clear();
            // Re-posts itself, so after one startPolling the loop runs each second until
            // stopPolling removes it.
            handler.postDelayed(this, 1000);
        }
    };


    /**
     * Will create an instance of {@link EmobileLocation} if needed and then
     * process the location.
     *
     * @param location {@link Location} object to process through the tracker.
     */
    public final synchronized void processLocation(Location location) {
        if (locationTracker == null) {
            locationTracker = EmobileLocation.getInstance(context, CoreApplication.getsInstance().getDatabase(), mBus, mWorkContainer);
        }
        locationTracker.processNewLocation(location);
    }


    /**
     * Displays a notification to alert the user that this service has been stopped and only manual
     * mileage tracking may be used.
     */
    public final void showGpsStoppedNotification() {
        // Notification ids here are string resource ids. The running notification is removed
        // before the stopped one is posted under a different id, and onCreate cancels that id
        // again.
        notificationManager.cancel(R.string.notification_gps_running_format);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        Ringtone r = RingtoneManager.getRingtone(context, notificationSound);

        String stoppedChannelId = "com.dalrolio.android.emobile.service.stopped";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(stoppedChannelId, "Location Service Stopped", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, stoppedChannelId)
                .setSmallIcon(R.drawable.ic_action_cancel)
                .setContentTitle("eMobile GPS Stopped")
                .setContentText("Mileage and distance must be manually tracked.")
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_ALL);
        // getRingtone gives null when the default alarm sound cannot be resolved, and then no
        // sound is attached.
        if (r != null) {
            notificationBuilder.setSound(notificationSound);
        }

        notificationManager.notify(R.string.notification_eMobile_stopped, notificationBuilder.getNotification());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("LocationService", "onCreate()");
        this.context = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBus.register(this);

        // Fetched here, rather than lazily, so the tracker is started before any location can
        // arrive.
        locationTracker = EmobileLocation.getInstance(context, CoreApplication.getsInstance().getDatabase(), mBus, mWorkContainer);
        locationTracker.start();
        notificationManager.cancel(R.string.notification_eMobile_stopped);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The builder takes a priority and a 1000 ms desired interval. The other settings ask for
        // fixes every second without batching and with no minimum distance.
        locationRequest = new LocationRequest.Builder(
                100,
                1000)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(1000)
                .setMaxUpdateDelayMillis(1000)
                .setMinUpdateDistanceMeters(0)
                .build();
        startPolling();
    }

    @Override
    public void onDestroy() {
        // Posted first, so the user is told GPS has stopped even before the teardown steps run.
        showGpsStoppedNotification();
        mBus.unregister(this);
        stopLocationUpdates();
        stopPolling();
        if (locationTracker != null) {
            locationTracker.stop();
        }
        super.onDestroy();
    }

    /**
     * Floors to five decimals. For example, 45.1234567 becomes 45.12345, and -73.1234567 becomes
     * -73.12346 because floor moves toward negative infinity.
     */
    public final double truncateCoordinate(double coord) {
        return Math.floor(coord * 100000) / 100000;
    }

    /**
     * Passes on at most one location per truncated coordinate pair in each one-second window. For
     * example, two fixes within a second that both truncate to "45.12345,-73.12346" yield one
     * processLocation call.
     */
    public void onLocationChanged(Location location) {
        if (location != null) {
            double lat = truncateCoordinate(location.getLatitude());
            double lon = truncateCoordinate(location.getLongitude());
            String coordKey = lat + "," + lon;

            if (!reportedCoordinates.contains(coordKey)) {
                reportedCoordinates.add(coordKey);
                processLocation(location);
            }
        }
    }

    /**
     * Otto delivers this because onCreate registered the service. Events that arrive before a
     * tracker exists are dropped.
     */
    @Subscribe
    public void onRouteStatusEvent(RouteStatusEvent event) {
        if (locationTracker == null) {
            return;
        }
        locationTracker.setCompletionPercent(event.percentComplete);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("LocationService", "Received start id " + startId + ": " + intent);

        // Below Android O the service is not put in the foreground, and location updates are
        // started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "com.dalrolio.android.emobile.service";
            String channelName = "Location Service";
            // IMPORTANCE_NONE keeps the persistent foreground notification from alerting the user.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationManager.createNotificationChannel(chan);

            Intent notificationIntent = new Intent(this, HomeActivity.class);
            // Tapping the notification opens HomeActivity in a new task and clears any existing
            // one.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int flags2 = PendingIntent.FLAG_UPDATE_CURRENT;
            // FLAG_IMMUTABLE is only defined from Android M onward, so it is added only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags2 |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, flags2);

            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);

            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("eMobile")
                    .setTicker("eMobile Location")
                    .setContentText("Location Service")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();

            // From Android Q onward the foreground service type is declared as location. Both
            // branches use notification id 41.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(41, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(41, notification);
            }
        }
        // Runs on every start command. startLocationUpdates removes any earlier callback first, so
        // repeated starts do not stack callbacks.
        startLocationUpdates();
        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // Without fine location permission nothing is requested, and the service stays running
        // with no updates.
        if (PermissionsUtils.checkPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Listen for new Fine (GPS) location
            stopLocationUpdates();
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult( LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            // This path hands locations straight to the tracker, without the
                            // coordinate de-duplication in onLocationChanged.
                            locationTracker.processNewLocation(location);
                        }
                    }
                }
            };

            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    /**
     * Does nothing when no callback was ever registered. An IllegalStateException from the client
     * is ignored so that onDestroy can finish.
     */
    public void stopLocationUpdates() {
        try {
            if (locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
        } catch (IllegalStateException ignored) {}
    }

    public final void startPolling() {
        // The first run comes one second after the call. Each run schedules the next.
        handler.postDelayed(locationPoller, 1000);
    }

    public final void stopPolling() {
        handler.removeCallbacks(locationPoller);
    }
}
