package com.dalrolio.android.emobile.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.network.NetworkManager;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.ProvisioningUtils;

// Define a sync adapter for the app.
//
// <p>This class is instantiated in {@link SyncService}, which also binds SyncAdapter to the system.
// SyncAdapter should only be initialized in SyncService, never anywhere else.
//
// <p>The system calls onPerformSync() via an RPC call through the IBinder object supplied by
// SyncService.
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public static final String TAG = "SyncAdapter";
    public NetworkManager networkManager = null;
    public final Context context;

    // Set up the sync adapter
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
        networkManager = new NetworkManager();
        networkManager.monitorWifiNetworks();
    }

    @Override
    public void onPerformSync(
            Account account,
            Bundle extras,
            String authority,
            ContentProviderClient provider,
            SyncResult syncResult) {

        boolean uploadOnly = extras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, false);
        boolean manualSync = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);

        boolean initialize = extras.getBoolean(ContentResolver.SYNC_EXTRAS_INITIALIZE, false);

        if(initialize) {
            final String deviceAccountName = ProvisioningUtils.getDeviceAccountName();
            int isSyncable = (deviceAccountName != null && deviceAccountName.equals(account.name)) ? 1 : 0;

            ContentResolver.setIsSyncable(account, authority, isSyncable);

            if(isSyncable == 0) {
                syncResult.stats.numAuthExceptions++;
                return;
            }

        }

        try {
            CoreApplication.sSyncHelper.performUpload(syncResult, true, context);

            if(!uploadOnly) {
                CoreApplication.sSyncHelper.performSync(syncResult, 2, manualSync, context);
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e);
            syncResult.stats.numIoExceptions++;
        }

        if(syncResult.tooManyRetries) {
            syncResult.tooManyRetries = false;
        }

    }

}
