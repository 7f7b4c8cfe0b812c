/*
 * Declares the Room database that holds the app's offline tables and hands out one access object
 * per table or table group. Room implements the abstract getters, and callers reach them only
 * through the single instance that getInstance builds on first use and then shares. Each
 * access-object call runs its SQL on the calling thread, while Room's own background work, such as
 * rerunning a LiveData query, uses the disk executor passed in on that first call. Any change to
 * an entity's columns needs a version bump and a migration path, because Room checks the file on
 * disk against the declared schema when it opens it.
 */
package com.dalrolio.android.emobile.db;

import android.content.Context;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.db.dao.ActuatorWireDao;
import com.dalrolio.android.emobile.db.dao.ChatStateDao;
import com.dalrolio.android.emobile.db.dao.ClientFacilityDao;
import com.dalrolio.android.emobile.db.dao.CodeDao;
import com.dalrolio.android.emobile.db.dao.ConfigurationDao;
import com.dalrolio.android.emobile.db.dao.DVIRDataDao;
import com.dalrolio.android.emobile.db.dao.DataTableDao;
import com.dalrolio.android.emobile.db.dao.DocumentStateDao;
import com.dalrolio.android.emobile.db.dao.DvrCamConfigDao;
import com.dalrolio.android.emobile.db.dao.DvrStatusDao;
import com.dalrolio.android.emobile.db.dao.DvrWifiDao;
import com.dalrolio.android.emobile.db.dao.EventDao;
import com.dalrolio.android.emobile.db.dao.GeocodeBacklogDao;
import com.dalrolio.android.emobile.db.dao.ImageEventDao;
import com.dalrolio.android.emobile.db.dao.ImageStateDao;
import com.dalrolio.android.emobile.db.dao.InventoryItemDao;
import com.dalrolio.android.emobile.db.dao.LeedElementDao;
import com.dalrolio.android.emobile.db.dao.LogFileDataDao;
import com.dalrolio.android.emobile.db.dao.OrderPriorityDao;
import com.dalrolio.android.emobile.db.dao.RecordedExtrasDao;
import com.dalrolio.android.emobile.db.dao.RouteExtraDao;
import com.dalrolio.android.emobile.db.dao.ServiceOrderLineDao;
import com.dalrolio.android.emobile.db.dao.ServiceOrderWireModelDao;
import com.dalrolio.android.emobile.db.dao.StatusDao;
import com.dalrolio.android.emobile.db.dao.UserDao;
import com.dalrolio.android.emobile.db.dao.VehicleDao;
import com.dalrolio.android.emobile.db.dao.VendorCodeDao;
import com.dalrolio.android.emobile.db.dao.VendorDao;
import com.dalrolio.android.emobile.db.dao.WorkDetailDao;
import com.dalrolio.android.emobile.db.dao.WorkDetailStateDao;
import com.dalrolio.android.emobile.db.dao.WorkHeaderDao;
import com.dalrolio.android.emobile.db.dao.WorkRequestDao;
import com.dalrolio.android.emobile.db.entity.ActuatorWire;
import com.dalrolio.android.emobile.db.entity.ChatState;
import com.dalrolio.android.emobile.db.entity.DVIRData;
import com.dalrolio.android.emobile.db.entity.DataTable;
import com.dalrolio.android.emobile.db.entity.DocumentState;
import com.dalrolio.android.emobile.db.entity.DvrCamConfig;
import com.dalrolio.android.emobile.db.entity.DvrStatus;
import com.dalrolio.android.emobile.db.entity.DvrWifi;
import com.dalrolio.android.emobile.db.entity.GeocodeBacklog;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.entity.LeedElement;
import com.dalrolio.android.emobile.db.entity.LogFileData;
import com.dalrolio.android.emobile.db.entity.OrderPriority;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.entity.WorkDetailState;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Configuration;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.User;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.io.model.VendorCode;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

/**
 * The app's Room database (schema 93, implemented by AppDatabase_Impl). One instance per process,
 * from getInstance.
 */
@Database(entities = {ChatState.class, ClientFacility.class, Code.class, Configuration.class,
        DataTable.class, DocumentState.class, DVIRData.class, DvrCamConfig.class, DvrStatus.class,
        DvrWifi.class, Event.class, GeocodeBacklog.class, InventoryItem.class, ImageEvent.class,
        ImageState.class, LeedElement.class, LogFileData.class, OrderPriority.class,
        RecordedExtras.class, RouteExtra.class, ActuatorWire.class, ServiceOrderLineModel.class,
        ServiceOrderWireModel.class, Status.class, User.class, Vehicle.class, Vendor.class,
        VendorCode.class, WorkHeader.class, WorkDetail.class, WorkDetailState.class,
        WorkRequest.class},
        version = 93,
        autoMigrations = {@AutoMigration(from = 92, to = 93)})
public abstract class AppDatabase extends RoomDatabase {

    // File name inside the app's database directory. Changing it makes Room create a new, empty
    // file and leaves the old data unread.
    public static final String DATABASE_NAME = "emobile-room.db";

    // Set once under the class lock in getInstance. It is volatile so that a thread reading it
    // outside the lock sees a fully built database and never a half-published reference.
    private static volatile AppDatabase sInstance;

    // Room supplies the body of each getter below. Callers should reach them through the shared
    // instance and never through a second database object opened on the same file.
    public abstract ActuatorWireDao actuatorWireDao();

    // Returns the access object for RecordedExtras rows under this method name.
    public abstract RecordedExtrasDao activeExtrasDao();

    public abstract ChatStateDao chatStateDao();

    public abstract ClientFacilityDao clientFacilityDao();

    // Besides Code rows, this access object also inserts and clears VendorCode rows. vendorCodeDao
    // works on that same table, so writes through either object affect the same rows.
    public abstract CodeDao codeDao();

    public abstract ConfigurationDao configurationDao();

    // Access object for the DVIRData table.
    public abstract DVIRDataDao DVIRDao();

    public abstract DataTableDao dataTableDao();

    public abstract DocumentStateDao documentStateDao();

    public abstract DvrCamConfigDao dvrCamConfigDao();

    public abstract DvrStatusDao dvrStatusDao();

    public abstract DvrWifiDao dvrWifiDao();

    public abstract EventDao eventDao();

    public abstract GeocodeBacklogDao geocodeBacklogDao();

    public abstract ImageEventDao imageEventDao();

    public abstract ImageStateDao imageStateDao();

    public abstract InventoryItemDao inventoryItemDao();

    public abstract LeedElementDao leedElementDao();

    public abstract LogFileDataDao logFileDataDao();

    public abstract OrderPriorityDao orderPriorityDao();

    public abstract RouteExtraDao routeExtraDao();

    // Works on ServiceOrderLineModel rows, which the entity list declares.
    public abstract ServiceOrderLineDao serviceOrderLineDao();

    public abstract ServiceOrderWireModelDao serviceOrderWireModelDao();

    public abstract StatusDao statusDao();

    public abstract UserDao userDao();

    public abstract VehicleDao vehicleDao();

    public abstract VendorCodeDao vendorCodeDao();

    public abstract VendorDao vendorDao();

    public abstract WorkDetailDao workDetailDao();

    public abstract WorkDetailStateDao workDetailStateDao();

    public abstract WorkHeaderDao workHeaderDao();

    public abstract WorkRequestDao workRequestDao();

    /**
     * The database file DATABASE_NAME, opened once. Room runs its queries and LiveData refreshes
     * on the app's disk executor.
     */
    public static AppDatabase getInstance(Context context, AppExecutors executors) {
        // This first check runs without the lock, so calls after the instance exists cost only a
        // volatile read. Only callers that arrive before the first build compete for the lock.
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                // This second check is needed because a thread that waited on the lock may find
                // that another thread has already built the database. Without it, a second Room
                // instance would open the same file.
                if (sInstance == null) {
                    // The application context keeps the singleton from holding an Activity alive.
                    // The context and executors passed on any later call are ignored. The builder
                    // adds no hand-written migrations, so the 92-to-93 auto step in the annotation
                    // is the only upgrade path Room is given.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, DATABASE_NAME)
                            .setQueryExecutor(executors.diskIO())
                            .build();
                }
            }
        }
        // Every caller receives this same object for the life of the process.
        return sInstance;
    }
}
