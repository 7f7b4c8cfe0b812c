/*
 * Checks the WebCore API in two ways. fetchApiHealth calls the device service status endpoint and
 * turns the HTTP outcome into an ApiHealth with either an online flag or a message. touchNode
 * calls the init/touch endpoint and returns the raw status code. doHealthCheck and checkNode wrap
 * these for deferred or reactive use. reportHealthResult maps an ApiHealth status code to display
 * text, and for the three failure codes it stores a HEALTH_CHECK event locally through
 * notifyEnCORE.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.ApiHealth;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Static helpers for checking the health of the WebCore API.
 */
public class HealthUtils {

    public static final String TAG = HealthUtils.class.getSimpleName();

    /**
     * Lint restricts ints annotated with this to the four values. SOURCE retention removes the
     * annotation from the compiled code, so nothing checks the values at runtime.
     */
    @IntDef({
            HealthStatus.HEALTHY,
            HealthStatus.WEBCORE_OFFLINE,
            HealthStatus.HAULER_DB_FAILURE,
            HealthStatus.HAULER_READ_ONLY_DB_FAILURE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface HealthStatus {
        int HEALTHY = 200;
        int WEBCORE_OFFLINE = 500;
        int HAULER_DB_FAILURE = 507;
        int HAULER_READ_ONLY_DB_FAILURE = 508;
    }

    /**
     * Calls the device service status endpoint and returns a health object
     * indicating the results of the health check.
     *
     * @return healthObject
     * @throws Exception
     */
    public static ApiHealth fetchApiHealth(String imei) throws Exception {
        ApiHealth apiHealth = new ApiHealth();
        Context context = CoreApplication.getsInstance().getApplicationContext();

        // The identifier is URL-encoded as the query value. UTF-8 is a charset every Java platform
        // must support, so the raw fallback applies only if encoding throws.
        String path = "api/device/serviceStatus?identifier=";
        String url = Config.getHostAddress(context) + path;

        try {
            url += URLEncoder.encode(imei, "UTF-8");
        } catch (UnsupportedEncodingException encodingException) {
            url += imei;
        }

        try {
            Api webCoreApi = new Api(context, 45);
            Call<ApiHealth> request = webCoreApi.getService().getApiHealth(url);
            Response<ApiHealth> response = request.execute();

            // A 204 counts as successful but has no body, so it is sent to the switch. There it is
            // marked online instead of replacing apiHealth with an empty body.
            if (response.isSuccessful() && response.code() != 204) {
                apiHealth = response.body();
            } else {

                // Each failing code sets a message, for example 503 gives "Webcore API is
                // experiencing issues (503)." That message is what stops the online flag from
                // being set below.
                switch (response.code()) {
                    case 204:
                        LogUtil.i(TAG, response.message());
                        apiHealth.setOnline(true);
                        break;
                    case 400:
                        apiHealth.setMessage("Webcore API responded with an error (400).");
                        LogUtil.e(TAG, response.message());
                        break;
                    case 401:
                        apiHealth.setMessage("Webcore API indicates your device is unauthorized (401).");
                        LogUtil.e(TAG, response.message());
                        break;
                    case 404:
                        apiHealth.setMessage("Webcore API failed a health check (404).");
                        LogUtil.e(TAG, response.message());
                        break;
                    case 500:
                        apiHealth.setMessage("Webcore API responded with an error (500).");
                        LogUtil.e(TAG, response.message());
                        break;
                    default:
                        apiHealth.setMessage("Webcore API is experiencing issues (" + response.code() + ").");
                        LogUtil.e(TAG, response.message());
                        break;
                }
            }
        } catch (Exception ex) {
            // Returning here skips the empty-message check, so an exception never marks the result
            // online.
            apiHealth.setMessage("Webcore API is experiencing issues.");
            LogUtil.e(TAG, ex.getMessage());
            return apiHealth;
        }

        // No exceptions thrown and no error message set, it's online.
        if (TextUtils.isEmpty(apiHealth.getMessage())) {
            apiHealth.setOnline(true);
        }

        return apiHealth;
    }

    /**
     * The health request runs on the computation scheduler once the returned Flowable is
     * subscribed.
     */
    public static Flowable<ApiHealth> doHealthCheck(String imei) {
        return WebCoreApi.makeFlowable(createHealthCheckCallable(imei))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * No request is made until call() is invoked.
     */
    public static Callable<ApiHealth> createHealthCheckCallable(final String imei) {
        return new Callable<ApiHealth>() {
            @Override
            public ApiHealth call() throws Exception {
                return HealthUtils.fetchApiHealth(imei);
            }
        };
    }

    /**
     * The annotation documents the expected values, but any HTTP code is returned unchanged, for
     * example 404. The device token is appended without encoding, and exceptions from execute
     * propagate to the caller.
     */
    @HealthStatus
    public static Integer touchNode(Api api) throws Exception {
        NetworkUtils.ApiCredentials creds = Config.getApiCredentials();

        String path = "api/init/touch?deviceToken=";
        String url = Config.getHostAddress() + path + creds.token;

        Call<Void> request = api.getService().touchNode(url);
        Response<Void> response = request.execute();

        LogUtil.d(TAG, "Touch node response code : " + response.code());

        return response.code();
    }

    /**
     * Checks the state of the API and returns an error message if applicable.
     */
    public static String reportHealthResult(ApiHealth result) {
        // The WEBCORE_OFFLINE branch sets no text, so it returns "" even though it records an
        // event.
        String text = "";
        LogUtil.i(TAG, "API Health Check result: " + result.toString());

        // Only the 500, 507 and 508 branches call notifyEnCORE; HEALTHY and unhandled codes only
        // log.
        switch (result.getStatusCode()) {
            case HealthStatus.HEALTHY:
                LogUtil.i(TAG, "API at " + Config.getHostAddress() + " is healthy");
                text = "Healthy";
                break;
            case HealthStatus.WEBCORE_OFFLINE:
                LogUtil.e(TAG, "API at " + Config.getHostAddress() +
                        " returned with Error 500. The primary WebCore database is offline or unreachable.");
                notifyEnCORE(result);
                break;
            case HealthStatus.HAULER_DB_FAILURE:
                LogUtil.e(TAG, "API at " + Config.getHostAddress() +
                        " returned with error code: " + result.getStatusCode() +
                        ". The EnCORE DB is offline at haulers.");
                notifyEnCORE(result);
                text = "Status code : " + result.getStatusCode() + ". Offline at haulers.";
                break;
            case HealthStatus.HAULER_READ_ONLY_DB_FAILURE:
                LogUtil.e(TAG, "API at " + Config.getHostAddress() +
                        " returned with status code: " + result.getStatusCode());
                notifyEnCORE(result);
                text = "Status code : " + result.getStatusCode() + ". Hauler read only DB failure.";
                break;
            default:
                LogUtil.i(TAG, "Unhandled status code: " + result.getStatusCode());
                text = "Status code : " + result.getStatusCode() + ". Unhandled status code.";
                break;
        }

        return text;
    }

    /**
     * Creates a health check event from the result and stores it.
     *
     * @param result The error data
     */
    public static void notifyEnCORE(ApiHealth result) {
        // Only the event type and dataAlpha are overwritten on the event from
        // EventUtils.getLoadedEvent(). A null result still records an event with the text "null
        // health".
        Event appHealthEvent = EventUtils.getLoadedEvent();
        appHealthEvent.eventType = EventType.HEALTH_CHECK;

        if (result != null) {
            appHealthEvent.dataAlpha = result.toString();
        } else {
            appHealthEvent.dataAlpha = "null health";
        }

        CoreApplication context = CoreApplication.getsInstance();
        // A new repository is built on each call from the application's executors and database,
        // and the event is stored through insertEvents.
        RouteDefaultsRepository repo = new RouteDefaultsRepository(
                context.getExecutors(), context.getDatabase());
        repo.insertEvents(appHealthEvent);
    }

    /**
     * Creates a callable that touches the node with the device's token.
     */
    public static Callable<Integer> checkNode(final Api api) {
        // touchNode runs only when call() is invoked, using the Api passed in here.
        return new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return HealthUtils.touchNode(api);
            }
        };
    }

}
