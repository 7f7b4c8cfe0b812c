/*
 * Holds the app's shared connection state as statics: API credentials, the bearer session and the
 * current host address, plus endpoint path templates and runtime permission lists. Credentials and
 * session are cached in memory under LOCK and backed by CoreUtils storage, which is read on a
 * cache miss and written by the setters. Credentials fall back to the provisioned account's
 * AccountManager data when storage lacks them. The host comes from a feature flag, then stored
 * preferences, then the first default host, and setting a new host restarts provisioning.
 */
package com.dalrolio.android.emobile;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.SessionResult;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class Config
{
    public static final String TAG = Config.class.getSimpleName();

    /**
     * Returns the cached credentials if present. Otherwise it reads the token and private key from
     * storage, fills a missing one from the provisioned account, and caches a new credentials
     * object. The lock is released during the storage and AccountManager reads, so concurrent
     * callers may each build an object, and whichever stores last is cached.
     */
    public static NetworkUtils.ApiCredentials getApiCredentials()
    {
        synchronized (LOCK)
        {
            if (apiCredentials != null)
            {
                return apiCredentials;
            }
        }

        Context context = CoreApplication.getsInstance().getApplicationContext();

        String token = CoreUtils.getApiToken(context);
        String pKey = CoreUtils.getPrivateKey(context);

        // The account is consulted only when the token, the key or both are missing from storage.
        if (token == null || pKey == null)
        {
            Account account = ProvisioningUtils.getAccount();

            if (account == null)
            {
                // Without an account the stored token is not used
                token = null;
            }
            else
            {
                AccountManager am = AccountManager.get(context);

                try
                {
                    if (token == null)
                    {
                        token = am.getUserData(account, "com.dalrolio.android.token");
                        // Persists the value read from the account so the next cache miss finds it
                        // in storage. The in-memory update inside has nothing to patch while no
                        // credentials are cached.
                        setApiToken(context, token);
                    }

                    if (pKey == null)
                    {
                        pKey = am.getPassword(account);
                        setApiPrivateKey(context, pKey);
                    }
                }
                catch (SecurityException se)
                {
                    // AccountManager can refuse access with SecurityException. The method then
                    // returns whatever is cached, which is null if nothing was cached before, and
                    // caches nothing new.
                    LogUtil.e(TAG, "Account: " + account.name + " | Key: com.dalrolio.android.token", se);
                    return apiCredentials;
                }
            }
        }

        synchronized (LOCK)
        {
            // Either value may still be null here, for example when there is no account, and the
            // object is cached anyway, so later calls return it without rereading storage.
            apiCredentials = new NetworkUtils.ApiCredentials(pKey, token);
            return apiCredentials;
        }
    }

    /***
     * Returns the chat host when the default API host is in use,
     * otherwise the current host address.
     */
    public static String getChatHostAddress(Context context) {
        // Example: if the current host equals the first default host, the chat host is returned; a
        // stored custom host or the feature-flag host is returned unchanged.
        String hostAddress = getHostAddress(context);

        if (hostAddress.equals(DEFAULT_HOST_ADDRESSES[0])) {
            return CHAT_HOST_ADDRESSES[0];
        }
        return hostAddress;
    }

    public static String getHostAddress() {
        // A null context skips the preference reads, so this returns the flag host, the cached
        // host if it looks valid, or the first default host.
        return getHostAddress(null);
    }

    public static String getSession(Context context)
    {
        String tempSession = null;

        // A cached session is returned with its Bearer prefix without rereading storage. Otherwise
        // the stored value is cached and returned as null if empty. A null stored value leaves the
        // cache empty, so the next call rereads storage. Example: a stored value of abc gives
        // Bearer abc.
        synchronized (LOCK)
        {
            if (session != null)
            {
                tempSession = session;
                return "Bearer " + tempSession;
            }

            tempSession = CoreUtils.getSession(context);
            session = tempSession;
        }

        return TextUtils.isEmpty(tempSession) ? null: "Bearer " + tempSession;
    }

    public static void setSession(Context context, String session)
    {
        // Memory is updated under the lock before storage is written, so readers of Config see the
        // new session at once.
        synchronized (LOCK)
        {
            Config.session = session;
        }

        // Persist the session as well
        CoreUtils.setSession(context, session);
    }

    // Performs a blocking network call.
    public static String refreshSession(Context context) throws IOException {
        Api api = new Api(context);

        // Stays null unless a new session is received
        String sessionString = null;

        Call<SessionResult> newSession = NetworkUtils.GetDeviceSession(context, api);
        // execute performs the request synchronously on the calling thread, so this must run off
        // the Android main thread. An IOException from the transport propagates to the caller.
        Response<SessionResult> response = newSession.execute();
        // A non-success response or an empty body leaves the stored session untouched and returns
        // null. When a body is present, its token is saved through setSession, even if that token
        // is null.
        if (response.isSuccessful()) {
            SessionResult result = response.body();
            if (result != null) {
                sessionString = result.token;
                setSession(context, sessionString);
            }
        }

        return sessionString == null ? null : "Bearer " + sessionString;
    }

    public static void setApiPrivateKey(Context context, String pKey)
    {
        synchronized (LOCK)
        {
            // Patches the cached credentials object in place, so existing holders of it see the
            // new key. With nothing cached, only storage is updated.
            if (apiCredentials != null)
            {
                apiCredentials.pKey = pKey;
            }
        }

        CoreUtils.setPrivateKey(context, pKey);
    }

    public static void setApiToken(Context context, String token)
    {
        synchronized (LOCK)
        {
            // Same pattern as the private key: an in-place update of the cached object, then
            // persistence.
            if (apiCredentials != null)
            {
                apiCredentials.token = token;
            }
        }

        CoreUtils.setApiToken(context, token);
    }

    public static void setHostAddress(Context context, String address)
    {
        //Changing the host restarts the provisioning flow

        CoreUtils.setAPIUrl(context, address);

        // The URL is persisted first, then the provisioning activity is launched. The in-memory
        // host is not changed here; it is reloaded by the next getHostAddress call that has a
        // context.
        Intent i = ProvisioningUtils.startProvisioningFlow(context, null);
        context.startActivity(i);
    }

    public static boolean isDebug(Context context)
    {
        if (context == null)
        {
            return false;
        }
        // Tests the debuggable bit of the application's flags; a null context counts as not
        // debuggable.
        return (context.getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /*** reset host address value * */
    public static void resetHost() {
        // After clearing, a getHostAddress call without a context falls through to the first
        // default host instead of returning the cached one.
        currentHostAddress = null;
    }

    /**
     * Paths ending in ? expect a query string to be appended, and brace placeholders such as
     * {deviceToken} are filled in by callers before the request.
     */
    public static final String LOAD_UPDATE = "api/app/get/";
    public static final String SEND_LOCATION = "api/Devices/{deviceToken}/Location";
    public static final String OBC_TOKEN = "api/obc-token";
    public static final String REQUEST_TOKEN = "api/auth/requestToken";

    public static final String STATUS = "api/init/status?";
    public static final String VEHICLE = "api/init/vehicle?";
    public static final String TOUCH = "api/init/touch?";
    public static final String REGISTER = "api/trip/fetch?";
    public static final String WORK_FETCH = "api/work/fetch?";
    public static final String GET_EVENT = "api/event/confirm?";

    public static final String SEND_EVENT = "api/event/log?";
    public static final String LOGIN = "api/init/auth?";
    public static final String SPECIFIC_ROUTE = "api/work/specified?";
    public static final String ROUTE = "api/work/route?";
    public static final String INVENTORY_ASSIGN = "api/inventory/AssignInventory?";

    public static final String INVENTORY_ITEMS = "api/inventory/LoadInventory?";
    public static final String INVENTORY_LOOKUP_SERIAL = "api/inventory/ValidateSerialId?";
    public static final String INVENTORY_LOOKUP_RFID = "api/inventory/ValidateRFID?";
    public static final String INVENTORY_ISSUE = "api/inventory/LogInventoryIssue?";
    public static final String FETCH_KEY = "api/setup/key?";
    public static final String STORE_DEVICE = "api/setup/device";
    public static final String FILE = "api/event/file?";
    /**
     * FILE and IMAGE share the same path, as do SPEED_NOTIFICATION and IDLE_NOTIFICATION.
     */
    public static final String IMAGE = "api/event/file?";
    public static final String DEVICE_LOG = "api/log/device";
    public static final String DEVICE_SESSION = "api/Devices/Session";
    public static final String API_HEALTH = "api/device/serviceStatus?";
    public static final String BATCH_CONFIRM = "api/work/confirm?";
    public static final String RELEASE_WORK = "api/work/release?";

    public static final String CODE = "api/init/codes?";
    public static final String VENDOR = "api/init/vendors?";
    public static final String VENDOR_CODES = "api/init/vendorCodes?";
    public static final String CONFIGURE = "api/init/config?";
    public static final String WORK = "api/work/heads?";
    public static final String WORK_DETAIL = "api/work/details?";
    public static final String WORK_OPTIONS = "api/work/listAvailable?";
    public static final String WORK_UPDATES = "api/work/updates?";
    public static final String VEHICLE_INSPECTION_REPORT = "api/trip/dvir?";
    public static final String VERSION_CHECK = "api/app/get?";
    public static final String SPEED_NOTIFICATION = "api/notification/ReportIdle/";
    public static final String IDLE_NOTIFICATION = "api/notification/ReportIdle/";

    // ServiceOrder Endpoints
    public final static String SERVICE_ORDERS_FOR_DRIVER = "api/ServiceOrders/{driverId}/{date}";
    public final static String EQUIPMENTS_LOOKUP_SERIAL = "api/equipment/{serialId}";

    /**
     * Uses a %s slot for String.format rather than a brace placeholder.
     */
    public final static String SMARTTRUCKSETTINGS = "api/Vehicle/%s/SmartTruckConfig";

    // Chat Endpoint
    public final static String MESSAGE_SEND = "api/chat/SendMessage/";
    public final static String MESSAGE_USERS = "api/chat/getusers/";
    public final static String MESSAGE_RECEIVED = "api/chat/MessageReceived/";
    public final static String MESSAGE_ACKNOWLEDGED = "api/chat/MessageAcknowledged/";
    public final static String MESSAGE_RESPONSES = "api/chat/GetResponses/";
    public final static String SPEED_THRESHOLD = "api/notification/SpeedThreshold/";

    // Scale Endpoints
    public final static String FACILITIES_SCALE = "api/Facilities?type=scale";
    public final static String FACILITIES_YARD = "api/Facilities?type=yard";
    public final static String FACILITIES_FEEDS_ACCESS_TOKEN = "api/Facilities/FeedsAccessTokenRequest";

    //Scale Ticket Endpoints
    public final static String FACILITY_CREATE_WEIGHT_TICKET = "api/Facilities/{facilityGuid}/WeightTicket";
    public final static String FACILITY_CURRENT_WEIGHT = "api/Facilities/{facilityGuid}/Weight";
    public final static String FACILITY_UPDATE_WEIGHT_TICKET = "api/Facilities/{facilityGuid}/WeightTicket/{ticketId}";

    //Default host addresses
    public final static String[] DEFAULT_HOST_ADDRESSES = new String[] {
        "https://api.dispatch.example/", "https://app.dispatch.example/0/", "https://lb1-api.dispatch.example/"
    };

    /**
     * getChatHostAddress returns the first entry here only when the current host is the first
     * default host.
     */
    public final static String[] CHAT_HOST_ADDRESSES = new String[] {
            "https://chat-api.dispatch.example/"
    };

    //The string that should be replaced with the driver id for querying route in the endpoint
    public final static String DRIVER_ID_FLAG = "{driverId}";
    public final static String FACILITY_FLAG = "{facilityGuid}";
    public final static String TICKET_ID_FLAG = "{ticketId}";

    //The string that should be replaced with the date id for querying route in the endpoint
    public final static String DATE_FLAG = "{date}";

    //The string that should be replaced with the routing id used for fetching details in the endpoint
    public final static String ROUTE_HISTORY_ID_FLAG = "{historyId}";


    /**
     * Both paths take ROUTE_HISTORY_ID_FLAG as their placeholder.
     */
    public final static String ROUTE_DETAILS = "api/Routes/{historyId}/details";
    public final static String ROUTE_EXTRA = "api/Routes/{historyId}";


    //The string that should be replaced with equipment id info
    public final static String EQUIPMENT_SERIAL_ID = "{serialId}";

    // file upload endpoint
    public static final String UPLOAD_FILE = "v2/File";

    // upload url endpoint
    public static final String UPLOAD_URL = "v2/File/{uuid}/presigned/{fileExtension}";

    /**
     * Placeholders inside UPLOAD_URL, replaced with the file's uuid and extension.
     */
    public static final String UUID_FLAG = "{uuid}";
    public static final String FILE_EXTENSION_FLAG = "{fileExtension}";

    // order priority endpoint
    public final static String ORDER_PRIORITY = "v2/config/order/priority";

    /**
     * LOCK guards reads and writes of apiCredentials and session in the methods above.
     */
    public static NetworkUtils.ApiCredentials apiCredentials = null;
    public static String currentHostAddress = null;
    public static String session = null;
    public static final Object LOCK = new Object();

    public static final String[] PERMISSIONS = new String[]
    {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.GET_ACCOUNTS,
    };

    /**
     * The same list plus the Bluetooth connect and scan permissions introduced in Android 12.
     */
    public static final String[] PERMISSIONS12 = new String[]
    {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.GET_ACCOUNTS,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN,
    };

    public static String getHostAddress(Context context) {
        //Feature flag override for the alternate server
        String eBridgeFeatureFlag = "eMobile.UseEBridge";
        // When the flag is on, preferences are neither read nor written, and the flag host wins
        // even over a stored host.
        if (LaunchDarklyManager.isFeatureEnabled(eBridgeFeatureFlag, false)) {
            currentHostAddress = "https://bridge-dev.dispatch.example/";
            return currentHostAddress;
        } else {
            // Prefer the stored host when it looks valid
            if (context != null) {
                // With a context, the stored URL replaces the cache on every call, so a host saved
                // by setHostAddress takes effect on the next call.
                currentHostAddress = CoreUtils.getAPIUrl(context);
            }
            if ((currentHostAddress != null) && currentHostAddress.contains("https://") && currentHostAddress.endsWith("/")) {
                return currentHostAddress;
            }

            // Without a context there is no storage to repair, so only the cache falls back to the
            // first default host.
            if (context == null) {
                currentHostAddress = DEFAULT_HOST_ADDRESSES[0];
            } else {
                //Seed the preferences with the default host
                currentHostAddress = null;

                CoreUtils.setAPIUrl(context, DEFAULT_HOST_ADDRESSES[0]);

                // Reads the value back and checks it again. If storage still does not return a
                // valid host, the default is written once more and used directly.
                String host = CoreUtils.getAPIUrl(context);

                if ((host == null) || !host.contains("https://") || !host.endsWith("/")) {
                    host = DEFAULT_HOST_ADDRESSES[0];
                    CoreUtils.setAPIUrl(context, host);
                }

                // currentHostAddress was cleared above, so this branch always takes the host just
                // validated.
                if (currentHostAddress == null) {
                    currentHostAddress = host;
                }
            }
            return currentHostAddress;
        }
    }

    /**
     * Points the cached host at the flag host or the first default host without touching
     * preferences. This holds only for calls without a context, because a call with a context
     * reloads the stored URL.
     */
    public static void temporarilyUseAzure() {
        String eBridgeFeatureFlag = "eMobile.UseEBridge";
        if (LaunchDarklyManager.isFeatureEnabled(eBridgeFeatureFlag, false)) {
            currentHostAddress = "https://bridge-dev.dispatch.example/";
        } else {
            currentHostAddress = DEFAULT_HOST_ADDRESSES[0];
        }
    }
}
