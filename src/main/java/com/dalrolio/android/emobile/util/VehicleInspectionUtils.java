/*
 * Downloads the daily inspection (DVIR) lines for the current vehicle through a signed GET
 * request, turns them into a small HTML page, stores that page per vehicle and shows it in a
 * web-view dialog. showDailyVehicleInspectionReport reads the stored page from the repository;
 * when none exists, its callback hands a WorkContainer to requestDVIRUpdate, which subscribes to
 * container.getDVIR on the main thread and passes the outcome to handleDVIRResult. With data, that
 * method calls showDailyVehicleInspectionReport again to read the newly stored page.
 * requestDVIRUpdate sets the shared context field that handleDVIRResult checks, and the
 * disposables composite holds subscriptions until a result is handled.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.callback.LoadDVIRCallback;
import com.dalrolio.android.emobile.db.entity.DVIRData;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.io.model.InspectionItem;
import com.dalrolio.android.emobile.io.model.VehicleInspectionReport;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * Utility class responsible for getting the get fleet daily inspection vehicle report data, parsing
 * it and preparing/showing the data on the screen
 */
public class VehicleInspectionUtils {

    private static final String TAG = "VehInspectionUtils";

    public final VehicleRepository vehicleRepository;

    /**
     * Context.
     */
    public Context context;

    public AppDatabase database;

    /**
     * Subscriber for Rx responses.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Constructor to access dao and executors.
     */
    public VehicleInspectionUtils() {
        final CoreApplication instance = CoreApplication.getsInstance();
        database = instance.getDatabase();
        // Instance methods read stored reports through this repository; the static fetch path
        // builds its own.
        vehicleRepository = new VehicleRepository(instance.getExecutors(), database);
    }

    /**
     * Gets formatted DVIR data and stores it for the current vehicle.
     *
     * @param context the context.
     */
    public static String fetchDVIRHtml(Context context) throws Exception {
        NetworkUtils.ApiCredentials apiCredentials = Config.getApiCredentials();
        int vehicleNumber = CoreUtils.getVehicle(context);
        String jsonDate = NetworkUtils.getJSONDate(null);
        String urlName = Config.getHostAddress(context);
        String uniqueId = apiCredentials.token;
        String hmacKey = apiCredentials.pKey;
        String url, hmacString;
        try {
            // The signature covers the token, the vehicle number and the timestamp, in that order.
            // Those same three values go into the query string next to it. Any failure returns an
            // empty string, which handleDVIRResult treats as a failed download.
            hmacString = NetworkUtils.buildHMAC(uniqueId + vehicleNumber + jsonDate, hmacKey);
        } catch (Exception e) {
            LogUtil.e(TAG, "getDVIRData: ", e);
            return "";
        }

        try {
            // Each value is URL-encoded as UTF-8; appending an empty string turns the int vehicle
            // number into text first.
            url = urlName + "api/trip/dvir?vId=" +
                    URLEncoder.encode(vehicleNumber + "", "UTF-8") +
                    "&uniqueId=" + URLEncoder.encode(uniqueId, "UTF-8") +
                    "&timestamp=" + URLEncoder.encode(jsonDate, "UTF-8") +
                    "&hmac=" + URLEncoder.encode(hmacString, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            return "";
        }

        String result;
        try {
            result = CoreApplication.sNetworkUtils.executeGet(url);
        } catch (IOException i) {
            LogUtil.e(TAG, "getDVIRData: ", i);
            return "";
        }

        // Wraps the body in an object with a lines field so Gson can map it onto
        // VehicleInspectionReport. For example, [{"item":"Brakes"}] becomes { lines:
        // [{"item":"Brakes"}]}. Gson's lenient string parsing accepts the unquoted key.
        String response = "{ lines: " + result + "}";
        Gson gson = new Gson();

        LogUtil.i(TAG, "DVIR response: " + response);

        // If parsing fails, this stays null and the page ends up as an empty body, which is still
        // stored.
        VehicleInspectionReport vehReport = null;
        try {
            vehReport = gson.fromJson(
                    response, VehicleInspectionReport.class);
        } catch (IllegalStateException | JsonParseException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        String formattedDvir = "<html><body>";

        try {
            if (vehReport != null) {
                for (InspectionItem item : vehReport.lines) {
                    // A line that is exactly one space becomes a line break, and every other line
                    // is HTML-escaped inside a div. For example, "Brakes OK", " ", "Tires" gives
                    // <div>Brakes OK</div><br/><div>Tires</div>.
                    if (item.item.equals(" ")) {
                        formattedDvir += "<br/>";
                    } else {
                        formattedDvir += "<div>" + TextUtils.htmlEncode(item.item) + "</div>";
                    }
                }
            }
        } catch (NullPointerException e) {
            // there was an issue parsing the json it seems
        }
        formattedDvir += "</body></html>";
        CoreApplication instance = CoreApplication.getsInstance();
        VehicleRepository vehicleRepository = new VehicleRepository(
                instance.getExecutors(), instance.getDatabase());
        // The page is stored under the vehicle number even when it is empty.
        vehicleRepository.insertDvir(vehicleNumber, formattedDvir);
        return formattedDvir;
    }

    /**
     * Handles dvir result.
     *
     * @param newContext the context
     * @param dvireq     the req
     * @param showIfDvir boolean to show DVIR
     * @param result     the result
     * @throws Throwable the throwable
     */
    private void handleDVIRResult(String dvireq, Context newContext, boolean showIfDvir,
                                  String result) throws Throwable {
        // An empty result means the download or subscription failed. Without a notice, a toast is
        // shown unless the activity is finishing; this cast requires newContext to be an Activity.
        // With a notice, the notice text is shown instead.
        if (TextUtils.isEmpty(result)) {
            if (TextUtils.isEmpty(dvireq)) {
                if (!((Activity) newContext).isFinishing()) {
                    Toast.makeText(newContext,
                            "Sorry. An error occurred while downloading the DVIR. Please try again.",
                            Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                WebViewPopUpWindow.showWebViewWindow(newContext, dvireq);
            }
        } else {
            // Tests the context field set by requestDVIRUpdate but casts newContext; both hold the
            // same object in that flow. Showing the report re-reads it from the repository rather
            // than using result.
            if (context instanceof FragmentActivity &&
                    (!TextUtils.isEmpty(dvireq) || showIfDvir)) {
                FragmentActivity context = (FragmentActivity) newContext;
                showDailyVehicleInspectionReport(context);
            } else {
                // No UI is shown on this branch; the case is logged only when a notice was passed.
                if (dvireq != null) {
                    LogUtil.d(TAG, "DVIR issue - We have data but no Activity!?!");
                }
            }
        }

        // Clearing releases finished subscriptions while the composite stays usable for later ones.
        disposables.clear();
    }

    /**
     * Send requests for updates to DVIR remotely.
     *
     * @param context       the context
     * @param container     the container
     * @param dvireq        the dvireq
     * @param showIfDvirIcon the show if dvir icon clicked
     */
    public void requestDVIRUpdate(final Context context, final WorkContainer container,
                                  final String dvireq, final boolean showIfDvirIcon) {
        LogUtil.i(TAG, "requestDVIRUpdate");
        this.context = context;
        // Observed on the main thread because handleDVIRResult shows toasts and dialogs. An error
        // is routed as an empty result, so the notice or toast still appears.
        Disposable dvirDisposable = container.getDVIR(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleDVIRResult(dvireq, context, showIfDvirIcon, data),
                        throwable -> {
                            LogUtil.e(TAG, "requestDVIRUpdate: " + throwable);
                            handleDVIRResult(dvireq, context, showIfDvirIcon, "");
                        });
        // Kept until handleDVIRResult clears the composite.
        disposables.add(dvirDisposable);
    }

    /**
     * Method to show vehicles (DVIR) daily inspection option data.
     */
    public void showDailyVehicleInspectionReport(FragmentActivity activity) {
        try {
            final int vehicleNumber = CoreUtils.getVehicle(
                    CoreApplication.getsInstance().getApplicationContext());
            vehicleRepository.getDVIR(vehicleNumber, new LoadDVIRCallback() {
                @Override
                public void onDataNotAvailable(WorkContainer container) {
                    // When nothing is stored, the error notice is passed as dvireq. A failure then
                    // shows the notice, and success re-enters this method because a non-empty
                    // notice passes the FragmentActivity branch.
                    final String dvireq = activity.getString(R.string.DVIRErrorNotice);
                    requestDVIRUpdate(activity, container, dvireq, false);
                }

                @Override
                public void onStateLoaded(DVIRData data) {
                    // The stored HTML is shown as is, without another download.
                    WebViewPopUpWindow.showWebViewWindow(activity, data.getReport());
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "DVIR Data", e);
        }
    }

    /**
     * Gets (downloads) latest DVIR data - returns formatted HTML.
     *
     * @param context the context.
     */
    public static Callable<String> getDVIRData(final Context context) {
        // Nothing runs until the Callable is called, and it then blocks on network and parsing in
        // the calling thread.
        return () -> VehicleInspectionUtils.fetchDVIRHtml(context);
    }
}
