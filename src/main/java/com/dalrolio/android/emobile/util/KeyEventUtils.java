package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;

import com.dalrolio.android.emobile.ui.BaseActivity;

/**
 * Static class for KeyEvent handling (AutoPilot, AltWork)
 *
 */
public class KeyEventUtils
{
    /**
     * Dispatches work, alt work and auto pilot key events to the activity.
     *
     * @param activity      Base activity
     * @param lastKeyEvent  time of the last handled key event
     * @param keyEvent      KeyEvent instance to handle
     * @return              Unused/unhandled KeyEvent instance
     */
    public static KeyEvent HandleKeyEvent(final BaseActivity activity, final long lastKeyEvent, final KeyEvent keyEvent)
    {
        int keyCode = keyEvent.getKeyCode();
        Log.i("KeyEventUtils", "Key Event: " + keyCode);
        // F1/F12 and F2/F11 are always consumed, whatever the volume setting. Both key-down and
        // key-up are swallowed, but only key-up issues a command.
        switch (keyCode) {
            case KeyEvent.KEYCODE_F1:
            case KeyEvent.KEYCODE_F12:
                handleWorkKey(activity, keyEvent);
                return null;
            case KeyEvent.KEYCODE_F2:
            case KeyEvent.KEYCODE_F11:
            {
                handleAltWorkKey(activity, keyEvent);
                return null;
            }

            default:
                break;
        }

        // Volume and media keys are handled only while this setting is on, which it is by default.
        // Otherwise they fall through unchanged.
        if (getVolumeEnabled(activity)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    handleAutoPilotKey(activity, lastKeyEvent, keyEvent);
                    return null;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    handleAltWorkKey(activity, keyEvent);
                    return null;

                default:
                    break;
            }
        }

        // Returning the event tells the caller it was not handled; null means it was consumed.
        return keyEvent;
    }

    /**
     * Handles work key event
     *
     * @param activity  Base activity
     * @param keyEvent  KeyEvent instance to handle
     */
    public static void handleWorkKey(final BaseActivity activity, final KeyEvent keyEvent)
    {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            activity.handleWorkCommand(131);
        }
    }

    /**
     * Handles user setting for auto pilot key event
     *
     * @param activity      BaseActivity instance
     * @param lastKeyEvent  time of the last handled key event
     * @param keyEvent      KeyEvent to handle
     */
    public static void handleAutoPilotKey(final BaseActivity activity, final long lastKeyEvent, final KeyEvent keyEvent)
    {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                long currentTime = System.currentTimeMillis();
                int delay = getAutoPilotDelay(activity, true);
                // A lastKeyEvent of 0 means no earlier press, so the first press always fires. The
                // timestamp is updated only when a command fires, so presses inside the window do
                // not extend it. With the default delay of 4, the window is 4 × 1111 = 4444 ms.
                if (lastKeyEvent == 0
                    || (currentTime - lastKeyEvent) > delay) {
                    activity.setLastKeyEvent(currentTime);
                    activity.handleWorkCommand(131);
                }
            }
    }

    /**
     * Handles alt work key event
     *
     * @param activity  BaseActivity instance
     * @param keyEvent  KeyEvent instance to handle
     */
    public static void handleAltWorkKey(final BaseActivity activity, final KeyEvent keyEvent)
    {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                activity.handleWorkCommand(132);
            }
    }

    /**
     * The preference is stored as a string, and a non-numeric value falls back to 4. The result is
     * in milliseconds: 1111 per unit for scans and 1000 otherwise, so a setting of 3 gives 3333 or
     * 3000.
     */
    public static int getAutoPilotDelay(final Context context, final boolean isScan)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String prefKey = "pref_key_autopilot_delay";
        int defaultDelay = 4;
        String delayValue = prefs.getString(prefKey, Integer.toString(defaultDelay));
        int delay = defaultDelay;
        try {
            delay = Integer.parseInt(delayValue);
        } catch (NumberFormatException e) {
            // Ignore
        }

        return delay * (isScan ? 1111 : 1000);
    }

    public static boolean getAutoPilotEnabled(final Context context)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String prefKey = "pref_key_autopilot_enabled";
        boolean autoPilotEnabled = false;
        autoPilotEnabled = prefs.getBoolean(prefKey, autoPilotEnabled);
        return autoPilotEnabled;
    }

    /**
     * Stored as a string; a non-numeric value falls back to 1.
     */
    public static int getDataSyncCycle(final Context context)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String prefKey = "pref_key_event_sync_cycle";
        int defaultCycle = 1;
        String cycleValue = prefs.getString(prefKey, Integer.toString(defaultCycle));
        int cycle = defaultCycle;
        try {
            cycle = Integer.parseInt(cycleValue);
        } catch (NumberFormatException e) {
            // Ignore
        }

        return cycle;
    }

    /**
     * Defaults to true when the preference has never been set.
     */
    public static boolean getVolumeEnabled(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String prefKey = "pref_key_volume_diag_enabled";
        boolean volumeDiagnosticsEnabled = true;
        volumeDiagnosticsEnabled = prefs.getBoolean(prefKey, volumeDiagnosticsEnabled);
        return volumeDiagnosticsEnabled;
    }
}
