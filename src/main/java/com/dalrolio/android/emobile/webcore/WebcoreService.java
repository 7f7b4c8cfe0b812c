/*
 * Declares the Retrofit endpoints that Api turns into a working client. Each method returns a
 * Call, and nothing is sent until the caller executes or enqueues it. Most methods take a relative
 * or absolute @Url from the caller, so their paths are built elsewhere. Five methods have fixed
 * paths resolved against the base address: setup/key, setup/device, auth/requestToken, the GCM
 * registration and Utilities/LeedElements. Authorization and User-Agent are sent per call only
 * where declared as parameters. @Keep stops code shrinking from removing or renaming the
 * interface, which Retrofit's reflection depends on.
 */
package com.dalrolio.android.emobile.webcore;

import androidx.annotation.Keep;

import com.dalrolio.android.emobile.db.entity.FileData;
import com.dalrolio.android.emobile.db.entity.OrderPriority;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.entity.S3Uplink;
import com.dalrolio.android.emobile.io.Ably.TokenDetailsWireModel;
import com.dalrolio.android.emobile.io.model.Authentication;
import com.dalrolio.android.emobile.io.model.ChatResponse;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Configuration;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.RouteInfo;
import com.dalrolio.android.emobile.io.model.SmartTruckSettings;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.User;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.io.model.VendorCode;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkOptionList;
import com.dalrolio.android.emobile.webcore.models.ApiHealth;
import com.dalrolio.android.emobile.webcore.models.ApiKey;
import com.dalrolio.android.emobile.webcore.models.ApiToken;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.Device;
import com.dalrolio.android.emobile.webcore.models.DeviceRequest;
import com.dalrolio.android.emobile.webcore.models.FacilityScaleTicket;
import com.dalrolio.android.emobile.webcore.models.GenericRequest;
import com.dalrolio.android.emobile.webcore.models.LeedElementWireModel;
import com.dalrolio.android.emobile.webcore.models.ScaleWeight;
import com.dalrolio.android.emobile.webcore.models.SegmentVehicleLocation;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;
import com.dalrolio.android.emobile.webcore.models.SessionResult;
import com.dalrolio.android.emobile.webcore.models.TokenRequest;
import com.dalrolio.android.emobile.webcore.models.TokenResponse;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

@Keep
public interface WebcoreService {

    @GET("setup/key")
    Call<ApiKey> getKey(@Query("deviceIdentifier") String deviceIdentifier);

    @GET
    Call<Configuration> getConfigurations(@Url String url);

    @GET
    Call<List<Vendor>> getVendors(@Url String url);

    @GET
    Call<List<VendorCode>> getVendorCodes(@Url String url);

    @GET
    Call<List<Code>> getCodes(@Url String url);

    @GET
    Call<List<User>> getUsers(@Url String url);

    @GET
    Call<List<Status>> getStatuses(@Url String url);

    @GET
    Call<List<Vehicle>> getVehicles(@Url String url);

    /**
     * Call<Void> discards any response body, so success shows only in the status code.
     */
    @POST("setup/device")
    Call<Void> sendDevice(@Body Device device);

    @GET
    Call<WorkOptionList> getWorkOptions(@Url String url);

    @GET
    Call<List<WorkHeader>> getWorkHeaders(@Url String url);

    @GET
    Call<List<WorkDetail>> getWorkDetails(@Url String url);

    @GET
    Call<List<RouteInfo>> getRouteInfo(@Url String url);

    /**
     * A null authorization argument leaves the header out of the request rather than sending an
     * empty one.
     */
    @GET
    Call<RouteExtra> getRouteExtras(@Url String url, @Header("Authorization") String authorization);

    @GET
    Call<List<InventoryItem>> getInventory(@Url String url);

    @GET
    Call<List<OrderPriority>> getOrderPriorities(@Url String url, @Header("Authorization") String authorization);

    /**
     * Gson serialises the public fields DeviceIdentifier, hmac and timestamp of GenericRequest as
     * the JSON body.
     */
    @POST("auth/requestToken")
    Call<ApiToken> getToken(@Body GenericRequest hmacRequest);

    @GET
    Call<S3Uplink> getUploadUrl(@Url String url, @Header("Authorization") String authorization);

    /**
     * Raw POST: the caller supplies a ready RequestBody and gets the unparsed ResponseBody, which
     * must be closed after reading.
     */
    @POST
    Call<ResponseBody> executePost(@Url String url, @Body RequestBody body);

    /**
     * The token is URL-encoded into the path segment, while regId travels as a query parameter.
     */
    @POST("api/GCM/Register/{deviceToken}")
    Call<Void> sendRegistration(@Path("deviceToken") String deviceToken, @Query("regId")String regId);

    /**
     * The event list goes as a JSON array in the body, while the identifier, timestamp and hmac
     * travel in the query string.
     */
    @POST
    Call<Void> newEventLog(@Url String url, @Query("uniqueId") String uniqueId, @Query("timestamp") String timestamp, @Query("hmac") String hmac, @Body List<Event> eventRecords);

    @POST
    Call<SessionResult> createDeviceSession(@Url String url, @Body DeviceRequest deviceRequest);

    @POST
    Call<Void> sendLocation(@Url String url, @Body SegmentVehicleLocation location);

    /**
     * Parameter order does not matter to Retrofit, only the annotations do, so here the header
     * comes after the body.
     */
    @POST
    Call<FileData> sendFileData(@Url String url, @Body FileData fileData, @Header("Authorization") String authorization);

    @GET
    Call<TokenDetailsWireModel> getFacilityFeedToken(@Url String url, @Header("Authorization") String authorization);

    @GET
    Call<List<InventoryItem>> getEquipments(@Url String url, @Header("Authorization") String authorization);

    @GET
    Call<List<ClientFacility>> getFacilities(@Url String url, @Header("Authorization") String authorization);

    @GET
    Call<ScaleWeight> getFacilityCurrentWeight(@Url String url, @Header("Authorization") String authorization);

    /**
     * Creates a ticket with POST; updateFacilityWeightTicket sends the same body type with PUT,
     * and both parse the server's ticket from the reply.
     */
    @POST
    Call<FacilityScaleTicket> createFacilityWeightTicket(@Url String url, @Header("Authorization") String authorization, @Body FacilityScaleTicket facilityScaleTicket);

    @PUT
    Call<FacilityScaleTicket> updateFacilityWeightTicket(@Url String url, @Header("Authorization") String authorization, @Body FacilityScaleTicket facilityScaleTicket);

    @GET
    Call<SmartTruckSettings> getSmartTruckSettings(@Url String url, @Header("Authorization") String authorization);

    /**
     * Each of these three settings posts uses its own nested SmartTruckSettings type as the body.
     */
    @POST
    Call<Void> postSmartTruckSettingsAssumptive(@Url String url, @Header("Authorization") String authorization, @Body SmartTruckSettings.SmartTruckSettingsAssumptivePost settings);

    @POST
    Call<Void> postSmartTruckSettingsDvr(@Url String url, @Header("Authorization") String authorization, @Body SmartTruckSettings.SmartTruckSettingsDvrPost settings);

    @POST
    Call<Void> postSmartTruckSettingsActuator(@Url String url, @Header("Authorization") String authorization, @Body SmartTruckSettings.SmartTruckSettingsActuatorPost settings);

    @POST
    Call<Void> postChatResponse(@Url String url, @Body ChatResponse payload);

    @GET
    Call<List<ServiceOrderWireModel>> getServiceOrdersForDriver(@Url String url, @Header("Authorization") String authorization);

    /**
     * These four calls send a caller-chosen User-Agent and no Authorization parameter.
     */
    @GET
    Call<Authentication> getAuthentication(@Url String url, @Header("User-Agent") String userAgent);

    @GET
    Call<ApiKey> getApiKeyResponse(@Url String url, @Header("User-Agent") String userAgent);

    /**
     * Returns the raw body, which the caller must read and close itself.
     */
    @GET
    Call<ResponseBody> confirmMessageBatch(@Url String url, @Header("User-Agent") String userAgent);

    @GET
    Call<Void> requestVehicleInspection(@Url String url, @Header("User-Agent") String userAgent);

    @GET
    Call<Void> touchNode(@Url String url);

    @GET
    Call<ApiHealth> getApiHealth(@Url String url);

    /**
     * Fixed path resolved against the base address, with only the authorization header supplied
     * per call.
     */
    @GET("Utilities/LeedElements")
    Call<List<LeedElementWireModel>> getLeedElements(@Header("Authorization") String authorization);

    /**
     * Posts a TokenRequest and parses the reply as a TokenResponse.
     */
    @POST
    Call<TokenResponse> pullObcToken(@Url String url, @Body TokenRequest request);
}
