package com.dalrolio.android.emobile.ui.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RecordedExtrasRepository;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.event.NetworkEvent;
import com.dalrolio.android.emobile.io.model.Authentication;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkOptionList;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.PendoUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.webcore.models.TokenResponse;
import com.squareup.otto.Bus;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import ioio.lib.spi.Log;

import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class SignOnActivityViewModel extends ViewModel {

    /**
     * Fields are injected after the empty constructor runs, so they are null inside it.
     */
    @Inject
    public WebCoreApi mApi;
    @Inject
    public Bus mBus;
    @Inject
    public WorkContainer mWorkContainer;

    public String mUserId = "";
    /**
     * Guards validateUploadSuccess. It is set while urgent events are pending and cleared when a
     * batch is confirmed or no urgent event is found.
     */
    public boolean hasEvents = false;
    /**
     * Every subscription started by this view model is added here.
     */
    public CompositeDisposable compositeDisposableApiCalls = new CompositeDisposable();
    public Authentication mAuthentication;

    // Initialize MutableLiveData
    public final MutableLiveData<String> authenticationResult = new MutableLiveData<>();
    public final MutableLiveData<List<Vehicle>> vehicles = new MutableLiveData<>();
    public final MutableLiveData<String> vehicleInspected = new MutableLiveData<>();
    public final MutableLiveData<WorkOptionList> workOptions = new MutableLiveData<>();
    public final MutableLiveData<List<WorkHeader>> selectedRoute = new MutableLiveData<>();
    public final MutableLiveData<Boolean> messageBatchConfirmation = new MutableLiveData<>();
    public final MutableLiveData<Boolean> eventsUploaded = new MutableLiveData<>();
    public final MutableLiveData<Boolean> uploadIsUrgent = new MutableLiveData<>();
    public final MutableLiveData<String> obcToken = new MutableLiveData<>();

    // Retry logic variables
    public int retryCount = 0;

    @Inject
    public SignOnActivityViewModel() {
    }

    @Override
    protected void onCleared() {
        compositeDisposableApiCalls.dispose();
        super.onCleared();
    }


    /**
     * Logs into the webservices with supplied credentials.
     * @param userId is the user/customer id.
     * @param pin is the credential passed to the login call.
     * @param context is the Context of the calling Activity.
     */
    public void authenticateWithServer(final String userId, final String pin, Context context) {

        this.mUserId = userId;

        // Any stream error posts "Denied" through doOnError. Success is handled on the main
        // thread.
        Disposable disposable = WebCoreApi.makeFlowable(mApi.login(userId, pin))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError(this::handleAuthenticationError)
            .subscribe(authentication -> handleAuthentication(context, userId, authentication));

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Requests the server to confirm that it has received the passed in MessageBatch.
     *
     * @param messageBatchId is the ID number of the batch being confirmed.
     */
    public void confirmMessageBatch(final int messageBatchId) {
        // Each failure subscribes a fresh call through retryConfirmMessageBatch until the retry
        // count is spent.
        Disposable disposable = WebCoreApi.makeFlowable(mApi.confirmMessageBatch(messageBatchId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleMessageBatchConfirmed, error -> retryConfirmMessageBatch(messageBatchId, error));

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Downloads and process the passed in route.
     *
     * @param routeNumber is the id number of the route being downloaded from the server.
     */
    public void downloadSelectedRoute(final int routeNumber) {
        // A null or empty header list, or an error, is posted as null.
        Disposable disposable = mWorkContainer.loadWorkHeaders(routeNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(workHeaders -> handleSelectedRoute(routeNumber, workHeaders), error -> handleSelectedRoute(routeNumber, null));

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Loads the OBC token through the {@link WorkContainer}.
     *
     * @param context is the activity requesting the token.
     */
    public void loadOBCToken(Context context) {
        // Errors are only logged, and obcToken keeps its previous value.
        Disposable disposable = mWorkContainer.loadObcToken(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleOBCToken, SignOnActivityViewModel::logError);

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Make a network request to get a fresh vehicle list.
     *
     * @param noRefresh is set to true to suppress the refresh toast and the display of the network event.
     * @param networkEvent is the resulting network state, provided to the calling activity.
     */
    public void loadVehiclesFromServer(boolean noRefresh, NetworkEvent networkEvent) {
        // noRefresh hides the network event and skips the toast. Only with noRefresh are vehicles
        // posted to the LiveData.
        if (noRefresh) {
            networkEvent.show = false;
        } else {
            Toaster.longToast("Refreshing the list of vehicles");
        }

        Disposable disposable = mWorkContainer.refreshVehicles()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(vehicles -> handleVehiclesRefresh(networkEvent, noRefresh, vehicles), error -> handleVehiclesRefresh(networkEvent, noRefresh, null));

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Get a fresh vehicle list.
     */
    public void refreshVehiclesList() {
        // Posts whatever list arrives, including null or empty.
        Disposable disposable = mWorkContainer.refreshVehicles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postVehicles);

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Get the settings from server (after the vehicle is inspected)
     *
     * @param vehicleId is the id number of the inspected vehicle.
     */
    public void requestSmartTruckSettings(int vehicleId) {
        // The settings result is ignored; success or error goes on to requestWorkOptions.
        Disposable disposable = WebCoreApi.makeFlowable(mApi.requestSmartTruckSettings(String.valueOf(vehicleId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSmartTruckSettingsLoaded, error -> onSmartTruckSettingsLoaded(false));

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Request the given vehicle settings from the webservices.
     *
     * @param vehicleId is the id number of the vehicle being inspected.
     */
    public void requestVehicleInspection(final int vehicleId) {

        // Starts the chain inspection, then smart truck settings, then work options.
        Disposable disposable = WebCoreApi.makeFlowable(mApi.requestVehicleInspection(vehicleId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(vehicleInspected -> handleVehicleInspected(vehicleId, vehicleInspected), error -> handleVehicleInspected(vehicleId, false));

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Get the available routes for the current date from the server.
     * On error, null work options are posted.
     */
    public void requestWorkOptions() {
        LogUtil.d("SignOnActivityViewModel", "requestWorkOptions: ");
        Disposable disposable = WebCoreApi.makeFlowable(mApi.checkAvailableRoutes(NetworkUtils.getFormattedDateLocalTz(null)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWorkOptions, this::handleWorkOptionsError);

        compositeDisposableApiCalls.add(disposable);

        // Remove all extras from db
        try {
            CoreApplication coreApplication = CoreApplication.getsInstance();
            RecordedExtrasRepository mRepo = new RecordedExtrasRepository(coreApplication.getExecutors(), coreApplication.getDatabase());
            mRepo.removeAllExtras();
        } catch (Exception e) {
        }
    }

    /**
     * Calls the action to start uploading the events to server.
     */
    public void triggerEventsUpload() {
        Disposable disposable = mWorkContainer.syncEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventsUploaded::postValue, error -> eventsUploaded.postValue(false));

        compositeDisposableApiCalls.add(disposable);
    }

    /**
     * Validates the successful upload of events.
     */
    public void validateUploadSuccess() {
        // hasEvents stays true while an urgent upload is outstanding.
        if (hasEvents) {
            return; // prevent multiple/unintended calls
        }

        CoreApplication coreApplication = CoreApplication.getsInstance();
        RouteDefaultsRepository routeDefaultsRepository = new RouteDefaultsRepository(coreApplication.getExecutors(), coreApplication.getDatabase());

        // Call the db to check if uploads are still pending and take post process action
        routeDefaultsRepository.getEvents(this::handleEventsForUpload);
    }

    // LiveData getters
    public LiveData<String> getAuthentication() {
        return authenticationResult;
    }

    public LiveData<List<Vehicle>> getVehiclesLiveData() {
        return vehicles;
    }

    public LiveData<String> getVehicleInspectedLiveData() {
        return vehicleInspected;
    }

    public LiveData<WorkOptionList> getWorkOptionsLiveData() {
        return workOptions;
    }

    public LiveData<List<WorkHeader>> getSelectedRouteLiveData() {
        return selectedRoute;
    }

    public LiveData<Boolean> getMessageBatchConfirmationLiveData() {
        return messageBatchConfirmation;
    }

    public LiveData<Boolean> getEventsUploadedLiveData() {
        return eventsUploaded;
    }

    public LiveData<Boolean> getUploadIsUrgentLiveData() {
        return uploadIsUrgent;
    }

    public LiveData<String> getOBCTokenLiveData() {
        return obcToken;
    }

    // Helper methods to handle responses and post values
    private void onSmartTruckSettingsLoaded(Boolean success) throws Throwable {
        // Runs even when success is false.
        requestWorkOptions(); // Fetch the work options after receiving the smart truck settings response
    }

    private void handleVehicleInspected(int vehicleId, Boolean response) throws Throwable {
        // A null response counts as failure; the null check also keeps the unboxing from throwing.
        if (response != null && response) {
            vehicleInspected.postValue("Success");
            requestSmartTruckSettings(vehicleId); // Fetch settings after inspection is confirmed
        } else {
            vehicleInspected.postValue("Failure"); // Handle failure
        }
    }

    private void handleWorkOptions(WorkOptionList response) throws Throwable {
        // A null response posts nothing and keeps the previous value, unlike an error, which posts
        // null.
        if (response != null) {
            workOptions.postValue(response);
        }
    }

    private void handleWorkOptionsError(Throwable error) throws Throwable {
        workOptions.postValue(null);
        LogUtil.e("SignOnActivityViewModel", "Error occurred during requestWorkOptions: " + error.getMessage());
    }

    private void handleSelectedRoute(int routeNumber, List<WorkHeader> workHeaders) throws Throwable {
        // Null and empty lists are both reported as null.
        if (workHeaders != null && workHeaders.size() > 0) {
            LogUtil.i("SignOnActivityViewModel", "Route " + routeNumber + " : " + workHeaders.size() + " work orders received.");
            selectedRoute.postValue(workHeaders);
        } else {
            selectedRoute.postValue(null); // Handle the case where no route was received
        }
    }

    private void handleMessageBatchConfirmed(Boolean response) throws Throwable {
        // false posts nothing, and hasEvents stays set.
        retryCount = 0;
        if (response) {
            messageBatchConfirmation.postValue(true);
            hasEvents = false;
        }
    }

    private void retryConfirmMessageBatch(int messageBatchId, Throwable error) throws Throwable {
        // Counts 0, 1 and 2 allow a retry; the fourth failure posts false.
        if (retryCount < 3) {
            retryCount++;
            // Retry up to 3 times
            confirmMessageBatch(messageBatchId);
        } else {
            retryCount = 0;
            messageBatchConfirmation.postValue(false);
            // Pass failure to the activity after 3 attempts
        }
    }

    /**
     * An empty list changes nothing. Any one event of the listed types makes the upload urgent;
     * events with a null type are skipped.
     */
    private void handleEventsForUpload(List<Event> uploads) {
        if (uploads.size() > 0) {
            hasEvents = true;
            boolean urgentUpload = false;
            for (Event upload : uploads) {
                if (upload.eventType != null) {
                    switch (upload.eventType) {
                        case SYS_LOGOFF:
                        case SYS_ABORT_JOB:
                        case WD_NOTE:
                        case WD_MORE:
                        case WD_EXTRA:
                        case WD_DONE:
                        case WD_SKIP:
                            urgentUpload = true;
                            continue;
                        default:
                    }
                }
            }

            if (urgentUpload) {
                try {
                    uploadIsUrgent.postValue(true);
                } catch (Throwable throwable) {
                }
            } else {
                // Without urgent events the flag is cleared so a later validation can run again.
                hasEvents = false;
            }
        }
    }

    /**
     * The network event is posted whenever given. Vehicles reach the LiveData only with noRefresh
     * and a non-empty list.
     */
    private void handleVehiclesRefresh(NetworkEvent networkEvent, boolean noRefresh, List<Vehicle> vehicles) throws Throwable {
        if (networkEvent != null) {
            mBus.post(networkEvent);
        }
        if (vehicles != null && !vehicles.isEmpty() && noRefresh) {
            this.vehicles.postValue(vehicles);
        } else if (noRefresh) {
            mBus.post(new NetworkEvent("Try Again", "Server didn't respond with available vehicles."));
        }
    }

    private void postVehicles(List<Vehicle> vehicles) throws Throwable {
        try {
            this.vehicles.postValue(vehicles);
        }catch (Exception e){
            LogUtil.e("SignOnActivityViewModel", e);
        }
    }

    private void handleAuthentication(Context context, String userId, Authentication authentication) throws Throwable {
        try{
            // Success needs status "SUCCESS" in any case and shouldRetry false. With shouldRetry
            // true nothing is posted.
            if (!TextUtils.isEmpty(authentication.status) && authentication.status.equalsIgnoreCase("SUCCESS")) {
                // Additional checks if needed (shouldRetry)
                if (!authentication.getShoudlRetry()) {
                    // Save user ID, set pendo ID
                    CoreUtils.setUsername(context, userId);
                    PendoUtils.setSession(mWorkContainer, userId);

                    // Set authentication
                    mAuthentication = authentication;
                    authenticationResult.postValue("Authorized");
                }
            } else {
                authenticationResult.postValue("Denied");
            }
        }catch (Throwable e){
            LogUtil.e("SignOnActivityViewModel", e);
        }
    }

    private void handleAuthenticationError(Throwable error) throws Throwable {
        Log.d("SignOnActivityViewModel", "Error in Flowable stream: " + error.toString());
        authenticationResult.postValue("Denied");
    }

    private void handleOBCToken(TokenResponse response) throws Throwable {
        // A null response is only logged, and obcToken keeps its previous value.
        if (response == null){
            LogUtil.e("SignOnActivityViewModel","processSignOn: token response came in null",null);
        }else {
            obcToken.postValue(response.access_token);
        }
    }

    /**
     * Logs only the message, which may be null.
     */
    public static void logError(Throwable error) throws Throwable {
        LogUtil.e("SignOnActivityViewModel", error.getMessage());
    }
}
