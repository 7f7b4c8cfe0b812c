/*
 * Runs a full-screen landscape lock while the vehicle is moving. It consumes every touch, and Back
 * only shows a toast saying how far the speed is over the configured limit. While resumed it
 * listens for three in-app broadcasts: an alert or an unlock starts any stored pendingIntent and
 * closes the lock. An incoming message stores a ChatActivity intent in pendingIntent and
 * broadcasts an unlock request. onResume registers the receivers and sets
 * CoreApplication.sMotionLockVisible, and onPause undoes both, so the two must stay paired.
 */
package com.dalrolio.android.emobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.gcm.FcmListenerService;
import com.dalrolio.android.emobile.location.EmobileLocation;
import com.dalrolio.android.emobile.service.LocationService;
import com.dalrolio.android.emobile.sync.SyncHelper;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.Toaster;
import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class GpsMotionActivity extends Hilt_GpsMotionActivity {

    /**
     * Created on the first onResume and reused on later resumes; onPause unregisters all three, so
     * it relies on onResume having run first.
     */
    public AlertBroadcastReceiver alertReceiver;
    public MotionUnlockBroadcastReceiver motionUnlockReceiver;
    public MessageBroadcastReceiver messageReceiver;

    /**
     * Activity to start when the lock closes. MessageBroadcastReceiver sets it and the other two
     * receivers read it; it stays null until a message arrives.
     */
    public Intent pendingIntent;
    /**
     * Holds this activity so MessageBroadcastReceiver can send its unlock request from inside the
     * receiver.
     */
    public Context activityContext;

    /**
     * Set when the activity's context becomes available, through the listener registered in
     * Hilt_GpsMotionActivity; onBackPressed passes both to EmobileLocation.getInstance.
     */
    @Inject public Bus mBus;
    @Inject public WorkContainer mWorkContainer;

    @Override
    public void onBackPressed() {
        EmobileLocation local = EmobileLocation.getInstance(this,
                CoreApplication.getsInstance().getDatabase(),
                mBus,
                mWorkContainer);
        // Prefers the current fix from LocationUtils and falls back to the last one
        // EmobileLocation kept; with neither, there is nothing to report and Back does nothing.
        Location lastLocation = LocationUtils.getLocation(this);

        if (lastLocation == null && !EmobileLocation.hasLastLocation()) {
            return;
        }

        if (lastLocation == null) {
            lastLocation = EmobileLocation.getLastLocation();
        }
        try {
            // The speed is truncated to an int before the configured limit is subtracted; for
            // example, 47.8 becomes 47, and with motionOnMph at 40 the toast asks to slow down by
            // 7.
            int speedDelta = ((int) lastLocation.getSpeed()) - local.mConfig.motionOnMph;
            LogUtil.i("GpsMotionActivity", "Vehicle in motion. Over the speed limit by " + speedDelta + " mph");
            Toaster.longToast("Cannot use eMobile while vehicle speed is above " + local.mConfig.motionOnMph + " mph. Please reduce speed by " + speedDelta + " mph");
        } catch (NullPointerException ne) {
            LogUtil.e("GpsMotionActivity", ne);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("GpsMotionActivity", "OnCreate");
        setContentView(R.layout.activity_gps_motion);
        // Changes orientation only when neither landscape mode is already requested, because
        // changing it can recreate the activity and this check stops that from repeating.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE &&
                getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            try {
                // If the platform refuses the change with IllegalStateException, the activity
                // keeps its current orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } catch (IllegalStateException ise) {
                // no-op
            }
        }
        activityContext = this;
    }

    // Swallow all touch input while the motion lock is shown.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super marks every event as consumed, so no view in the
        // layout receives it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("GpsMotionActivity", "OnPause");
        // Must mirror onResume, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(alertReceiver);
        unregisterReceiver(motionUnlockReceiver);
        unregisterReceiver(messageReceiver);
        // Cleared here and set in onResume, so the flag is true only while the lock is in the
        // foreground.
        CoreApplication.sMotionLockVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("GpsMotionActivity", "OnResume");
        if (alertReceiver == null) {
            alertReceiver = new AlertBroadcastReceiver();
        }
        // RECEIVER_NOT_EXPORTED limits each receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, alertReceiver, SyncHelper.ALERT_FILTER,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        if (motionUnlockReceiver == null) {
            motionUnlockReceiver = new MotionUnlockBroadcastReceiver();
        }
        ContextCompat.registerReceiver(this, motionUnlockReceiver, LocationService.UNLOCK_FILTER,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        if (messageReceiver == null) {
            messageReceiver = new MessageBroadcastReceiver();
        }
        ContextCompat.registerReceiver(this, messageReceiver, FcmListenerService.MESSAGE_FILTER,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        CoreApplication.sMotionLockVisible = true;
    }

    public class AlertBroadcastReceiver extends BroadcastReceiver {
        private AlertBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts the chat intent stored by a message that arrived while locked, then closes
            // the lock.
            if (pendingIntent != null) {
                startActivity(pendingIntent);
            }
            finish();
        }
    }

    /**
     * Handles the unlock broadcast exactly like AlertBroadcastReceiver, so either broadcast ends
     * the lock.
     */
    public class MotionUnlockBroadcastReceiver extends BroadcastReceiver {
        private MotionUnlockBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (pendingIntent != null) {
                startActivity(pendingIntent);
            }
            finish();
        }
    }

    public class MessageBroadcastReceiver extends BroadcastReceiver {
        private MessageBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the message JSON extra into a ChatActivity intent, which is only stored here
            // and waits in pendingIntent until an alert or unlock broadcast closes the lock.
            Intent i = new Intent(GpsMotionActivity.this, ChatActivity.class);
            i.putExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON",
                    intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON"));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            pendingIntent = i;
            // Asks for an unlock by broadcast instead of finishing here, so the lock stays up
            // until an alert or unlock broadcast arrives.
            Intent requestUnlockIntent = new Intent("com.dalrolio.android.emobile.gpsmotion.UNLOCK_ACTION");
            activityContext.sendBroadcast(requestUnlockIntent);
        }
    }
}
