package com.dalrolio.android.emobile.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.ApiServiceInterceptor;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.event.DvrListenerEvent;
import com.dalrolio.android.emobile.io.HandlerException;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.webcore.models.ApiToken;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.DeviceRequest;
import com.dalrolio.android.emobile.webcore.models.SessionResult;
import com.squareup.otto.Bus;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;

/**
 * Shared network helpers. The manager fields are static, so every instance and the static methods
 * use whichever managers the first constructor call obtained.
 */
public class NetworkUtils {

    /**
     * Shared by getDate and getJSONDate through dateFormat. ZZZZZ writes the zone offset into the
     * string, so getDate can read back what getJSONDate writes.
     */
    public final static String JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    public static final String CURRENT_DATE_FORMAT = "yyy-MM-dd";
    public static List<ScanResult> mScanResults = new ArrayList<>();
    public static final String logTag = "NetworkUtils";
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Static methods such as enableWifi, getConnectedWifi and scanForWifi read these fields
     * without filling them. Only isOnline fills its own manager lazily, so the others need a
     * NetworkUtils to have been constructed first.
     */
    public static ConnectivityManager connectivityManager = null;
    public static WifiManager wifiManager = null;

    public static boolean wifiCallbackRegistered = false;

    public final Context context;
    public Bus mBus;
    public final String userAgent;
    public final OkHttpClient httpClient;    
    public String lastUrl;
    public String lastOperation;
    public final WebCoreApi webCoreApi;
    /**
     * Creates the network helper and sets up the wifi/connectivity managers
     * @param bus Event bus for posting events
     * @param webCoreApi Webcore api used for requesting tokens
     */
    public NetworkUtils(Bus bus, WebCoreApi webCoreApi) {
        mBus = bus;
        this.webCoreApi = webCoreApi;
        // The application context is used rather than a caller's, so the stored context does not
        // tie this object to any Activity's lifetime.
        context = CoreApplication.getsInstance().getApplicationContext();
        userAgent = buildUserAgent(context);
        // Every OkHttp call made through httpClient, as in executePostRaw, passes through
        // ApiServiceInterceptor.
        httpClient = new OkHttpClient.Builder().addInterceptor(ApiServiceInterceptor.INSTANCE).build();

        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if(wifiManager == null || connectivityManager == null) {
            LogUtil.w(logTag, "Network managers null, check permission settings.");
        }
    }

    /**
     * Content types used for post requests
     */
    public enum ContentType {
        JSON("application/json"),
        IMAGE("image/jpeg"),;

        public final String typeString;

        ContentType(String typeString) {
            this.typeString = typeString;
        }

        public String getTypeString() {
            return typeString;
        }
    }


    /**
     * Writes each byte as two uppercase hex digits, so negative bytes come out as 80 to FF. For
     * example, {0x0A, (byte) 0xFF} becomes "0AFF", and a 32-byte HMAC becomes 64 characters.
     */
    public static String ByteToString(byte[] bytes) {
        StringBuilder CryptFrase = new StringBuilder();
        for (byte cByte : bytes) {
            CryptFrase.append(String.format("%02X", cByte));
        }
        return CryptFrase.toString();
    }

    /**
     * Its time zone is changed by getJSONDate and stays changed for later callers of this shared
     * formatter.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(JSON_DATE_FORMAT, Locale.US);

    /**
     * Builds a call that creates a new device session
     * @param context This is application context
     * @param coreApi Api used to access web core services
     * @return call for creating the device session
     */
    public static Call<SessionResult> GetDeviceSession(Context context, Api coreApi) {
        String url = Config.getHostAddress(context) + "api/Devices/Session";
        DeviceRequest deviceRequest = new DeviceRequest();
        ApiCredentials apiCredentials = Config.getApiCredentials();
        String deviceIdentifier = Device.getDeviceIdentifier();
        deviceRequest.deviceIdentifier = deviceIdentifier;
        try {
            // If buildHMAC throws, the request is still built and sent, with hmac left unassigned.
            String hmac = NetworkUtils.buildHMAC(deviceIdentifier, apiCredentials.pKey);
            deviceRequest.hmac = hmac;
        } catch (Exception e) {
            LogUtil.e(logTag, e);
        }
        return coreApi.getService().createDeviceSession(url, deviceRequest);
    }

    /**
     * HmacSHA256 of the UTF-8 token, returned as uppercase hex. A null key returns "" instead of
     * throwing. Dashes are removed from the key before it is used, so "ab-cd" and "abcd" sign the
     * same.
     */
    public static String buildHMAC(String token, String hashKey) throws Exception {
        if (hashKey == null) {
            LogUtil.w(logTag, "Building HMAC: Key came in null.");
            return "";
        }
        byte[] keyBytes = hashKey.replace("-", "").getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA256");
        Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(signingKey);

        byte[] rawHmac = mac.doFinal(token.getBytes("UTF-8"));

        return ByteToString(rawHmac);
    }

    public static String buildUserAgent(Context context) {
        String versionName = "Unknown";
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            /* ignore */
        }
        // Gives "<package>/1.2.0 (45) (gzip)". If the package lookup fails, it reads "Unknown
        // (0)".
        return context.getPackageName()+"/"+versionName+" ("+versionCode+") (gzip)";
    }
    
    /**
     * Lines are joined with no separator, so line breaks in the body are lost. IOExceptions
     * propagate and any other exception yields "". The streams are closed only when reading
     * succeeds.
     */
    public static String readStream(InputStream in) throws IOException{
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                    sb.append(line);
            }
            r.close();
            in.close();
            return sb.toString();
        } catch (IOException ie) {
            throw ie;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This method attempts to enable the wifi adapter, may require user interaction/confirmation.!
     * @param context this is application/Activity context used to open the connectivity panel
     */
    @SuppressWarnings("deprecation")
    public static void enableWifi(Context context) {
        boolean fromActivity = context instanceof Activity;
        LogUtil.d(logTag, "enableWifi: is attempting with activity context: " + fromActivity);
        // From Android Q on, apps cannot switch wifi on themselves, so the user is shown the
        // connectivity panel instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent panelIntent = new Intent("android.settings.panel.action.INTERNET_CONNECTIVITY");
            if (!fromActivity) {
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws.
                panelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(panelIntent);
        } else {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * This method gets yesterday's date (EST) without time
     * @return formatted date string
     */
    public static String getYesterdayDateWithoutTime() {
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat(CURRENT_DATE_FORMAT, Locale.getDefault());
        // "EST" is a fixed UTC-5 zone with no daylight saving. Near midnight this date can differ
        // from the device's local date.
        formatter.setTimeZone(TimeZone.getTimeZone("EST"));
        String yesterdayDateString = formatter.format(getYesterday());
        return yesterdayDateString;
    }

    public static Date getYesterday() {
        Calendar c = Calendar.getInstance();
        // The day is subtracted in the device's default zone. Formatting into EST happens
        // afterwards.
        c.add(Calendar.DATE, -1);
        Date yesterdayDate = c.getTime();
        return yesterdayDate;
    }

    /**
     * This method gets the SSID of the currently connected wifi network
     * @return SSID of the connected network, or an empty string if wifi is not enabled
     */
    public static String getConnectedWifi() {
        String ssid;
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            LogUtil.dlt(logTag, "Wifi is not enabled!");
            return "";
        }
        @SuppressLint("MissingPermission") WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ssid = wifiInfo.getSSID();
        // The platform reports SSIDs wrapped in quotes: "\"MyNet\"" becomes MyNet.
        ssid = ssid.replace("\"", "");
        LogUtil.d(logTag, "getConnectedWifi: Wifi SSID: " + ssid);

        return ssid;
    }

    /**
     * This method gets the current date (EST) without time
     * @return formatted date string
     */
    public static String getCurrentDateWithoutTime() {
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat(CURRENT_DATE_FORMAT, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("EST"));
        String currentDateString = formatter.format(new Date());
        return currentDateString;
    }
    /**
     * This method gets date from json string
     * @param date JSON formatted date string to parse
     * @return Date object created from JSON string
     */
    public static Date getDate(String date) {
        // Only ParseException is handled. An unparsable string yields the current time, not null.
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            LogUtil.e(logTag, e);
            return new Date();
        }
    }
    
    public static String getFormattedDate(long date) {
        return getFormattedDate(new Date(date));
    }

    public static String getFormattedDate(Date date) {
        return getJSONDate(date);
    }

    /**
     * This method gets formatted JSON for server response
     * @param date Date object to convert to formatted JSON
     * @return formatted JSON string
     */
    public static String getFormattedDateLocalTz(Date date) {
        // Uses the device's default zone, unlike getJSONDate, which always uses UTC. A null date
        // means now.
        if (date == null) date = new Date();
        DateFormat formatter = new SimpleDateFormat(JSON_DATE_FORMAT, Locale.US);
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * This method gets formatted JSON for server response
     * @param date Date object to convert to formatted JSON
     * @return formatted JSON string
     */
    public static String getJSONDate(Date date) {
        if (date == null) date = new Date();
        // Sets UTC on the shared formatter on every call, so output never depends on the device
        // zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = dateFormat.format(date);
        return dateString;
    }
    /**
     * This method checks if device is online. And conditionally checks if this device is authenticated/enrolled
     * @param checkAuthentication boolean to indicate if authentication is required
     * @return true if device can authenticate and or if internet connection exists
     */
    public static boolean isOnline(boolean checkAuthentication) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) CoreApplication.getsInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // When authentication is not requested, ProvisioningUtils is never consulted.
        boolean auth = !checkAuthentication || ProvisioningUtils.isAuthenticated();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network nw = connectivityManager.getActiveNetwork();
            NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
            // With no active network, or no capabilities for it, the method falls through and
            // returns false. Only the transport type is checked, not whether the network actually
            // reaches the internet.
            if (actNw != null) {
                boolean online = actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                return online && auth;
            }
        } else {
            try {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting() && auth;
                }
            } catch (Exception ex) {
                LogUtil.e(logTag, ex);
            }
        }
        return false;
    }

    /**
     * This method triggers an android wifi scan of available wifi networks
     * @return List of ScanResult objects
     */
    public static List<ScanResult> scanForWifi() {
        LogUtil.d(logTag, "scanForWifi");
        try {
            // startScan only requests a scan. The list returned is mScanResults as it stands at
            // that moment, and null means the request threw.
            @SuppressLint("MissingPermission") boolean result = wifiManager.startScan();
            return mScanResults;
        } catch (SecurityException se) {
            LogUtil.e(logTag, "Attempt to scan failed: " + se.getMessage());
        } catch (Exception e) {
            LogUtil.e(logTag, "Attempt to scan failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Helper method to safely toggle azure flag
     * @param currentAddress string url used to determine the primary hostname
     */
    public final void useAzureForCcsHost(String currentAddress) {
        // currentAddress must be non-null. The switch happens only when it contains this host
        // string.
        if (currentAddress.contains("primary.host.example")) {
            Config.temporarilyUseAzure();
        }
    }

    public void unregisterWifiConnectCallback() {
        // Unregistering a callback that is not registered throws. That case is logged and ignored,
        // so this can be called in any state.
        try {
            connectivityManager.unregisterNetworkCallback(mWifiConnectCallback);
            wifiCallbackRegistered = false;
        } catch (Exception e) {
            LogUtil.d(logTag, "Couldn't unregister wifi network callback");
        }
    }
    /**
     * This method handles the final establishment of network connection/communication
     * @param ssid ssid of network to connect to
     * @param password wifi network password
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void connect(String ssid, String password) {
        List<WifiNetworkSuggestion> suggestions = new ArrayList<>();
        wifiManager.removeNetworkSuggestions(suggestions);
        // setIsHiddenSsid lets the request match the network even when it does not broadcast its
        // SSID.
        WifiNetworkSpecifier wifiNetworkSpecifier = new WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .setIsHiddenSsid(true)
                .build();
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build();

        // A NetworkCallback can be registered only once at a time, so any existing registration is
        // dropped before the request.
        unregisterWifiConnectCallback();
        connectivityManager.requestNetwork(networkRequest, mWifiConnectCallback);
        wifiCallbackRegistered = true;
        LogUtil.d(logTag, "connect request to: " + ssid);
    }

    /**
     * Per-instance callback that mirrors the camera wifi link into the CameraUtils flags. Each
     * outcome posts DvrListenerEvent so listeners re-read those flags.
     */
    public final ConnectivityManager.NetworkCallback mWifiConnectCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            Log.i(logTag, "device is connected to camera wifi network");
            // A manual change is consumed once. initDvr runs only if no external camera is marked
            // as connected yet.
            if (CameraUtils.bDvrManualChange) {
                CameraUtils.bDvrManualChange = false;
                if (!CameraUtils.bExternalCameraConnected) {
                    // An unset type (-1) becomes 0 only for SSIDs containing this literal. All
                    // others keep -1.
                    if (CameraUtils.iDvrType == -1 && CameraUtils.getDvrWiFiSSID().contains("ME31-8")) {
                        CameraUtils.iDvrType = 0;
                    }
                    CameraUtils.initDvr(context, CameraUtils.getDvrWiFiSSID(), CameraUtils.getDvrWiFiPass());
                }
            }
            CameraUtils.bDvrWifiConnecting = false;
            CameraUtils.bExternalCameraConnected = true;
            CameraUtils.iDvrState = CameraUtils.DvrState.ON;
            mBus.post(new DvrListenerEvent());
        }

        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            Log.i(logTag, "phone is about to lose connection to network");
        }

        @Override
        public void onLost(@NonNull Network network) {
            CameraUtils.bExternalCameraConnected = false;
            CameraUtils.bDvrManualChange = false;
            CameraUtils.bDvrWifiConnecting = false;
            // A dropped link is ERROR, while a request that never connects is CANCELLED in
            // onUnavailable.
            CameraUtils.iDvrState = CameraUtils.DvrState.ERROR;
            mBus.post(new DvrListenerEvent());
            Log.w(logTag, "device lost connection to camera wifi network");
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            CameraUtils.bExternalCameraConnected = false;
            CameraUtils.bDvrManualChange = false;
            CameraUtils.bDvrWifiConnecting = false;
            CameraUtils.iDvrState = CameraUtils.DvrState.CANCELLED;
            Log.i(logTag, "user cancelled wifi connection");
            mBus.post(new DvrListenerEvent());
        }
    };

    /**
     * This is used to control the http(s) status codes that the app considers an error
     * @param httpStatus status value from WebService api call.
     * @throws IOException if status code is not successful
     */
    public final void throwOnStatus(int httpStatus) throws IOException {
        // Only 200, 201 and 204 pass. Any other code, including 202 and redirects, runs the host
        // check and then throws ServerException labelled with lastOperation and lastUrl.
        switch (httpStatus) {
            case HttpURLConnection.HTTP_OK :
            case HttpURLConnection.HTTP_CREATED :
            case HttpURLConnection.HTTP_NO_CONTENT :
                return;
            case HttpURLConnection.HTTP_UNAUTHORIZED :
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE :
                throw new HandlerException.UnauthorizedException();
            default:
                useAzureForCcsHost(Config.getHostAddress(context));
                String errorMessage = "NetUtils Error Status: " + httpStatus + " source: " + lastOperation + " url: " + lastUrl;
                HandlerException.ServerException se = new HandlerException.ServerException(errorMessage);
                LogUtil.e(logTag, se);
                throw se;
        }
    }

    /**
     * Extracts data from api call to determine if http response had error indicator
     * @param urlConnection Http connection to check for error
     * @throws IOException if status code is not successful
     */
    public final void throwErrors(HttpURLConnection urlConnection) throws IOException {
        LogUtil.i(logTag, "throwErrors(urlConnection) : " + urlConnection);
        try {
            // This first read only surfaces a ProtocolException. Other IOExceptions are dropped
            // and the second read below decides.
            urlConnection.getResponseCode();
        } catch (ProtocolException pe) {
            if (pe.getMessage() != null && (!pe.getMessage().contains("201") && !pe.getMessage().contains("200"))) {
                LogUtil.e(logTag, pe);
                throw pe;
            }
        } catch (IOException ioe) {
            // ignored, the status check below reports errors
        }
        try {
            throwOnStatus(urlConnection.getResponseCode());
        } catch (ConnectException ce) {
            LogUtil.e(logTag, ce);
            // A ConnectException that is unreachable-network, or has no message, is logged and
            // swallowed instead of thrown.
            if (ce.getMessage() != null && !ce.getMessage().contains("Network is unreachable")) {
                throw ce;
            }
        }
    }

    /**
     * Performs get request for supplied url
     * @param urlString string url to perform get request
     * @return http response string
     * @throws IOException exception if status code is not successful
     */
    public String executeGet(String urlString) throws IOException {
        InputStream inputStream;
        LogUtil.i(logTag, "executeGet(): URL: " + urlString);
        // ensure we were given a valid URL
        if (urlString == null || !urlString.contains("://")) {
            throw new HandlerException.UnauthorizedException();
        }
        lastOperation = "executeGet";
        lastUrl = urlString;
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        String returnString = "";
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        urlConnection.setRequestProperty("User-Agent", userAgent);
        urlConnection.setConnectTimeout(30000);     //30 second connection timeout
        urlConnection.setReadTimeout(120000);       //2 minute read timeout

        try {
            urlConnection.connect();
            // For 4xx/5xx responses, HttpURLConnection throws here, so those usually arrive in the
            // IOException branch rather than in throwErrors.
            inputStream = urlConnection.getInputStream();
            returnString = readStream(inputStream);
            urlConnection.disconnect();
            throwErrors(urlConnection);
        } catch (SocketTimeoutException ste) {
            LogUtil.e(logTag, ste);
            HealthUtils.doHealthCheck(Device.getDeviceIdentifier());
            throw ste;
        } catch (ProtocolException pe) {
            // A ProtocolException whose message mentions 200 or 201 is swallowed, and whatever was
            // read so far is returned.
            if (pe.getMessage() != null && !pe.getMessage().contains("201") && !pe.getMessage().contains("200")) {
                LogUtil.e(logTag, pe);
                throw pe;
            }
        } catch (IOException ioe) {
            try {
                String msg = ioe.getMessage();
                String responseMsg = "";
                LogUtil.e(logTag, "executeGet(): " + urlString + " threw " + ioe);
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.contains("No authentication challenges found")) {
                        throw new HandlerException.UnauthorizedException();
                    }
                    if (msg.contains("connect timed out")) {
                        responseMsg = urlConnection.getResponseMessage();
                        LogUtil.e(logTag, "Socket timeout exception: " + responseMsg);
                    }
                }
                throw ioe;
            } catch (NullPointerException npe) {
                throw ioe;
            }
        } finally {
            try {
                urlConnection.disconnect();
            } catch (Exception ex) {
                LogUtil.e(logTag, "executeGet: ", ex);
            }
        }
        return returnString;
    }

    /**
     * Performs post request for supplied url
     * @param urlString url to perform post against
     * @param contentType Interface Enum value signifying http content type header
     * @param data buffer containing data to send
     * @return int value corresponding to http api call response/status codes.
     * @throws IOException if status code is not successful
     */
    public int executePostCodeOnly(String urlString, ContentType contentType, byte[] data) throws IOException {

        lastOperation = "executePostCodeOnly";
        lastUrl = urlString;
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");
        if (data != null) {
            connection.setRequestProperty("Content-Length", Integer.toString(data.length));
        }
        connection.setRequestProperty("Content-Type", contentType.getTypeString());
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(120000);
        // The method and headers must be set before connect(). An empty or null data array sends
        // no body.
        connection.setRequestMethod("POST");
        connection.connect();
        try {
            if (data != null && data.length > 0) {
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
            }
            throwErrors(connection);
        } finally {
            connection.disconnect();
        }

        try {
            LogUtil.i(logTag, "executePostCodeOnly(): response is " + connection.getResponseMessage());
            LogUtil.i(logTag, "executePostCodeOnly(): encoding is " + connection.getContentEncoding());
        } catch (Exception ex) {
            LogUtil.e(logTag, ex);
        }
        // The code was already read by throwErrors, so it is returned after disconnect. It can
        // only be 200, 201 or 204 unless a ConnectException was swallowed.
        return connection.getResponseCode();
    }

    /**
     * Helper method to perform raw post.
     * @param urlString url to post to
     * @param payload json containing data to post
     * @return Response/result from api call, or null on failure.
     */
    public Response executePostRaw(String urlString, String payload) {
        // Any failure, including a non-success status, returns null. A returned Response must be
        // closed by the caller.
        RequestBody body = RequestBody.create(payload, MEDIA_TYPE_JSON);
        Request request = new Request.Builder().url(urlString).post(body).build();
        Response resp = null;
        try {
            resp = httpClient.newCall(request).execute();
            throwOnStatus(resp.code());
        } catch (Exception ex) {
            if (resp != null) {
                resp.close();
            }
            return null;
        }
        return resp;
    }

    /**
     * Attempt to retrieve new Webcore Api token for this device
     * @param retry indicates if credentials may be reset and the request tried once more on failure
     * @return ApiCredentials object containing private key and token
     * @throws IOException if status code is not successful
     */
    public ApiCredentials retrieveNewToken(boolean retry) throws IOException {
        // The connectivity check skips authentication, since this call is what obtains
        // credentials.
        if (!isOnline(false)) {
            throw new HandlerException.UnauthorizedException("No internet connectivity, unable to get key from server");
        }
        String currentDeviceId = Device.getDeviceIdentifier();
        ApiCredentials newCredentials =  new ApiCredentials();
        String apiPrivateKey = ProvisioningUtils.retrieveApiKey(context, this, currentDeviceId);
        if (apiPrivateKey != null && !apiPrivateKey.isEmpty()) {
            //save the private key
            Config.setApiPrivateKey(context, apiPrivateKey);
            newCredentials.pKey = apiPrivateKey;
        } else {
            throw new HandlerException.UnauthorizedException("Invalid private key, unable to get key from server");
        }
        //request token from api server
        ApiToken response = ProvisioningUtils.requestToken(context, currentDeviceId, newCredentials.pKey, webCoreApi);
        if (response != null && response.deviceToken != null && !TextUtils.isEmpty(response.deviceToken)) {
            //save updated token
            Config.setApiToken(context, response.deviceToken);
            newCredentials.token = response.deviceToken;
            return newCredentials;
            // if this fails and a retry is allowed then reset and try one more time
        } else if (retry) {
            // Clearing both values and retrying with retry=false bounds this to at most two
            // rounds.
            Config.setApiPrivateKey(context, null);
            Config.setApiToken(context, null);
            return retrieveNewToken(false);
        } else {
            throw new HandlerException.UnauthorizedException("Unable to get new token");
        }
    }

    /**
     * Simple class for storing/transporting credentials
     */
    public static class ApiCredentials {
        public String pKey;
        public String token;
        public int tries;

        public ApiCredentials(String pKey, String token) {
            this.pKey = pKey;
            this.token = token;
            this.tries = 0;
        }

        public ApiCredentials(String pKey) {
            this.pKey = pKey;
            this.tries = 0;
        }

        public ApiCredentials() {
            this.pKey = null;
            this.token = null;
        }

        public void clear(){
            this.pKey = null;
            this.token = null;
        }

        /**
         * If both the private key and token are not empty strings then true
         * @return true if credentials are valid
         */
        public boolean areValid(){
            return this.pKey != null && this.token != null && this.pKey.length() > 0 && this.token.length() > 0;
        }
    }




}
