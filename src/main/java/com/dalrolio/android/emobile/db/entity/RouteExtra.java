/*
 * Route-level settings fetched from the server for one route history id and stored as a Room row
 * keyed by routeId. downloadRouteExtras sends an authenticated request, and Gson fills the private
 * fields by their SerializedName keys. The result reaches the caller only through the DelagateUtil
 * callbacks. fromRouteExtras then copies a downloaded instance field by field into a new one. Room
 * reads and writes the private fields through the matching getters and setters.
 */
package com.dalrolio.android.emobile.db.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.util.DelagateUtil;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.webcore.Api;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Entity
public class RouteExtra {

    /**
     * SerializedName only affects JSON parsing; Room still names the column after the Java field.
     */
    @SerializedName("RTH_ID") @PrimaryKey @NonNull
    private String routeId;

    @SerializedName("MAT_TRN_CDE_ID")
    private int materialTransCodeId;

    @SerializedName("MAT_VDR_ID")
    private int materialVendorId;

    @SerializedName("RTE_TYP_GUID")
    private String routeTypeGuid;

    @SerializedName("SkipStatus")
    private int skipStatus;

    @SerializedName("DURATION")
    private float duration;

    @SerializedName("ScheduledStart")
    private String scheduledStart;

    @SerializedName("ScheduledEnd")
    private String scheduledEnd;

    @SerializedName("TareRequired")
    private boolean tareRequired;

    //Methods
    public static void downloadRouteExtras(int historyId, DelagateUtil delagateUtil) {
        LogUtil.d("RouteExtra", "downloadRouteExtras: ");
        Context context = CoreApplication.getsInstance().getApplicationContext();
        String driverSession = Config.getSession(context);

        // When no session is stored, no request is made and onError(0) is called on the calling
        // thread before the method returns.
        if (TextUtils.isEmpty(driverSession)) {
            delagateUtil.onError(0);
            return;
        }

        // Fills the path template, e.g. historyId 42 gives "api/Routes/42". The result is appended
        // directly to the host address, so that address must already end with a slash.
        String urlAction = "api/Routes/{historyId}"
                .replace("{historyId}", String.valueOf(historyId));

        String routesUrl = Config.getHostAddress(context) +urlAction;

        // The session string is passed to the service call together with the full URL.
        Call<RouteExtra> call = new Api(context).getService().getRouteExtras(routesUrl, driverSession);

        // enqueue runs the request off the calling thread and returns at once. Retrofit on Android
        // delivers the result later to this callback on the main thread.
        call.enqueue(new Callback<RouteExtra>() {
            @Override
            public void onFailure(Call<RouteExtra> call, Throwable t) {
                // A network or parsing failure is only logged; neither delegate method is called.
                LogUtil.e("RouteExtra", t);
            }

            @Override
            public void onResponse(Call<RouteExtra> call, Response<RouteExtra> response) {
                // Only a successful response with a non-null body reaches onSuccess, and only a
                // 401 reaches onError. Other status codes and an empty body end without any
                // callback.
                if (response.isSuccessful()) {
                    RouteExtra extras = response.body();

                    if (extras != null) {
                        delagateUtil.onSuccess(extras);
                    }
                } else if (response.code() == 401){
                    delagateUtil.onError(response.code());
                }
            }
        });

    }

    public static RouteExtra fromRouteExtras(RouteExtra download) {
        // Builds a new instance with all nine fields copied from the download and leaves the
        // argument unchanged. A null argument throws NullPointerException.
        RouteExtra flattend = new RouteExtra();
        flattend.setRouteId(download.routeId);
        flattend.setMaterialVendorId(download.materialVendorId);
        flattend.setMaterialTransCodeId(download.materialTransCodeId);
        flattend.setDuration(download.duration);
        flattend.setRouteTypeGuid(download.routeTypeGuid);
        flattend.setScheduledStart(download.scheduledStart);
        flattend.setScheduledEnd(download.scheduledEnd);
        flattend.setSkipStatus(download.skipStatus);
        flattend.setTareRequired(download.tareRequired);
        return flattend;
    }

    //Accessors
    public float getDuration() {
        return duration;
    }

    public int getMaterialTransCodeId() {
        return materialTransCodeId;
    }

    public int getMaterialVendorId() {
        return materialVendorId;
    }

    @NonNull
    public String getRouteId() {
        return routeId;
    }

    public String getRouteTypeGuid() {
        return routeTypeGuid;
    }

    public String getScheduledEnd() {
        return scheduledEnd;
    }

    public String getScheduledStart() {
        return scheduledStart;
    }

    public int getSkipStatus() {
        return skipStatus;
    }

    public boolean isTareRequired() {
        return tareRequired;
    }

    //Mutators
    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setMaterialTransCodeId(int materialTransCodeId) {
        this.materialTransCodeId = materialTransCodeId;
    }

    public void setMaterialVendorId(int materialVendorId) {
        this.materialVendorId = materialVendorId;
    }

    public void setRouteId(@NonNull String routeId) {
        this.routeId = routeId;
    }

    public void setRouteTypeGuid(String routeTypeGuid) {
        this.routeTypeGuid = routeTypeGuid;
    }

    public void setScheduledEnd(String scheduledEnd) {
        this.scheduledEnd = scheduledEnd;
    }

    public void setScheduledStart(String scheduledStart) {
        this.scheduledStart = scheduledStart;
    }

    public void setSkipStatus(int skipStatus) {
        this.skipStatus = skipStatus;
    }

    public void setTareRequired(boolean tareRequired) {
        this.tareRequired = tareRequired;
    }

}
