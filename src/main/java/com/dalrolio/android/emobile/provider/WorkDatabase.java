package com.dalrolio.android.emobile.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.util.HealthUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

/**
 * Helper to create & upgrade database file.
 */
public class WorkDatabase extends SQLiteOpenHelper {

    private static final String TAG = "WorkDatabase";
    /**
     * Changing this number runs onUpgrade or onDowngrade on existing installs. onUpgrade recreates
     * every table unless its steps end at exactly this value.
     */
    public static final int DATABASE_VERSION = 43;
    private static final String DATABASE_NAME = "emobile.db";

    public WorkDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Delete existing database reference
     * @param context to access databse with
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG,"onCreate()");

        // Each table is dropped first so that onCreate can also serve as the full reset used by
        // onUpgrade and onDowngrade.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.AUTHENTICATE);
        // Keeps one row per worker: ON CONFLICT REPLACE makes a second insert for the same
        // authenticate_worker_id replace the earlier row. Token and worker id are NOT NULL, so a
        // row missing either is rejected.
        db.execSQL("CREATE TABLE " + Tables.AUTHENTICATE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "authenticate_status TEXT DEFAULT '', "
                + "authenticate_token TEXT NOT NULL, "
                + "authenticate_worker_id TEXT NOT NULL, "
                + "authenticate_eee INTEGER DEFAULT 0, "
                + "authenticate_timedate INTEGER DEFAULT 0, "
                + "UNIQUE (authenticate_worker_id) ON CONFLICT REPLACE "
                + ");");

        db.execSQL("DROP TABLE IF EXISTS " + Tables.CHAT_RESPONSES);
        // Inserting identical message_content replaces the existing row, so each response text is
        // stored once.
        db.execSQL("CREATE TABLE " + Tables.CHAT_RESPONSES + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "message_content TEXT DEFAULT '', "
                + "message_sort INTEGER DEFAULT 0, "
                + "UNIQUE ( message_content ) ON CONFLICT REPLACE "
                + ");");

        db.execSQL("DROP TABLE IF EXISTS " + Tables.FILTERS);
        db.execSQL("CREATE TABLE " + Tables.FILTERS + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "filter_code TEXT DEFAULT '', "
                + "filter_name TEXT DEFAULT '', "
                + "filter_color TEXT DEFAULT '', "
                + "filter_projection TEXT DEFAULT '',"
                + "filter_selection TEXT DEFAULT '', "
                + "UNIQUE ( filter_code) ON CONFLICT REPLACE "
                + ");");
        // Seeds the fixed filter rows. filter_code is unique, so running these inserts again
        // replaces the rows rather than duplicating them.
        db.execSQL("INSERT INTO " + Tables.FILTERS + " ( "
                + "filter_code, "
                + "filter_name, "
                + "filter_color, "
                + "filter_projection, "
                + "filter_selection) VALUES ('NONE', 'Filter: none', '#000', ' ', ' ');");

        db.execSQL("INSERT INTO " + Tables.FILTERS + " ( "
                + "filter_code, "
                + "filter_name, "
                + "filter_color, "
                + "filter_projection, "
                + "filter_selection) VALUES ('COMPLETE', 'Complete Only', '#000', ' ', ' ');");

        db.execSQL("INSERT INTO " + Tables.FILTERS + " ( "
                + "filter_code, "
                + "filter_name, "
                + "filter_color, "
                + "filter_projection, "
                + "filter_selection) VALUES ('MISSED', 'Missed Only', '#000', ' ', ' ');");

        db.execSQL("INSERT INTO " + Tables.FILTERS + " ( "
                + "filter_code, "
                + "filter_name, "
                + "filter_color, "
                + "filter_projection, "
                + "filter_selection) VALUES ('SKIPPED', 'Skipped Only', '#000', ' ', ' ');");

        db.execSQL("INSERT INTO " + Tables.FILTERS + " ( "
                + "filter_code, "
                + "filter_name, "
                + "filter_color, "
                + "filter_projection, "
                + "filter_selection) VALUES ('NEW', 'New only', '#000', ' ', ' ');");


    }

    /**
     * Steps an older database through the known upgrades; if that does not end at the
     * current version, the database is recreated from scratch.
     *
     * @param db         the database to upgrade
     * @param oldVersion int value of previous version
     * @param newVersion int value of current version to update to
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG,"onUpgrade() from " + oldVersion + " to " + newVersion);
        // Versions below 20, and any call where newVersion is lower than oldVersion, skip the
        // steps and recreate all tables.
        if (oldVersion >= 20 && newVersion >= oldVersion) {
            // Tracks the version reached by the steps. The result is compared with DATABASE_VERSION to decide
            // whether the stored data can be kept.
            int upgradedVersion = oldVersion;
            try {
                // Each case falls through to the following upgrade steps
                switch (oldVersion) {
                    case 22:
                        ++upgradedVersion;
                    case 24:
                        ++upgradedVersion;
                    case 25:
                        ++upgradedVersion;
                    case 26:
                        ++upgradedVersion;
                    case 27:
                        // This is the only step that changes the schema. The responses table is
                        // rebuilt and its rows are discarded.
                        db.execSQL("DROP TABLE IF EXISTS " + Tables.CHAT_RESPONSES);
                        db.execSQL("CREATE TABLE " + Tables.CHAT_RESPONSES + " ("
                                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                                + "message_content TEXT DEFAULT '', "
                                + "message_sort INTEGER DEFAULT 0, "
                                + "UNIQUE ( message_content ) ON CONFLICT REPLACE "
                                + ");");
                    case 28:
                        ++upgradedVersion;
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                        upgradedVersion = DATABASE_VERSION;
                        break;
                    // A version with no case here leaves upgradedVersion at oldVersion, so the
                    // check below recreates the tables.
                    default:
                        break;
                }
            } catch (SQLiteException e) {
                LogUtil.e(TAG,"Failed onUpgrade. oldVersion:"+oldVersion+", newVersion: "+newVersion+". ", e);
            }
            if (upgradedVersion != DATABASE_VERSION) {
                LogUtil.e(TAG,new Exception("Destroying old data during on upgrade!"));
                // onCreate drops and recreates every table, so all stored rows are lost.
                onCreate(db);
            }
        } else {
            onCreate(db);
        }
    }


    /**
     * Required method override; recreates the database through {@link #onCreate(SQLiteDatabase)} when downgrade occurs.
     *
     * @param db         the database to downgrade
     * @param oldVersion int value of previous version
     * @param newVersion int value of current version to downgrade to
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade drops all tables and recreates them with this version's schema, losing
        // every stored row.
        onCreate(db);
    }

    /**
     * Helper method to run a DB method and return results back to caller.
     */
    public static <T> Flowable<T> makeFlowable(Callable<T> callable) {
        // The callable runs on subscription. BUFFER holds the emitted value until the subscriber
        // requests it.
        return Flowable.create(emitter -> emitCallResult(callable, emitter), BackpressureStrategy.BUFFER);
    }

    /**
     * Emits at most one value. Exceptions from the callable are logged here and passed to
     * onError; onComplete is not called. A subscriber therefore sees one item or an error, and
     * no completion event.
     */
    public static <T> void emitCallResult(Callable<T> callable, FlowableEmitter<T> emitter) throws Throwable {
        try {
            emitter.onNext(callable.call());
        } catch (UnknownHostException unknownHostException) {
            // Report a missing connection separately from other lookup failures
            if (NetworkUtils.isOnline(true)) {
                LogUtil.e(TAG,unknownHostException);
            } else {
                LogUtil.e(TAG,"No internet connection", unknownHostException);
            }
            emitter.tryOnError(unknownHostException);
        } catch (SocketTimeoutException socketTimeoutException) {
            LogUtil.e(TAG,socketTimeoutException);
            // A timeout also triggers a health check for this device.
            HealthUtils.doHealthCheck(Device.getDeviceIdentifier());
            emitter.tryOnError(socketTimeoutException);
        } catch (Exception e) {
            LogUtil.e(TAG,"Error reading from the database", e);
            emitter.tryOnError(e);
        }
    }

    /**
     * SQL table names, used both by the schema above and by the provider's selections.
     */
    public interface Tables {
        String AUTHENTICATE = "Authenticate";
        String CHAT_RESPONSES = "Responses";
        String FILTERS = "Filters";
    }
}
