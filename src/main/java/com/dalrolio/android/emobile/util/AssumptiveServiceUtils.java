/*
 * Keeps the assumptive-service settings in the default SharedPreferences and works out the icon
 * and GPS status sounds from the current location state. All members are static and share one
 * application context, captured when the class loads, so CoreApplication must already have its
 * instance by then. Each call of getAssumptiveIcon uses the static locationLost,
 * connectSoundPlayed and lastIcon fields to play a loss sound once when a fix goes away and a
 * connect sound once when it returns, and reports an icon only when it differs from the last one
 * reported. playSound sets the music stream volume for a clip and restores the previous level when
 * it finishes.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;
import com.dalrolio.android.emobile.location.EmobileLocation;

public class AssumptiveServiceUtils {
    public static Context context = CoreApplication.getsInstance().getApplicationContext();
    /**
     * Both start true, so the first good fix neither plays a sound nor counts as a reconnect; a
     * connect sound is only possible after a loss has set connectSoundPlayed to false.
     */
    public static boolean locationLost = true;
    public static boolean connectSoundPlayed = true;
    /**
     * Last icon returned by getAssumptiveIcon; -1 means none yet, so the first call reports its
     * icon.
     */
    public static int lastIcon = -1;
    /**
     * Clip currently playing, or null when idle; the completion listener sets it back to null.
     */
    public static MediaPlayer player;

    public static boolean getAssumptiveSetToSkip() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_assumptive_set_to_skip", false);
    }

    public static void setAssumptiveSetToSkip(boolean assumptiveSetToSkip) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_key_assumptive_set_to_skip", assumptiveSetToSkip).commit();
    }

    public static boolean getAssumptiveServiceEnabled() {
        // With the feature flag off the service is off; the stored choice is kept for when the
        // flag is turned back on.
        if (LaunchDarklyManager.isFeatureEnabled("eMobile.AssumptiveService")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_assumptive_service_enabled", false);
        } else {
            return false;
        }
    }

    public static void setAssumptiveServiceEnabled(boolean assumptiveServiceEnabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_key_assumptive_service_enabled", assumptiveServiceEnabled).commit();
    }

    public static boolean getAssumptiveServiceSuspended() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_assumptive_service_suspended", false);
    }

    public static void setAssumptiveServiceSuspended(boolean assumptiveServiceEnabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_key_assumptive_service_suspended", assumptiveServiceEnabled).commit();
    }

    /**
     * This and the numeric getters below parse a stored string with Float.valueOf, which throws
     * NumberFormatException for text that isn't a number rather than falling back to the default.
     */
    public static float getAssumptiveServiceMaxSpeed() {
        return Float.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_assumptive_max_speed", "9"));
    }

    public static void setAssumptiveServiceMaxSpeed(float assumptiveMaxSpeed) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_assumptive_max_speed", NumberUtils.FormatFloat(assumptiveMaxSpeed)).commit();
    }

    public static float getAssumptiveServiceDurationInHalo() {
        return Float.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_assumptive_duration_in_halo", "5"));
    }

    public static void setAssumptiveServiceDurationInHalo(float durationInHalo) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_assumptive_duration_in_halo", NumberUtils.FormatFloat(durationInHalo)).commit();
    }

    public static float getAssumptiveServiceHaloSize() {
        return Float.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_assumptive_halo_size", "25"));
    }

    public static void setAssumptiveServiceHaloSize(float haloSize) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_assumptive_halo_size", NumberUtils.FormatFloat(haloSize)).commit();
    }

    public static float getAssumptiveServiceGPSAccuracy() {
        return Float.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_assumptive_gps_accuracy", "50"));
    }

    public static void setAssumptiveServiceGPSAccuracy(float gpsAccuracy) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_assumptive_gps_accuracy", NumberUtils.FormatFloat(gpsAccuracy)).commit();
    }

    public static int getAssumptiveIcon() {
        int trayIcon;
        // Accuracy setting is in feet, location accuracy in meters
        float minValidAccuracy = (getAssumptiveServiceGPSAccuracy() * 0.3048f);

        // A suspended service shows the grey icon
        if (AssumptiveServiceUtils.getAssumptiveServiceSuspended()) {
            trayIcon = R.drawable.ic_assumptive_grey;
        } else if (LocationUtils.isLocationDisrupted || !EmobileLocation.hasLastLocation()) {
            // If Location is disrupted in any way, stop here.
            if (EmobileLocation.hasLastLocation() && !locationLost) {
                locationLost = true;
                connectSoundPlayed = false;
                playSound(R.raw.gps_loss);
            }
            trayIcon = R.drawable.ic_assumptive_off;
        } else {
            // Determine the correct icon to represent the current state
            if (EmobileLocation.getLastLocation().hasAccuracy() && EmobileLocation.getLastLocation().getAccuracy() > minValidAccuracy) {
                trayIcon = R.drawable.ic_assumptive_not_accurate;
            } else {
                trayIcon = R.drawable.ic_assumptive_on;
            }

            // Plays only after the loss branch cleared connectSoundPlayed, so each connect sound
            // pairs with one earlier loss sound.
            if (locationLost && !connectSoundPlayed) {
                connectSoundPlayed = true;
                playSound(R.raw.gps_connect);
            }
            locationLost = false;
        }

        // If the icon has changed apply it.
        if (trayIcon != lastIcon) {
            lastIcon = trayIcon;
            return trayIcon;
        }

        // Otherwise return -1 to signal that the icon hasn't changed
        return -1;
    }

    public static int getAssumptiveGPSStatusChangeVolume() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_key_assumptive_gps_status_change_volume", 0);
    }

    public static void setAssumptiveGPSStatusChangeVolume(int volume) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_key_assumptive_gps_status_change_volume", volume).commit();
    }

    /**
     * A request that arrives while a clip is still playing is dropped, not queued, and a stored
     * volume of 0 silences both sounds.
     */
    public static void playSound(int resource) {
        if (player != null && player.isPlaying()) {
            return;
        }

        int volume = AssumptiveServiceUtils.getAssumptiveGPSStatusChangeVolume();

        if (volume == 0) {
            return;
        }

        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The setting is a percentage of the music stream's maximum: 40 with a maximum of 15 gives
        // (int)(0.4 × 15) = 6.
        double calculatedVolume = volume / 100.0;

        final int newVolume = (int) (calculatedVolume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Read before the volume is changed so the completion listener can put it back.
        final int previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

        player = MediaPlayer.create(context, resource);

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing frees the clip, clearing the field marks the player idle for the next
                // playSound call, and the previous music volume is restored.
                mp.release();
                setPlayer(null);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
            }
        });

        player.start();
    }

    public static MediaPlayer setPlayer(MediaPlayer mp) {
        return player = mp;
    }
}
