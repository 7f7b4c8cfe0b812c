/*
 * Stores the signed-in user, API settings, tokens, route, vehicle and session flags in the app's
 * default SharedPreferences, with a typed getter and setter for each key. Getters return a
 * fallback when a key is unset, such as -1 for the route, 0 for the vehicle and "encore" for the
 * API mode. Setting an empty username also resets the vehicle, the session and the ignore-rapid
 * flag. getUsername can open the sign-on screen when no user is stored. Writes use apply, except
 * the token, private key and session, which use commit.
 */
package com.dalrolio.android.emobile.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.SignOnActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CoreUtils {
	public static final String PREF_CORE_TOKEN = "CORE_TOKEN";
	public static final String PREF_CORE_PKEY = "CORE_PKEY";
	public static final String PREF_CORE_ROUTE_ID = "CORE_ROUTE_ID";
	public static final String PREF_CORE_VEHICLE = "CORE_VEHICLE";
	public static final String PREF_CORE_VEHICLE_NUMBER = "CORE_VEHICLE_NUMBER";
	public static final String PREF_CORE_USER = "CORE_USER";
	public static final String PREF_CORE_AUTH_TIME = "CORE_AUTH_TIME";
	public static final String PREF_CORE_SIGN_IN_ACTIVE = "CORE_SIGN_IN_ACTIVE";
	public static final String PREF_CORE_SESSION = "CORE_SESSION";
    public static final String PREF_RCC_API_MODE = "CORE_RCC_API_MODE";
	public static final String PREF_BATTERY_MANAGER_STATUS = "BATTERY_MANAGER_STATUS";
    public static final String PREF_IGNORE_RAPID_FOR_SESSION = "CORE_IGNORE_RAPID";

	public static final String PREF_OBC_TOKEN = "PREF_OBC_TOKEN";

	public static String getAPIMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_RCC_API_MODE, "encore");
    }

    /**
     * Returns null until setAPIUrl stores a non-empty URL, because an empty or null URL removes
     * the key.
     */
    public synchronized static String getAPIUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_api_url", null);
    }

	public synchronized static String getApiToken(Context context) {
		// Null when no token has been stored.
		String tmpToken = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_CORE_TOKEN, null);
		return tmpToken;
	}
	/**
	 * Returns 0 when no authentication time has been saved.
	 */
	public static long getAuthenticateTime(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_CORE_AUTH_TIME,0);
	}

	public static String getBatteryManagerStatus(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_BATTERY_MANAGER_STATUS, "");
	}

	public static String getObcToken(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_OBC_TOKEN, "");
	}

	public synchronized static String getPrivateKey(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_CORE_PKEY, null);
	}
	/**
	 * -1 means no route is stored. EventUtils.updateBasicData copies this value into every event,
	 * so an unset route is sent as "-1".
	 */
	public static int getRouteId(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_CORE_ROUTE_ID, -1);
	}
	public static String getSession(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_CORE_SESSION, null);
	}
	public static boolean getSignInActive(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_CORE_SIGN_IN_ACTIVE, false);
	}
	/**
	 * Reads the stored user. When it is null or empty and fireWebServiceSignOn is true, it may
	 * start SignOnActivity, passing an intent for HomeActivity as the screen to finish on.
	 */
	public synchronized static String getUsername(boolean fireWebServiceSignOn) {
		Context context =  CoreApplication.getsInstance().getApplicationContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (TextUtils.isEmpty(prefs.getString(PREF_CORE_USER, null)) && fireWebServiceSignOn){
			// The launch happens only while CoreApplication.sActivityVisible is true. A background
			// caller just gets the empty value and no screen opens.
			if (CoreApplication.sActivityVisible){
				startSignOn(context, new Intent(context, HomeActivity.class));
			}
		}
		// startActivity does not wait for the user to sign on, so a caller that triggered sign-on
		// still gets null or empty here.
		return prefs.getString(PREF_CORE_USER, null);
	}
	public synchronized static int getVehicle(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_CORE_VEHICLE, 0);
	}
	public synchronized static String getVehicleNumber(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_CORE_VEHICLE_NUMBER, "");
	}
	/**
	 * Passes false, so checking login state never starts sign-on.
	 */
	public synchronized static boolean isLoggedIn(){
		return !(TextUtils.isEmpty(getUsername(false)));
	}
	/**
	 * Returns true when one of the given class names is the top activity of the checked task. An
	 * empty list returns false at once. A failure to get the ActivityManager, or any exception
	 * while reading tasks, also returns false.
	 */
	public static boolean isPackageRunning(Context context, @NonNull ArrayList<String> classNameList){

		if(classNameList.size() == 0) return false;
        ActivityManager am;
		try {
			am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		}catch(Exception e){
		    LogUtil.e("CoreUtils", "could not get system service ", e);
		    return false;
		}

		try {
			for (String className : classNameList) {
				// Above API 22, the code compares the top activity of the first entry from
				// getAppTasks, which lists this app's own tasks, and ignores case. Older releases
				// read the single most recent running task and compare with case.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
					List<ActivityManager.AppTask> tasks = am.getAppTasks();
					ComponentName cn;
					if (tasks.size() > 0) {
						cn = tasks.get(0).getTaskInfo().topActivity;
						if (cn.getClassName().equalsIgnoreCase(className)) return true;
					}
				} else {
					List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
					ComponentName componentInfo = taskInfo.get(0).topActivity;
					if (componentInfo.getClassName().equals(className)) return true;
				}
			}
		}catch(Exception e){
		    LogUtil.e("CoreUtils", e);
			return false;
		}

		return false;
	}
	public static void setAPIMode(Context context, String mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_RCC_API_MODE, mode).apply();
    }
    public static void setAPIUrl(Context context, String url) {
	    // Config.resetHost runs before the preference changes, both when a URL is set and when it
	    // is removed.
	    Config.resetHost();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    // A null or empty URL removes the key instead of storing "", so getAPIUrl falls back to
	    // null.
	    if (url == null || url.isEmpty()){
	        prefs.edit().remove("pref_key_api_url").apply();
        } else {
            prefs.edit().putString("pref_key_api_url", url).apply();
        }
    }
	public static void setApiToken(Context context, String token){
		// commit writes synchronously, so the token is on disk before this returns. The private
		// key and session setters do the same.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_CORE_TOKEN, token).commit();
	}
	public static void setAuthenticateTime(Context context, long authTime){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(PREF_CORE_AUTH_TIME, authTime).apply();
	}
	public static void setBatteryManagerStatus(Context context, String battStatus){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_BATTERY_MANAGER_STATUS, battStatus).apply();
	}
	public static void setObcToken(Context context, String token){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_OBC_TOKEN, token).apply();
	}
	public static void setPrivateKey(Context context, String pkey){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_CORE_PKEY, pkey).commit();
	}
	public static void setRouteId(Context context, int id){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_CORE_ROUTE_ID, id).apply();
	}
	public static void setSession(Context context, String session){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_CORE_SESSION, session).commit();
	}
	public static void setSignInActive(Context context, boolean active){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_CORE_SIGN_IN_ACTIVE, active).apply();
	}
	/**
	 * An empty or null username acts as sign-out. It clears the vehicle, clears the session
	 * through Config and resets the ignore-rapid flag. Sign-on is started by the caller's path.
	 */
	public static void setUsername(Context context, String username) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putString(PREF_CORE_USER, username).apply();
		if (TextUtils.isEmpty(username)){
			prefs.edit().putInt(PREF_CORE_VEHICLE, 0).apply();
			Config.setSession(context, null);
            setIgnoreRapid(context, false);
		}
	}

	public static void setVehicle(Context context, int vehicle){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_CORE_VEHICLE, vehicle).apply();
	}
	public static void setVehicleNumber(Context context, String vehicleNumber) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_CORE_VEHICLE_NUMBER, vehicleNumber).apply();
	}

	/**
	 * The list passed here is an empty anonymous ArrayList subclass, so isPackageRunning returns
	 * false at once and the sign-on screen always starts.
	 */
	public static void startSignOn(Context context, Intent startingIntent){

		if (!isPackageRunning(context, new ArrayList<String>(){})){
			Intent intent = new Intent(context, SignOnActivity.class);
			// NEW_TASK is needed because callers such as getUsername pass the application context,
			// not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The starting intent rides along as an extra under the FINISH_INTENT key.
			intent.putExtra("com.dalrolio.android.emobile.FINISH_INTENT", startingIntent);
			context.startActivity(intent);
		}
	}

	/**
	 * Stores the URL the same way as the two-argument overload, then runs the callback on the
	 * calling thread. Any exception the callback throws is caught and ignored.
	 */
	public static void setAPIUrl(Context context, String url, Callable<Void> onSetComplete){
		setAPIUrl(context, url);
		try {
			onSetComplete.call();
		}catch (Exception e){

		}

	}

    public static SharedPreferences getDefaultPreferences(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

	/**
	 * False until setIgnoreRapid(true). An empty username in setUsername resets it to false.
	 */
	public static boolean getIgnoreRapid(Context context){
		return getDefaultPreferences(context).getBoolean(PREF_IGNORE_RAPID_FOR_SESSION, false);
	}

	public static void setIgnoreRapid(Context context, boolean value){
		getDefaultPreferences(context).edit().putBoolean(PREF_IGNORE_RAPID_FOR_SESSION, value).apply();
	}
}
