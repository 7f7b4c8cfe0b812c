package com.dalrolio.android.emobile.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service to handle Account sync. It instantiates the syncadapter and returns its IBinder.
 */
public class SyncService extends Service {

    public static final Object syncLock = new Object();
    public static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        synchronized (syncLock) {
            if(syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), false);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Get SyncAdapter's IBinder from SyncAdapter and return it to the system.
        return syncAdapter.getSyncAdapterBinder();
    }

}
