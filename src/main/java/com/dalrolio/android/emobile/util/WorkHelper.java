package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.ServiceOrderRepository;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract;

/**
 * Class to handle routine updates/fetches to fill data in UI.
 */

public class WorkHelper {

    public final RouteStopRepository routeStopRepository;

    public interface Callbacks {

        void onWorkHeaderSequenceChanged();

        void onWorkDetailComplete();

        void onWorkHeaderComplete();
    }

    /**
     * A no-op default, so callbacks is never null when the context does not implement Callbacks.
     */
    public static final Callbacks EMPTY_CALLBACKS = new Callbacks() {
        @Override
        public void onWorkDetailComplete() {
        }

        @Override
        public void onWorkHeaderComplete() {
        }

        @Override
        public void onWorkHeaderSequenceChanged() {
        }
    };

    public Callbacks callbacks = EMPTY_CALLBACKS;

    public final Context context;

    public String workerId;

    /**
     * Constructor to access SharedPreferences.
     *
     * @param context the context.
     */
    public WorkHelper(Context context) {
        this.context = context;
        // Only a context that implements Callbacks receives completion notifications.
        if (context instanceof Callbacks) {
            this.callbacks = (Callbacks) context;
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The value is null until CORE_USER is saved or setWorkerId is called. It is copied into
        // each image event.
        workerId = prefs.getString("CORE_USER", null);
        // After this the calling thread always has a Looper. The check avoids the exception
        // Looper.prepare throws when one already exists.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Needs CoreApplication to be initialized. The second constructor takes executors and
        // database directly instead.
        CoreApplication instance = CoreApplication.getsInstance();
        this.routeStopRepository = new RouteStopRepository(
                instance.getExecutors(), instance.getDatabase());
    }

    /**
     * Constructor with explicit executors and database.
     *
     * @param context   context.
     * @param executors the executors for the repository
     * @param database  the database for the repository
     */
    public WorkHelper(Context context, AppExecutors executors, AppDatabase database) {
        this.context = context;
        if (context instanceof Callbacks) {
            this.callbacks = (Callbacks) context;
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        workerId = prefs.getString("CORE_USER", null);
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.routeStopRepository = new RouteStopRepository(executors, database);
    }

    /**
     * Sets material detail complete.
     *
     * @param orderId        the id for the detail to be updated.
     * @param quantityActual the actual quantity.
     * @param quantityUsed   the quantity used.
     */
    public void setMaterialDetailComplete(String orderId, int quantityActual, String quantityUsed) {
        // orderId must be a decimal long, or NumberFormatException is thrown. quantityActual is
        // stored as text.
        routeStopRepository.setMaterialDetailsComplete(Long.parseLong(orderId),
                String.valueOf(quantityActual), true, true, quantityUsed);
    }

    /**
     * Sets work detail complete.
     *
     * @param detailId   Detail ID
     * @param successful true if successful, false otherwise
     * @param note       String containing a note
     */
    public void setWorkDetailComplete(long detailId, boolean successful, String note) {
        routeStopRepository.setDetailComplete(detailId, true, successful, note);
        // The callback runs on the calling thread right after the repository call returns.
        callbacks.onWorkDetailComplete();
    }

    /**
     * Sets work header complete.
     *
     * @param workHeader Stop to be updated.
     * @param successful Whether stop was completed successfully.
     * @param code       The code of stop.
     */
    public void setWorkHeaderComplete(WorkHeader workHeader, boolean successful, int code) {
        // The caller's header is changed in place before it is stored, so it also reflects
        // completion.
        workHeader.completed = true;
        workHeader.successful = successful;
        workHeader.statusId = code;
        routeStopRepository.insertWorkHeader(workHeader);
        callbacks.onWorkHeaderComplete();
    }

    /**
     * Program specific post-trip (Ending Odometer Reading)
     *
     * @param prefix odometer number
     */
    public void updatePostTripOdometer(String prefix) {
        // For example, prefix "12345" gives "Enter Ending Odometer Reading [Pretrip Odometer
        // Reading: 12345 ]".
        String postTripOdometer = "Enter Ending Odometer Reading [Pretrip Odometer Reading: " + prefix + " ]";
        routeStopRepository.setPostTripOdometer(postTripOdometer);
    }

    /**
     * Program specific post-trip (Ending Hours Reading)
     *
     * @param prefix hour meter number
     */
    public void updatePostTripHours(String prefix) {
        // For example, prefix "820" gives "Enter Ending Hours Reading [Pretrip Hours Reading: 820
        // ]".
        String postTripHours = "Enter Ending Hours Reading [Pretrip Hours Reading: " + prefix + " ]";
        routeStopRepository.setPostTripHours(postTripHours);
    }

    /**
     * Log removed all old service orders.
     */
    public static void logRemovedServiceOrders() {
        LogUtil.d("WorkHelper", "Removed all service orders");
    }

    /**
     * Deletes all history of work up to current point, leaving only a request for the
     * most current work.
     */
    public void purgeAllWork() {
        // Local image and document files are removed before the tables are cleared.
        ImageUtils.deleteUploadedImages();
        DocumentUtils.deleteDownloadedDocuments();

        routeStopRepository.clearHeaderRoom(true);
        routeStopRepository.clearInventory();
        routeStopRepository.clearDataTable();

        CoreApplication instance = CoreApplication.getsInstance();
        ServiceOrderRepository serviceOrderRepository = new ServiceOrderRepository(
                instance.getExecutors(), instance.getDatabase());
        // Only completed service orders are removed. The log call runs as the completion callback.
        serviceOrderRepository.removeAllCompletedServiceOrders(
                WorkHelper::logRemovedServiceOrders);

        RouteDefaultsRepository repository = new RouteDefaultsRepository(
                instance.getExecutors(), instance.getDatabase());
        repository.clearUsers();
        repository.clearRouteExtras();
        repository.clearStatuses();
        repository.clearVendors();
        repository.clearConfiguration();
        // The last init time is reset to 0 only after every clear above has been issued.
        SyncUtils.setLastInit(context, 0L);
    }

    /**
     * Sets all details for a work order to incomplete when work is canceled.
     *
     * @param orderId the id for the order to be canceled.
     */
    public void setAllDetailsIncomplete(String orderId) {
        // Details use orderId as text, while the header needs it as a long. A non-numeric id
        // throws only after the details were already marked canceled.
        routeStopRepository.setDetailsStatus(orderId, true, false, "Order Canceled");
        routeStopRepository.setHeaderStatus(Long.parseLong(orderId),
                WorkContract.WorkHeaders.WorkStatus.WO_CANCELED.getStatusId());
    }

    /**
     * Sets user ID of the current user
     *
     * @param uniqueid the id for the request determined by the server
     */
    public void setWorkerId(String uniqueid) {
        workerId = uniqueid;
    }

    /**
     * Create a new event object based on a Photo.
     *
     * @param photoUri The Uri to be stored.
     * @param descText Image description text.
     * @param stopId   The route id associated with the image.
     * @param location the device's current GPS location.
     * @return event object.
     */
    public ImageEvent createImageEvent(Uri photoUri, String descText, int stopId, Location location) {
        ImageEvent event = new ImageEvent();
        event.uri = photoUri.toString();
        // A null description is stored as an empty string.
        event.note = (descText == null) ? "" : descText;
        // hasLocation separates a missing fix from real coordinates. Without a location, lat and
        // lon keep their defaults.
        if (location != null) {
            event.lat = location.getLatitude();
            event.lon = location.getLongitude();
            event.hasLocation = true;
        } else {
            event.hasLocation = false;
        }

        // The timestamp is taken when the event is created, not when the photo was taken.
        String date = NetworkUtils.getFormattedDate(null);
        event.date = date;

        event.workerId = workerId;
        event.routeId = stopId;
        // Every new event starts as not sent.
        event.sent = false;
        return event;
    }
}
