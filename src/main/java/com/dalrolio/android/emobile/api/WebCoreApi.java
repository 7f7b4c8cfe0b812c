/*
 * Wraps the device's calls to the work server. Each public operation returns a Callable that, when
 * called, reads stored API credentials (renewing the token when needed), signs the request fields
 * with NetworkUtils.buildHMAC keyed by credentials.pKey, encodes them into a query URL and runs
 * the request synchronously through the shared Api service. Failures mostly become FALSE, empty
 * result objects or AuthenticationEvent posts on the Otto bus, though a credential failure is
 * thrown. makeFlowable turns any such Callable into a one-item Flowable. The static work-header
 * path downloads headers, attaches their details, derives types and address numbers, and stores
 * them.
 */
package com.dalrolio.android.emobile.api;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.AuthenticationEvent;
import com.dalrolio.android.emobile.io.AuthenticationHandler;
import com.dalrolio.android.emobile.io.HandlerException;
import com.dalrolio.android.emobile.io.model.Authentication;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.SimpleRouteRequest;
import com.dalrolio.android.emobile.io.model.SmartTruckSettings;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkOptionList;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.NetworkUtils.ApiCredentials;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.util.SmartTruckSettingsUtils;
import com.dalrolio.android.emobile.webcore.Api;
import com.squareup.otto.Bus;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

@Singleton
public class WebCoreApi implements WebcoreV1 {

    /**
     * Failure codes carried by the AuthenticationEvent posted on the bus. Subscribers use them to
     * tell a signing or token failure, an encoding failure and a network or unauthorized failure
     * apart.
     */
    public static final int EXCEPTION_LOGIN_NETWORK     = 1;
    public static final int EXCEPTION_LOGIN_CREDENTIALS = 2;
    public static final int EXCEPTION_LOGIN_PROVIDER    = 3;
    public static final int EXCEPTION_LOGIN_ENCODING    = 4;
    public static final int EXCEPTION_LOGIN_TOKEN       = 5;

    public static final  String       TAG             = WebCoreApi.class.getSimpleName();
    /**
     * Content type for every body built by executePostRaw.
     */
    public static final  MediaType    MEDIA_TYPE_JSON = MediaType.parse("application/json");

    /**
     * Built once in the constructor; every instance request goes through api.getService(), while
     * the static methods receive an Api as a parameter instead.
     */
    public final Api api;
    public final CoreApplication application;
    public final Bus             bus;

    @Inject
    public WebCoreApi(final CoreApplication application, final Bus bus) {
        this.application = application;
        this.bus = bus;
        this.api = new Api(application.getApplicationContext());
    }

    /**
     * Only captures its arguments, as do the other WebcoreV1 methods below. No network work
     * happens until the returned Callable is called, for example through makeFlowable, and it then
     * runs on whichever thread calls it.
     */
    @Override
    public Callable<WorkOptionList> checkAvailableRoutes(final String workDate) {
        return () -> WebCoreApi.this.fetchAvailableRoutes(workDate);
    }

    @Override
    public Callable<Boolean> confirmMessageBatch(final int batchId) {
        return () -> WebCoreApi.this.sendBatchConfirmation(batchId);
    }

    @Override
    public Callable<Authentication> login(final String username, final String password) {
        return () -> WebCoreApi.this.authenticate(username ,password);
    }

    @Override
    public Callable<Boolean> requestSmartTruckSettings(final String serial) {
        return () -> WebCoreApi.this.fetchSmartTruckSettings(serial);

    }

    @Override
    public Callable<Boolean> requestVehicleInspection(final int vehicleId) {
        return () -> WebCoreApi.this.sendVehicleInspectionRequest(vehicleId);
    }

    @Override
    public Callable<Boolean> sendGcmRegistration(String token) {
        return () -> WebCoreApi.this.sendRegistration(token);
    }

    /**
     * Signs batchId, token and time in that order. Because batchId is an int added to a String,
     * batchId 42 and token "ab" give "42ab" before the time is appended. A failure in
     * getCredentials is thrown to the caller, while an exception from the request or an
     * unsuccessful status gives FALSE.
     */
    private Boolean sendBatchConfirmation(final int batchId) throws Exception {
        Context context = application.getApplicationContext();
        String time = NetworkUtils.getJSONDate(null);
        String hostAddress = Config.getHostAddress(context);

        ApiCredentials credentials = getCredentials(CoreApplication.sNetworkUtils);

        String hmac = "";
        try {
            hmac = NetworkUtils.buildHMAC(batchId + credentials.token + time, credentials.pKey);
        } catch (final Exception e) {
            LogUtil.e(TAG, e);
        }

        String url = null;
        try {
            url = hostAddress + "api/work/confirm?batchId=" + URLEncoder.encode(String.valueOf(batchId), "UTF-8") +
                    "&uniqueId=" + URLEncoder.encode(credentials.token, "UTF-8") +
                    "&timestamp=" + URLEncoder.encode(time, "UTF-8") +
                    "&hmac=" + URLEncoder.encode(hmac, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, e);
        }
        try {
            final String userAgent = NetworkUtils.buildUserAgent(context);
            Response<ResponseBody> response = api.getService()
                    .confirmMessageBatch(url, userAgent)
                    .execute();
            if (response.isSuccessful()) {
                return Boolean.TRUE;
            } else {
                LogUtil.e(TAG, "confirm message batch " + batchId + " failed!");
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return Boolean.FALSE;
        }
    }

    /**
     * Every return here is a WorkOptionList, empty after a signing, encoding, unsuccessful or
     * empty-body result. An unauthorized or I/O failure also sets its exception field, so a caller
     * can tell an error from "no routes". getCredentials sits outside the try blocks, so a
     * credential failure reaches the caller instead.
     */
    private WorkOptionList fetchAvailableRoutes(final String workDate)
            throws Exception {

        Context context = application.getApplicationContext();
        String time = NetworkUtils.getJSONDate(null);
        String hostAddress = Config.getHostAddress(context);

        ApiCredentials credentials = getCredentials(CoreApplication.sNetworkUtils);

        String hmac;
        try {
            hmac = NetworkUtils.buildHMAC(credentials.token + workDate + time, credentials.pKey);
        } catch (Exception e1) {
            return new WorkOptionList();
        }

        String url;
        try {
            url = hostAddress + "api/work/listAvailable?uniqueId=" + URLEncoder.encode(credentials.token, "UTF-8") +
                    "&workDate=" + URLEncoder.encode(workDate, "UTF-8") +
                    "&timestamp=" + URLEncoder.encode(time, "UTF-8") +
                    "&hmac=" + URLEncoder.encode(hmac, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new WorkOptionList();
        }

        try {
            Response<WorkOptionList> response = api.getService()
                    .getWorkOptions(url)
                    .execute();
            if(response.isSuccessful()) {
                return (response.body() != null) ? response.body() : new WorkOptionList();
            } else {
                return new WorkOptionList();
            }
        } catch (HandlerException.UnauthorizedException e1) {
            // An unauthorized reply forces a token refresh so that a later call uses new
            // credentials; this call still reports the failure through the exception field.
            CoreApplication.sNetworkUtils.retrieveNewToken(true);
            WorkOptionList workOptionList = new WorkOptionList();
            workOptionList.exception = e1;
            return workOptionList;
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            WorkOptionList workOptionList = new WorkOptionList();
            workOptionList.exception = e;
            return workOptionList;
        }
    }

    /**
     * Unlike the signed calls, this sends only the stored device token and the given registration
     * token, with no timestamp or signature. An exception from execute goes to the caller;
     * otherwise the result is the response's success flag.
     */
    private Boolean sendRegistration(final String token) throws Exception {
        ApiCredentials credentials  = getCredentials(CoreApplication.sNetworkUtils);
        Response<Void> response = api.getService()
                .sendRegistration(credentials.token, token)
                .execute();
        return response.isSuccessful();
    }

    /**
     * Authenticates with a stored session instead of a signature. An empty session is refreshed
     * once and, if it is still empty, FALSE is returned without any request. For serial "A1", the
     * serial is placed in the path right after api/Vehicle/. Exceptions from execute reach the
     * caller.
     */
    private Boolean fetchSmartTruckSettings(String deviceSerial) throws Exception {
        Context context = CoreApplication.getsInstance();
        String session = Config.getSession(context.getApplicationContext());

        if (TextUtils.isEmpty(session)) {
            session = Config.refreshSession(context);
            if (TextUtils.isEmpty(session)) return Boolean.FALSE;
        }

        String address = Config.getHostAddress(context.getApplicationContext());
        String corePath = String.format("api/Vehicle/%s/SmartTruckConfig", deviceSerial);
        String url = address +  corePath;

        Response<SmartTruckSettings> response = api.getService()
                .getSmartTruckSettings(url, session)
                .execute();
        boolean isError = false;
        if (response.isSuccessful())  {
            SmartTruckSettings stSettings = response.body();
            // A successful body is handed to the settings handler before TRUE is returned.
            SmartTruckSettingsUtils.handleSmartTruckSettings(stSettings);
            return Boolean.TRUE;
        } else {
            isError = true;
            LogUtil.e(TAG, "SmartTruck settings response failed: " + response.message() + "; "
                    + response.code() );
        }

        // Reached only after an unsuccessful status, so the DVR setup check runs just on that path
        // before FALSE.
        if (isError) SmartTruckSettingsUtils.checkDVRSetup();
        return Boolean.FALSE;
    }

    /**
     * Credential failure from getCredentials is thrown; every other failure returns FALSE. Signing
     * failure posts the token code, encoding failure the encoding code, and unauthorized or I/O
     * failures the network code with a message. A plain unsuccessful status is only logged.
     */
    private Boolean sendVehicleInspectionRequest(final int vid) throws Exception{
        Context context = application.getApplicationContext();
        String time = NetworkUtils.getJSONDate(null);
        String hostAddress = Config.getHostAddress(context);
        ApiCredentials credentials = getCredentials(CoreApplication.sNetworkUtils);
        String vidString = String.valueOf(vid);
        String hmac;
        try {
            hmac = NetworkUtils.buildHMAC(credentials.token + vidString + time, credentials.pKey);
        } catch (Exception e1) {
             LogUtil.e(TAG, "Vehicle inspection failed. Vehicle id: " + vidString, e1);
             bus.post(new AuthenticationEvent(EXCEPTION_LOGIN_TOKEN));
             return Boolean.FALSE;
        }
        String url;
        try {
            url = hostAddress + "api/trip/fetch?&uniqueId=" + URLEncoder.encode(credentials.token, "UTF-8") +
                    "&vId=" + URLEncoder.encode(vidString, "UTF-8") +
                    "&timestamp=" + URLEncoder.encode(time, "UTF-8") +
                    "&hmac=" + URLEncoder.encode(hmac, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            bus.post(new AuthenticationEvent(EXCEPTION_LOGIN_ENCODING));
            return Boolean.FALSE;
        }
        try {
            final String userAgent = NetworkUtils.buildUserAgent(context);
            Response<Void> response = api.getService()
                    .requestVehicleInspection(url, userAgent)
                    .execute();
            if (response.isSuccessful()) {
                return Boolean.TRUE;
            } else {
                LogUtil.e(TAG, "request vehicle inspection response is not successful");
                return Boolean.FALSE;
            }
        } catch (HandlerException.UnauthorizedException e1) {
            // The token is renewed before the event is posted, so a retry triggered by a
            // subscriber uses the new credentials.
            CoreApplication.sNetworkUtils.retrieveNewToken(true);
            bus.post(new AuthenticationEvent(EXCEPTION_LOGIN_NETWORK, "Error getting vehicle inspection - invalid API token"));
            return Boolean.FALSE;
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            bus.post(new AuthenticationEvent(EXCEPTION_LOGIN_NETWORK, "Error getting vehicle inspection - " + e.getMessage()));
            return Boolean.FALSE;
        }
    }

    /**
     * Blocks until the POST finishes. An unsuccessful status or a missing body yields "" rather
     * than an exception.
     */
    public String executePost(String target, String content) throws IOException {
        Response<ResponseBody> response = executePostRaw(target, content).execute();
        return readResponseBody(response);
    }

    /**
     * Returns the Call without running it, so the caller chooses execute or enqueue.
     */
    public Call<ResponseBody> executePostRaw(String target, String content) {
        RequestBody body = RequestBody.create(content, MEDIA_TYPE_JSON);
        return api.getService().executePost(target, body);
    }

    public final String readResponseBody(final Response<ResponseBody> response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            // string() reads the whole body, so the body can be read only once per response.
            return responseBody != null ? responseBody.string() : "";
        } else {
            return "";
        }
    }

    /**
     * On signing or encoding failure, this posts a token or encoding event and returns a default
     * Authentication. setShouldRetry marks the result when the server answered unsuccessfully, or
     * when a failed call was followed by a token refresh that gave valid credentials; either case
     * tells the caller to try again.
     */
    private Authentication authenticate(final String username, final String password) throws Exception {
        Context context = application.getApplicationContext();
        String time = NetworkUtils.getJSONDate(null);
        String hostAddress = Config.getHostAddress(context);

        ApiCredentials credentials = getCredentials(CoreApplication.sNetworkUtils);

        String hmac;
        try {
            // The signature covers token, username, password and time, concatenated in that order.
            hmac = NetworkUtils.buildHMAC(credentials.token + username + password + time,
                    credentials.pKey);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            bus.post(new AuthenticationEvent(EXCEPTION_LOGIN_TOKEN));
            return new Authentication();
        }

        String url;
        try {
            url = hostAddress + "api/init/auth?deviceId=" + URLEncoder.encode(credentials.token, "UTF-8") +
                    "&username=" + URLEncoder.encode(username, "UTF-8") +
                    "&password=" + URLEncoder.encode(password, "UTF-8") +
                    "&timestamp=" + URLEncoder.encode(time, "UTF-8") +
                    "&hmac=" + URLEncoder.encode(hmac, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            bus.post(new AuthenticationEvent(EXCEPTION_LOGIN_ENCODING));
            return new Authentication();
        }

        // Default result kept when no branch replaces it, such as the invalid-core-token case or
        // an unauthorized reply whose refresh still gave invalid credentials.
        Authentication authentication = new Authentication();

        try {
            final String userAgent = NetworkUtils.buildUserAgent(context);
            Response<Authentication> responseAuth = api.getService()
                    .getAuthentication(url, userAgent)
                    .execute();
            if (responseAuth.isSuccessful()) {
                authentication = responseAuth.body();
             } else {
                authentication.setShouldRetry();
            }
        } catch (final HandlerException.UnauthorizedException e) {
            final ApiCredentials apiCredentials = CoreApplication.sNetworkUtils.retrieveNewToken(true);
            if (apiCredentials.areValid()) {
                authentication = new Authentication();
                authentication.setShouldRetry();
            }
        } catch (AuthenticationHandler.InvalidCoreTokenException e) {
            bus.post(new AuthenticationEvent(EXCEPTION_LOGIN_TOKEN));
         } catch (IOException e) {
            // An I/O failure first tries a token refresh. Valid new credentials mean a retry;
            // otherwise the network code is posted with the failure message.
            final ApiCredentials apiCredentials = CoreApplication.sNetworkUtils.retrieveNewToken(true);
            if(apiCredentials.areValid()) {
                authentication = new Authentication();
                authentication.setShouldRetry();
            } else {
                bus.post(new AuthenticationEvent(EXCEPTION_LOGIN_NETWORK, e.getMessage()));
            }
        }
        return authentication;
    }

    /**
     * Stored credentials are used first, and a new token is requested only when they are invalid.
     * If that still gives null or invalid credentials, UnauthorizedException is thrown with the
     * device identifier, so callers never receive credentials that failed areValid.
     */
    public static ApiCredentials getCredentials(final NetworkUtils networkUtils) throws IOException {
        ApiCredentials credentials = Config.getApiCredentials();
        if (!credentials.areValid()) {
            credentials = networkUtils.retrieveNewToken(true);
        }

        if (credentials == null || !credentials.areValid()) {
            throw new HandlerException.UnauthorizedException("Api credentials are invalid. "
                    + "Attempt to retrieved them from the api failed. "
                    + Device.getDeviceIdentifier());
        }
        return credentials;
    }

    /**
     * Static counterpart of the deferred instance calls. It takes the Api explicitly because it
     * has no instance field to use.
     */
    public static Callable<List<WorkHeader>> downloadWorkHeaders(final Api api, final int vehicleId) {
        return () -> fetchWorkHeaders(vehicleId, api);
    }

    /**
     * When any headers arrive, this fetches their details, derives types and address numbers,
     * inserts them into the route-stop repository and returns them. A failed or empty response
     * returns a new empty list and stores nothing. Automatic account sync stays off for the whole
     * download.
     */
    public static List fetchWorkHeaders(final int vehicleId, final Api api) throws Exception {
        CoreApplication coreApp = CoreApplication.getsInstance();
        ApiCredentials credentials = getCredentials(CoreApplication.sNetworkUtils);

        String time = NetworkUtils.getJSONDate(null);
        String hostAddress = Config.getHostAddress();
        // Pause account syncing while the headers are downloaded and stored
        try {
            Account account = ProvisioningUtils.getAccount();
            // Sync for this account's authority is cancelled and master auto-sync disabled. Errors
            // here are only logged, and the download goes ahead.
            if (account != null) ContentResolver.cancelSync(account, "com.dalrolio.android.emobile");
            ContentResolver.setMasterSyncAutomatically(false);
        } catch (final Exception e) {
            LogUtil.e(TAG, e);
        }

        try {
            String url;
            String hmacPrefix;
            // For vehicleId 12 the signature prefix is token+"12" and the path
            // api/work/specified?. For 0 or a negative id it is the token alone with
            // api/work/heads?. The same id, token, time and signature then go into the request's
            // URL parameters.
            if(vehicleId > 0) {
                hmacPrefix = credentials.token + vehicleId;
                url = hostAddress + "api/work/specified?";
            } else {
                hmacPrefix = credentials.token;
                url =  hostAddress + "api/work/heads?";
            }
            final String hmac = NetworkUtils.buildHMAC(hmacPrefix + time, credentials.pKey);
            SimpleRouteRequest request = new SimpleRouteRequest(vehicleId, credentials.token, time, hmac);
            String urlParams = request.getUrlParams();
            url += urlParams;
            Response<List<WorkHeader>> responseHeaders = api.getService()
                    .getWorkHeaders(url)
                    .execute();
            if(responseHeaders.isSuccessful()) {
                List<WorkHeader> workHeaders = responseHeaders.body();
                if (workHeaders != null && workHeaders.size() > 0) {
                    RouteStopRepository repository = new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase());
                    // Maps each header ID to its list position so details can be attached without
                    // scanning. For example, IDs 7 and 9 give {7→0, 9→1}; a duplicate ID keeps its
                    // last position.
                    HashMap<Long, Integer> headerIndexById = new HashMap<>();
                    for (int i = 0; i < workHeaders.size(); i++) {
                        headerIndexById.put(workHeaders.get(i).workHeaderID, i);
                    }
                    // The details request reuses the same id, token, time and signature as the
                    // header request.
                    workHeaders = downloadWorkDetails(api, new SimpleRouteRequest(vehicleId, credentials.token, time, hmac), workHeaders, headerIndexById);
                    // Runs after details are attached, because the WO_SINGLE choice depends on the
                    // detail count. It also runs before the insert, so stored rows carry the
                    // derived values.
                    workHeaders =  updateHeaderTypes(workHeaders);
                    repository.insertWorkHeader(workHeaders.toArray(new WorkHeader[0]));
                    return workHeaders;
                }
            }
            return new ArrayList();
        } finally {
            // Account syncing is turned back on whatever the outcome, before a failure goes to
            // the caller.
            ContentResolver.setMasterSyncAutomatically(true);
        }
    }

    /**
     * Changes the headers in place and returns the same list.
     */
    public static List<WorkHeader> updateHeaderTypes(List<WorkHeader> headers) {
        LogUtil.i(TAG, "Updating headers work type and address numbers...");

        for (WorkHeader workHeader : headers) {
            WorkTypes workTypes = workHeader.getWorkTypeEnum();
            // A WO header with exactly one detail becomes WO_SINGLE; with zero or several details
            // it stays WO.
            if (workTypes == WorkTypes.WO) {
                if (workHeader.details != null && workHeader.details.size() == 1) {
                    workHeader.workType = WorkTypes.WO_SINGLE.name();
                }
            }

            // The leading word of the address becomes addressNumber. "120 Main St" gives 120. For
            // "Main St", "Main" fails to parse and the field is left as it was. "120" alone has no
            // space, so index is -1 and it is skipped.
            if (!TextUtils.isEmpty(workHeader.siteAddress)) {
                int index  = workHeader.siteAddress.indexOf(' ');
                if (index > -1) {
                    String numberString = workHeader.siteAddress.substring(0, index);
                    try {
                        workHeader.addressNumber = Integer.parseInt(numberString);
                    } catch (Exception nfe) {
                        // ok to not parse sometimes
                    }
                }
            }
        }
        return headers;
    }

    /**
     * Signs the details request with the same URL parameters as the headers. On an unsuccessful
     * status or IOException, the headers come back unchanged, without details.
     */
    public static List<WorkHeader> downloadWorkDetails(final Api api,
                                                        final SimpleRouteRequest request,
                                                        final List<WorkHeader> result,
                                                        final HashMap<Long, Integer> headerIndexById) {
        final String hostAddress = Config.getHostAddress();
        try {
            String url = String.format("%s%s%s", hostAddress, "api/work/details?", request.getUrlParams());
            Response<List<WorkDetail>> response = api.getService().getWorkDetails(url).execute();
            if (response.isSuccessful()) {
                List<WorkDetail> workDetails = response.body();
                return attachWorkDetails(result, workDetails, headerIndexById);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "internalDownloadWorkDetails: " + e);
        }
        return result;
    }

    /**
     * Expects every detail's workHeaderId to be a key in headerIndexById and every header's
     * details list to exist. Details are appended in response order; a detail with workHeaderId 9
     * and map {7→0, 9→1} goes to result.get(1).
     */
    public static List<WorkHeader> attachWorkDetails(final List<WorkHeader> result,
                                                      final List<WorkDetail> workDetails,
                                                      final HashMap<Long, Integer> headerIndexById) {
        for (WorkDetail workDetail : workDetails) {
            int headerIndex = headerIndexById.get(workDetail.workHeaderId);
            WorkHeader header = result.get(headerIndex);
            WorkTypes workTypes = header.getWorkTypeEnum();

            if (workTypes == WorkTypes.PRETRIP || workTypes == WorkTypes.POSTTRIP) {
                // Details under pre-trip or post-trip headers are flagged as inspections.
                workDetail.isInspection = true;
            }
            header.details.add(workDetail);
        }
        return result;
    }

    /**
     * The callable runs once per subscription, on the subscribing thread. It emits its one result
     * then completes, or logs the exception and signals onError. BUFFER holds the item until
     * downstream requests it.
     */
    public static <T> Flowable<T> makeFlowable(final Callable<T> callable){
        return Flowable.create(emitter -> {
                    try {
                        emitter.onNext(callable.call());
                        emitter.onComplete();
                    } catch (final Exception e) {
                        LogUtil.e(TAG, "Error reading from the API", e);
                        emitter.onError(e);
                    }
        }, BackpressureStrategy.BUFFER);
    }

}
