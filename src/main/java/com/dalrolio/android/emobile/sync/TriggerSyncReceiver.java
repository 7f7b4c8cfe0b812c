/*
 * Asks the system to sync the provisioned account whenever a broadcast arrives. If no sync
 * activity is seen within 10 seconds, it runs the download and the upload itself on a background
 * task. onReceive stores the context and the flags in fields, and the observer, the delayed check
 * and the background task all read them. The status listener is registered before requestSync, so
 * a sync that starts right away still sets syncCompleted.
 */
package com.dalrolio.android.emobile.sync;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncStatusObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.ProvisioningUtils;

public class TriggerSyncReceiver extends BroadcastReceiver {
    public Context context;
    public static final String IS_MANUAL_SYNC = "com.dalrolio.android.emobile.IS_MANULA_SYNC";
    public static final String IS_FULL_UPLOAD = "com.dalrolio.android.emobile.IS_FULL_UPLOAD";
    /**
     * Set to true by statusObserver or by AsyncManualSync, and read only by delayedSyncTask.
     */
    public boolean syncCompleted = false;
    public Handler handler = new Handler();
    public Object statusListenerHandle;
    public boolean manualSync = false;
    public boolean fullUpload = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // start listening for sync events
        statusListenerHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, statusObserver);

        manualSync = intent.getBooleanExtra(IS_MANUAL_SYNC, false);
        fullUpload = intent.getBooleanExtra(IS_FULL_UPLOAD, false);
        Bundle bundle = new Bundle();
        if(manualSync) {
            // The manual-sync extra is added only when the flag is true.
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, manualSync);
        }

        // trigger a sync
        Account account = ProvisioningUtils.getAccount();
        // With no provisioned account no system sync is requested. The delayed check then still
        // runs the fallback unless some other sync activity is observed.
        if(account != null) {
            ContentResolver.requestSync(account, "com.dalrolio.android.emobile", bundle);
        }

        // Check after a while if we had a sync called, if not, do a sync
        handler.removeCallbacks(delayedSyncTask);
        handler.postDelayed(delayedSyncTask, 10000);
    }

    public class AsyncManualSync extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Downloads first and then uploads, with a null SyncResult since no system sync is
                // running. A full-upload request passes false as the upload flag.
                CoreApplication.sSyncHelper.performSync(null, 2, manualSync, context);
                CoreApplication.sSyncHelper.performUpload(null, !fullUpload, context);
            } catch (Exception e) {
                LogUtil.e("TriggerSyncReceiver", e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            syncCompleted = true;
        }
    }

    // Any sync status change marks the sync as having run
    public final SyncStatusObserver statusObserver = new SyncStatusObserver() {
        @Override
        public void onStatusChanged(int i) {
            // Any change in active-sync state counts, including one from a sync this receiver did
            // not request.
            syncCompleted = true;
        }
    };

    public final Runnable delayedSyncTask = new Runnable() {
        @Override
        public void run() {
            if(!syncCompleted) {
                new AsyncManualSync().execute();
            }
            // We're no longer listening to sync state
            if(statusListenerHandle != null) {
                ContentResolver.removeStatusChangeListener(statusListenerHandle);
                statusListenerHandle = null;
            }
        }
    };

}
