package com.dalrolio.android.emobile.account;

import android.content.Context;

import com.dalrolio.android.emobile.util.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * One step of device provisioning. The context and network helper are held weakly, so a task
 * finishing after its screen is gone does no work; the result goes to mCallback.
 */
public abstract class AuthenticationTask {

    public final WeakReference<Context> mContext;
    public final WeakReference<NetworkUtils> mNetUtils;
    public AuthenticationCallback mCallback;

    public AuthenticationTask(Context context, NetworkUtils netUtils) {
        mContext = new WeakReference<>(context);
        mNetUtils = new WeakReference<>(netUtils);
    }

    public void setCallback(AuthenticationCallback callback) {
        mCallback = callback;
    }

    public abstract void runTask(AuthenticationCallback callback) throws AuthenticationTaskException;
}
