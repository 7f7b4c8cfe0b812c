/*
 * Handles an upload push message by posting the work container's upload-event sync to
 * weakThreadHandler under a fresh UUID. Its first result is handled on the main thread, where
 * success or failure is logged and the UUID is released with quitSafely. Separately, performUpload
 * calls the application's sync helper directly and reports failure as false, and
 * executeUploadEvents wraps that call in a Callable.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.content.Context;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Command handling upload requests.
 */
public class UploadCommand extends GCMCommand {

    public WorkContainer mWorkContainer;

    public UploadCommand(WorkContainer workContainer) {
        mWorkContainer = workContainer;
    }

    /**
     * The message and deviceId arguments are not read; every call starts a new upload job with its
     * own UUID.
     */
    @Override
    public void execute(Context context, String message, String deviceId) {
        UUID uuid = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("UploadCommandExecute", uuid, () -> uploadSyncEvents(uuid));
    }

    public static void onUploadComplete(UUID uuid, Boolean success) throws Throwable {

        if (success) {
            LogUtil.i("UploadCommand", "SyncUploadEvent : success");
        } else {
            LogUtil.e("UploadCommand", "SyncUploadEvent : failed");
        }

        AppExecutors.weakThreadHandler.quitSafely(uuid);
    }

    private void uploadSyncEvents(UUID uuid) {
        mWorkContainer.SyncUploadEvent(CoreApplication.getsInstance().getApplicationContext())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1).subscribe(success -> onUploadComplete(uuid, success));
    }

    /**
     * Being offline only logs a warning and the upload is still attempted; any exception from it
     * is logged and returned as false.
     */
    public static Boolean performUpload(Context context) throws Exception {
        LogUtil.i("UploadCommand", "Uploading events. Checking internet connection...");
        if (!NetworkUtils.isOnline(true))
            LogUtil.w("UploadCommand", "Uploading events failed. Authentication/internet connection issue.");
        try {
            CoreApplication.sSyncHelper.performUpload(null, false, context);
            LogUtil.i("UploadCommand", "Successfully uploaded all events.");
        } catch (Exception e) {
            LogUtil.e("UploadCommand", e);
            return false;
        }

        return true;
    }

    /**
     * Nothing is uploaded until the returned Callable is called; it keeps the given context until
     * then.
     */
    public static Callable<Boolean> executeUploadEvents(final Context context) {
        return ()->performUpload(context);
    }
}
