/*
 * Moves the vehicle's SmartTruck configuration between the server and the device, for DVR,
 * actuator and assumptive-service settings. Inbound, handleSmartTruckSettings writes a received
 * payload into repositories and the CameraUtils, ActuatorUtils and AssumptiveServiceUtils
 * settings. Outbound, send() starts three independent chains that read those same stores, fill a
 * POST body and enqueue a Retrofit call, and zips their three booleans through allSucceeded into
 * one result. The static repositories are shared by both directions, and the settingsInProgress
 * flag makes send() skip posting while an inbound payload is being applied.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.entity.ActuatorWire;
import com.dalrolio.android.emobile.db.entity.DvrCamConfig;
import com.dalrolio.android.emobile.db.entity.DvrStatus;
import com.dalrolio.android.emobile.db.entity.DvrWifi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.io.model.SmartTruckSettings;
import com.dalrolio.android.emobile.webcore.Api;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmartTruckSettingsUtils {
    /**
     * These statics are created when the class is first loaded, so CoreApplication.getsInstance()
     * must already return the running application by then.
     */
    public static final CoreApplication app = CoreApplication.getsInstance();
    public static RouteDefaultsRepository routeDefaultsRepository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
    public static final RouteStopRepository routeStopRepository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
    public static final VehicleRepository vehicleRepository = new VehicleRepository(app.getExecutors(), app.getDatabase());
    /**
     * Set to true for the synchronous body of handleSmartTruckSettings and reset in its finally
     * block. While it is true, send() reports success without contacting the server.
     */
    public static boolean settingsInProgress = false;

    /**
     * Only checks and logs, and changes nothing. When DVR is enabled, it asynchronously looks up
     * the DvrWifi rows for the current vehicle and logs a notice if none exist.
     */
    public static void checkDVRSetup() {
        Context context = app.getApplicationContext();
        if (CameraUtils.getDVREnabled()) {
            String vehicleId = String.valueOf(CoreUtils.getVehicle(context));
            routeDefaultsRepository.getDvrWifi(vehicleId, dvrWifis -> {
                if (dvrWifis.size() <= 0) {
                    LogUtil.ilt("SmartTruckSettingsUtils", "Global DVR settings not found. Please configure DVR manually for this vehicle.");
                }
            });
        }
    }

    /**
     * A null payload only triggers the DVR check. Otherwise the dvr, actuator and assumptive
     * sections are each applied when present. Each section's enabled flag is always stored, but
     * its detail values are written only when enabled, so disabling a feature leaves its earlier
     * details in place.
     */
    public static void handleSmartTruckSettings(SmartTruckSettings smartTruckSettings) {
        if (smartTruckSettings == null) {
            checkDVRSetup();
        } else {
            Context context = app.getApplicationContext();
            settingsInProgress = true;
            try {
            if (smartTruckSettings.dvr != null) {
                // The enabled flag is stored before the SSID test, so it is recorded even when no
                // wifi row is written.
                CameraUtils.setDVREnabled(smartTruckSettings.dvr.dvr_enabled);
                // A DvrWifi row and the camera and status rows are written only when DVR is
                // enabled and the SSID is non-empty. Enabled without an SSID falls through to the
                // logging branch below.
                if (smartTruckSettings.dvr.dvr_enabled && smartTruckSettings.dvr.dvr_wifi_ssid != null && !smartTruckSettings.dvr.dvr_wifi_ssid.isEmpty()) {
                    DvrWifi dvrWifi = new DvrWifi();
                    dvrWifi.setVehicleId(smartTruckSettings.dvr.vehicle_id);
                    dvrWifi.setVehicleNumber(smartTruckSettings.dvr.vehicle_number);
                    dvrWifi.setDvrWifiSsid(smartTruckSettings.dvr.dvr_wifi_ssid);
                    dvrWifi.setDvrWifiPassword(smartTruckSettings.dvr.dvr_wifi_password);
                    dvrWifi.setDvrCameraCount(smartTruckSettings.dvr.dvr_camera_count);
                    dvrWifi.setDvrPrimaryCamId(smartTruckSettings.dvr.dvr_primary_camera);
                    dvrWifi.setDvrBackupCamId(smartTruckSettings.dvr.dvr_backup_camera);
                    dvrWifi.setDvrType(smartTruckSettings.dvr.dvr_type);
                    dvrWifi.setDvrCodec(smartTruckSettings.dvr.dvr_codec);
                    routeDefaultsRepository.insertOrUpdateDvrWifi(dvrWifi);
                    boolean autoConnect = smartTruckSettings.dvr.dvr_auto_connect;
                    CameraUtils.setAutoConnectDvr(autoConnect);
                    // The loop bound is dvr_camera_count, not the array length, so dvr_cameras
                    // must hold at least that many entries or the loop throws
                    // ArrayIndexOutOfBoundsException.
                    for (int c = 0; c < smartTruckSettings.dvr.dvr_camera_count; c++) {
                        DvrCamConfig dvrCamConfig = new DvrCamConfig();
                        dvrCamConfig.setCameraId(smartTruckSettings.dvr.dvr_cameras[c].dvr_camera_id);
                        dvrCamConfig.setDisplayName(smartTruckSettings.dvr.dvr_cameras[c].dvr_camera_display_name);
                        dvrCamConfig.setShowForDriver(smartTruckSettings.dvr.dvr_cameras[c].dvr_camera_show_for_driver);
                        dvrCamConfig.setPullVideo(smartTruckSettings.dvr.dvr_cameras[c].dvr_camera_pull_video);
                        dvrCamConfig.setHubOrdinal(smartTruckSettings.dvr.dvr_cameras[c].dvr_camera_hub_ordinal);
                        dvrCamConfig.setVehicleId(smartTruckSettings.dvr.vehicle_id);
                        // Nothing is deleted first, so a stored camera config whose id is absent
                        // from this payload is left untouched by this method.
                        routeDefaultsRepository.insertOrReplaceDvrCamConfig(dvrCamConfig);
                    }
                    // Like the camera loop, this relies on dvr_statuses having at least
                    // dvr_status_count entries.
                    for (int s = 0; s < smartTruckSettings.dvr.dvr_status_count; s++) {
                        DvrStatus dvrStatus = new DvrStatus();
                        dvrStatus.setStatusId(smartTruckSettings.dvr.dvr_statuses[s].dvr_status_id);
                        // dvr_camera_ids must be a non-null, comma-separated list of integers,
                        // e.g. "1,3" becomes {1, 3}, and an empty string gives no ids. A space, as
                        // in "1, 3", makes parseInt throw NumberFormatException.
                        String[] cameraIdsTokens = smartTruckSettings.dvr.dvr_statuses[s].dvr_camera_ids.isEmpty() ? new String[0] : smartTruckSettings.dvr.dvr_statuses[s].dvr_camera_ids.split(",");
                        int[] cameraIds = new int[cameraIdsTokens.length];
                        for (int t = 0; t < cameraIdsTokens.length; t++) {
                            cameraIds[t] = Integer.parseInt(cameraIdsTokens[t]);
                        }
                        dvrStatus.setCamIds(cameraIds);
                        dvrStatus.setVehicleId(smartTruckSettings.dvr.vehicle_id);
                        routeDefaultsRepository.insertOrReplaceDvrStatus(dvrStatus);
                    }
                } else {
                    if (smartTruckSettings.dvr.dvr_enabled) {
                        // This is reached only when DVR is enabled but the SSID is null or empty,
                        // and it logs the whole payload as JSON.
                        LogUtil.d("SmartTruckSettingsUtils", "SmartTruck config received: " + new Gson().toJson(smartTruckSettings));
                    }
                }
            } else {
                // With no dvr section, the DVR flag already stored on the device decides whether
                // the missing-settings check runs.
                checkDVRSetup();
            }
            if (smartTruckSettings.actuator != null) {
                ActuatorUtils.setActuatorEnabled(context, smartTruckSettings.actuator.actuator_enabled);
                if (smartTruckSettings.actuator.actuator_enabled) {
                    ActuatorUtils.setActuatorProximity(context, smartTruckSettings.actuator.actuator_trigger_proximity);
                    ActuatorUtils.setActuatorTriggerDelay(context, smartTruckSettings.actuator.actuator_trigger_delay);
                    ActuatorUtils.setActuatorShowProximityAlert(context, smartTruckSettings.actuator.actuator_proximity_alert);
                    ActuatorUtils.setActuatorChannels(context, smartTruckSettings.actuator.actuator_channels);
                    // The stored wires are deleted first, and the new ones are saved only from the
                    // delete callback. This ordering makes the payload's wires replace the old set
                    // instead of adding to it.
                    vehicleRepository.deleteActuatorWires(deleted -> saveActuatorWires(smartTruckSettings, deleted));
                }
            }
            if (smartTruckSettings.assumptive != null) {
                AssumptiveServiceUtils.setAssumptiveServiceEnabled(smartTruckSettings.assumptive.assumptive_enabled);
                if(smartTruckSettings.assumptive.assumptive_enabled) {
                    AssumptiveServiceUtils.setAssumptiveServiceHaloSize(smartTruckSettings.assumptive.assumptive_container_halo_size);
                    AssumptiveServiceUtils.setAssumptiveServiceMaxSpeed(smartTruckSettings.assumptive.assumptive_max_speed);
                    AssumptiveServiceUtils.setAssumptiveServiceDurationInHalo(smartTruckSettings.assumptive.assumptive_duration_in_halo);
                    AssumptiveServiceUtils.setAssumptiveServiceGPSAccuracy(smartTruckSettings.assumptive.assumptive_GPS_accuracy);
                    AssumptiveServiceUtils.setAssumptiveGPSStatusChangeVolume(smartTruckSettings.assumptive.assumptive_GPS_status_change_volume);
                    AssumptiveServiceUtils.setAssumptiveSetToSkip(smartTruckSettings.assumptive.assumptive_set_to_skip);
                }
            }
            } finally {
                // Runs even when a parse or index exception escapes from above, so the flag cannot
                // stay stuck and block send().
                settingsInProgress = false;
            }
        }
    }

    /**
     * Iterates over the full actuator_wires array, which must be non-null along with actuator.
     * Each wire is inserted or updated with its channel, action id and status id. No vehicle id is
     * set on the wire here.
     */
    public static void saveActuatorWires(SmartTruckSettings smartTruckSettings, boolean delete) {
        for (int s = 0; s < smartTruckSettings.actuator.actuator_wires.length; s++) {
            ActuatorWire actuatorWire = new ActuatorWire();
            actuatorWire.setChannel(smartTruckSettings.actuator.actuator_wires[s].actuator_wire_channel);
            actuatorWire.setAction(smartTruckSettings.actuator.actuator_wires[s].actuator_wire_action_id);
            actuatorWire.setStatusId(smartTruckSettings.actuator.actuator_wires[s].actuator_wire_status_id);
            vehicleRepository.insertOrUpdateActuatorWire(actuatorWire);
        }
    }

    /**
     * The resulting Observable emits a single combined boolean. The URL is the host address plus a
     * per-vehicle path, so vehicle 42 gives the host followed by
     * "api/Vehicle/42/SmartTruckConfig". All three posts use this same URL.
     */
    public static Observable<Boolean> send() {
        if (settingsInProgress) {
            // While an inbound payload is being applied, the result is reported as success without
            // sending anything.
            return Observable.just(true);
        } else {
            Context context = app.getApplicationContext();
            String vehicleId = String.valueOf(CoreUtils.getVehicle(context));
            String strUrl = Config.getHostAddress(context) + String.format("api/Vehicle/%s/SmartTruckConfig", vehicleId);
            String session = Config.getSession(context);

            // This instance only serves as the enclosing instance needed to construct the
            // SmartTruckSettings inner-class bodies with smartTruckSettings.new.
            SmartTruckSettings smartTruckSettings = new SmartTruckSettings();

            // Observable.create defers each prepare method until subscription, so every
            // subscription sends a fresh set of three requests.
            Observable<Boolean> observable1 = Observable.create(o -> prepareDvrPost(smartTruckSettings, vehicleId, session, strUrl, o));
            Observable<Boolean> observable2 = Observable.create(o -> prepareActuatorPost(smartTruckSettings, context, vehicleId, session, strUrl, o));
            Observable<Boolean> observable3 = Observable.create(o -> prepareAssumptivePost(smartTruckSettings, vehicleId, session, strUrl, o));

            // zip emits once each of the three sources has emitted a value. subscribeOn(io) runs
            // the prepare methods on an IO thread, and the combined result is delivered on the
            // main thread.
            return Observable.zip(observable1, observable2, observable3, SmartTruckSettingsUtils::allSucceeded).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The first stage of the DVR chain. It sets the enabled flag, then continues asynchronously
     * through loadDvrWifiAndPost, postDvrCameras and postDvrStatuses. Each step runs from the
     * previous repository callback, so the emitter is fed only after the last lookup and the HTTP
     * call finish.
     */
    public static void prepareDvrPost(SmartTruckSettings smartTruckSettings, String vehicleId, String session, String strUrl, ObservableEmitter<Boolean> o) throws Throwable {
        SmartTruckSettings.SmartTruckSettingsDvrPost smartTruckSettingsDvrPost = smartTruckSettings.new SmartTruckSettingsDvrPost();
        smartTruckSettingsDvrPost.dvr = smartTruckSettings.new SmartTruckSettingsDvr();
        smartTruckSettingsDvrPost.dvr.dvr_enabled = CameraUtils.getDVREnabled();
        routeDefaultsRepository.getDvrWifi(vehicleId, dvrWifis -> loadDvrWifiAndPost(smartTruckSettingsDvrPost, smartTruckSettings, vehicleId, session, strUrl, o, dvrWifis));
    }

    public static void loadDvrWifiAndPost(SmartTruckSettings.SmartTruckSettingsDvrPost smartTruckSettingsDvrPost, SmartTruckSettings smartTruckSettings, String vehicleId, String session, String strUrl, ObservableEmitter<Boolean> o, List<DvrWifi> dvrWifis) {
        // Only the first wifi row is used. The camera and status lookups that follow use the
        // vehicle id stored in that row, not the vehicleId argument.
        if (dvrWifis.size() > 0) {
            DvrWifi dvrWifi = dvrWifis.get(0);
            smartTruckSettingsDvrPost.dvr.vehicle_id = dvrWifi.getVehicleId();
            smartTruckSettingsDvrPost.dvr.vehicle_number = dvrWifi.getVehicleNumber();
            smartTruckSettingsDvrPost.dvr.dvr_wifi_ssid = dvrWifi.getDvrWifiSsid();
            smartTruckSettingsDvrPost.dvr.dvr_wifi_password = dvrWifi.getDvrWifiPassword();
            smartTruckSettingsDvrPost.dvr.dvr_camera_count = dvrWifi.getDvrCameraCount();
            smartTruckSettingsDvrPost.dvr.dvr_primary_camera = dvrWifi.getDvrPrimaryCamId();
            smartTruckSettingsDvrPost.dvr.dvr_backup_camera = dvrWifi.getDvrBackupCamId();
            smartTruckSettingsDvrPost.dvr.dvr_type = dvrWifi.getDvrType();
            smartTruckSettingsDvrPost.dvr.dvr_codec = dvrWifi.getDvrCodec();
            smartTruckSettingsDvrPost.dvr.dvr_auto_connect = CameraUtils.getAutoConnectDvr();
            routeDefaultsRepository.getDvrCamConfigs(smartTruckSettingsDvrPost.dvr.vehicle_id, dvrCamConfigs -> postDvrCameras(smartTruckSettingsDvrPost, smartTruckSettings, vehicleId, session, strUrl, o, dvrCamConfigs));
        } else {
            // With no wifi row, the body is posted at once, carrying only dvr_enabled and default
            // values for the rest.
            postDvrSettings(vehicleId, smartTruckSettingsDvrPost, session, strUrl).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        o.onNext(true);
                    } else {
                        o.onNext(false);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable throwable) {
                    // A transport failure becomes false instead of onError, so the zipped stream
                    // still emits and allSucceeded yields false.
                    o.onNext(false);
                }
            });
        }
    }

    public static void postDvrCameras(SmartTruckSettings.SmartTruckSettingsDvrPost smartTruckSettingsDvrPost, SmartTruckSettings smartTruckSettings, String vehicleId, String session, String strUrl, ObservableEmitter<Boolean> o, List<DvrCamConfig> dvrCamConfigs) {
        // The array is sized to the stored configs. dvr_camera_count, however, was taken from the
        // wifi row, not from this list size.
        smartTruckSettingsDvrPost.dvr.dvr_cameras = new SmartTruckSettings.SmartTruckSettingsDvrCamera[dvrCamConfigs.size()];
        for (int c = 0; c < dvrCamConfigs.size(); c++) {
            smartTruckSettingsDvrPost.dvr.dvr_cameras[c] = smartTruckSettings.new SmartTruckSettingsDvrCamera();
            smartTruckSettingsDvrPost.dvr.dvr_cameras[c].dvr_camera_id = dvrCamConfigs.get(c).getCameraId();
            smartTruckSettingsDvrPost.dvr.dvr_cameras[c].dvr_camera_display_name = dvrCamConfigs.get(c).getDisplayName();
            smartTruckSettingsDvrPost.dvr.dvr_cameras[c].dvr_camera_show_for_driver = dvrCamConfigs.get(c).isShowForDriver();
            smartTruckSettingsDvrPost.dvr.dvr_cameras[c].dvr_camera_pull_video = dvrCamConfigs.get(c).isPullVideo();
            smartTruckSettingsDvrPost.dvr.dvr_cameras[c].dvr_camera_hub_ordinal = dvrCamConfigs.get(c).getHubOrdinal();
        }
        routeDefaultsRepository.getDvrStatuses(smartTruckSettingsDvrPost.dvr.vehicle_id, dvrStatuses -> postDvrStatuses(smartTruckSettingsDvrPost, smartTruckSettings, vehicleId, session, strUrl, o, dvrStatuses));
    }

    public static void postDvrStatuses(SmartTruckSettings.SmartTruckSettingsDvrPost smartTruckSettingsDvrPost, SmartTruckSettings smartTruckSettings, String vehicleId, String session, String strUrl, ObservableEmitter<Boolean> o, List<DvrStatus> dvrStatuses) {
        // Unlike the camera count, the status count is set from the list actually loaded.
        smartTruckSettingsDvrPost.dvr.dvr_status_count = dvrStatuses.size();
        smartTruckSettingsDvrPost.dvr.dvr_statuses = new SmartTruckSettings.SmartTruckSettingsDvrStatus[dvrStatuses.size()];
        for (int s = 0; s < dvrStatuses.size(); s++) {
            smartTruckSettingsDvrPost.dvr.dvr_statuses[s] = smartTruckSettings.new SmartTruckSettingsDvrStatus();
            smartTruckSettingsDvrPost.dvr.dvr_statuses[s].dvr_status_id = dvrStatuses.get(s).getStatusId();
            smartTruckSettingsDvrPost.dvr.dvr_statuses[s].dvr_camera_ids = "";
            // Camera ids are joined as "id," pairs, so {1, 3} first becomes "1,3," and an empty
            // array leaves "".
            for (int camId : dvrStatuses.get(s).getCamIds()) {
                smartTruckSettingsDvrPost.dvr.dvr_statuses[s].dvr_camera_ids = smartTruckSettingsDvrPost.dvr.dvr_statuses[s].dvr_camera_ids + camId + ",";
            }
            if (!smartTruckSettingsDvrPost.dvr.dvr_statuses[s].dvr_camera_ids.isEmpty()) {
                // Trims the trailing comma, turning "1,3," into "1,3", which is the format the
                // inbound parser in handleSmartTruckSettings splits.
                smartTruckSettingsDvrPost.dvr.dvr_statuses[s].dvr_camera_ids = smartTruckSettingsDvrPost.dvr.dvr_statuses[s].dvr_camera_ids.substring(0, smartTruckSettingsDvrPost.dvr.dvr_statuses[s].dvr_camera_ids.length() - 1);
            }
        }
        postDvrSettings(vehicleId, smartTruckSettingsDvrPost, session, strUrl).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    o.onNext(true);
                } else {
                    o.onNext(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                o.onNext(false);
            }
        });
    }

    /**
     * Scalar values come from ActuatorUtils settings and vehicle_id is the current vehicle. The
     * wires are then fetched asynchronously before posting.
     */
    public static void prepareActuatorPost(SmartTruckSettings smartTruckSettings, Context context, String vehicleId, String session, String strUrl, ObservableEmitter<Boolean> o) throws Throwable {
        SmartTruckSettings.SmartTruckSettingsActuatorPost smartTruckSettingsActuatorPost = smartTruckSettings.new SmartTruckSettingsActuatorPost();
        smartTruckSettingsActuatorPost.actuator = smartTruckSettings.new SmartTruckSettingsActuator();
        smartTruckSettingsActuatorPost.actuator.actuator_enabled = ActuatorUtils.getActuatorEnabled(context);
        smartTruckSettingsActuatorPost.actuator.vehicle_id = vehicleId;
        smartTruckSettingsActuatorPost.actuator.actuator_trigger_proximity = ActuatorUtils.getActuatorProximity(context);
        smartTruckSettingsActuatorPost.actuator.actuator_trigger_delay = ActuatorUtils.getActuatorTriggerDelay(context);
        smartTruckSettingsActuatorPost.actuator.actuator_proximity_alert = ActuatorUtils.getActuatorShowProximityAlert(context);
        smartTruckSettingsActuatorPost.actuator.actuator_channels = ActuatorUtils.getActuatorChannels(context);
        // getActuatorWires takes no vehicle id, so every stored wire row is included in the body.
        vehicleRepository.getActuatorWires(actuatorWires -> postActuatorWires(smartTruckSettingsActuatorPost, smartTruckSettings, vehicleId, session, strUrl, o, actuatorWires));
    }

    public static void postActuatorWires(SmartTruckSettings.SmartTruckSettingsActuatorPost smartTruckSettingsActuatorPost, SmartTruckSettings smartTruckSettings, String vehicleId, String session, String strUrl, ObservableEmitter<Boolean> o, List<ActuatorWire> actuatorWires) {
        smartTruckSettingsActuatorPost.actuator.actuator_wires = new SmartTruckSettings.SmartTruckSettingsActuatorWire[actuatorWires.size()];
        for (int w = 0; w < actuatorWires.size(); w++) {
            smartTruckSettingsActuatorPost.actuator.actuator_wires[w] = smartTruckSettings.new SmartTruckSettingsActuatorWire();
            smartTruckSettingsActuatorPost.actuator.actuator_wires[w].actuator_wire_channel = actuatorWires.get(w).getChannel();
            smartTruckSettingsActuatorPost.actuator.actuator_wires[w].actuator_wire_action_id = actuatorWires.get(w).getAction();
            smartTruckSettingsActuatorPost.actuator.actuator_wires[w].actuator_wire_status_id = actuatorWires.get(w).getStatusId();
        }
        // As with the DVR post, a 2xx response emits true, while any other status or a transport
        // failure emits false.
        postActuatorSettings(vehicleId, smartTruckSettingsActuatorPost, session, strUrl).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    o.onNext(true);
                } else {
                    o.onNext(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                o.onNext(false);
            }
        });
    }

    /**
     * Unlike the DVR and actuator chains, this one needs no database lookup. The body is built
     * synchronously from AssumptiveServiceUtils and posted immediately.
     */
    public static void prepareAssumptivePost(SmartTruckSettings smartTruckSettings, String vehicleId, String session, String strUrl, ObservableEmitter<Boolean> o) throws Throwable {
        SmartTruckSettings.SmartTruckSettingsAssumptivePost smartTruckSettingsAssumptivePost = smartTruckSettings.new SmartTruckSettingsAssumptivePost();
        smartTruckSettingsAssumptivePost.assumptive = smartTruckSettings.new SmartTruckSettingsAssumptive();
        smartTruckSettingsAssumptivePost.assumptive.assumptive_enabled = AssumptiveServiceUtils.getAssumptiveServiceEnabled();
        smartTruckSettingsAssumptivePost.assumptive.vehicle_id = vehicleId;
        smartTruckSettingsAssumptivePost.assumptive.assumptive_container_halo_size = AssumptiveServiceUtils.getAssumptiveServiceHaloSize();
        smartTruckSettingsAssumptivePost.assumptive.assumptive_max_speed = AssumptiveServiceUtils.getAssumptiveServiceMaxSpeed();
        smartTruckSettingsAssumptivePost.assumptive.assumptive_duration_in_halo = AssumptiveServiceUtils.getAssumptiveServiceDurationInHalo();
        smartTruckSettingsAssumptivePost.assumptive.assumptive_GPS_accuracy = AssumptiveServiceUtils.getAssumptiveServiceGPSAccuracy();
        smartTruckSettingsAssumptivePost.assumptive.assumptive_GPS_status_change_volume = AssumptiveServiceUtils.getAssumptiveGPSStatusChangeVolume();
        smartTruckSettingsAssumptivePost.assumptive.assumptive_set_to_skip = AssumptiveServiceUtils.getAssumptiveSetToSkip();
        postAssumptiveSettings(vehicleId, smartTruckSettingsAssumptivePost, session, strUrl).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    o.onNext(true);
                } else {
                    o.onNext(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                o.onNext(false);
            }
        });
    }

    /**
     * Builds a new Api service for each request and returns the unexecuted Call. The caller
     * enqueues it.
     */
    public static Call<Void> postDvrSettings(String vehicleId, SmartTruckSettings.SmartTruckSettingsDvrPost smartTruckSettingsDvrPost, String session, String strUrl) {
        Context context = app.getApplicationContext();
        return new Api(context).getService().postSmartTruckSettingsDvr(strUrl, session, smartTruckSettingsDvrPost);
    }

    public static Call<Void> postActuatorSettings(String vehicleId, SmartTruckSettings.SmartTruckSettingsActuatorPost smartTruckSettingsActuatorPost, String session, String strUrl) {
        Context context = app.getApplicationContext();
        return new Api(context).getService().postSmartTruckSettingsActuator(strUrl, session, smartTruckSettingsActuatorPost);
    }

    public static Call<Void> postAssumptiveSettings(String vehicleId, SmartTruckSettings.SmartTruckSettingsAssumptivePost smartTruckSettingsAssumptivePost, String session, String strUrl) {
        Context context = app.getApplicationContext();
        return new Api(context).getService().postSmartTruckSettingsAssumptive(strUrl, session, smartTruckSettingsAssumptivePost);
    }

    /**
     * Unboxes all three results and is true only when all are true, so (true, false, true) gives
     * false.
     */
    public static Boolean allSucceeded(Boolean dvrSuccess, Boolean actuatorSuccess, Boolean assumptiveServiceSuccess) throws Throwable {
        return dvrSuccess && actuatorSuccess && assumptiveServiceSuccess;
    }
}
