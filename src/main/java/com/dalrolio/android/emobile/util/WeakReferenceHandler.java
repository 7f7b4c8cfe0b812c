package com.dalrolio.android.emobile.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that can be used within an Activity or Fragment, allowing it to be GC'd by using a
 * weak reference to the calling class.
 *
 * @param <T> the type parameter
 */
public abstract class WeakReferenceHandler<T> extends Handler {

    /**
     * Only a weak reference is held, so a pending message does not keep the Activity or Fragment
     * from being collected.
     */
    public WeakReference<T> reference;

    /**
     * Instantiates a new Weak reference handler.
     *
     * @param referent the referent
     */
    public WeakReferenceHandler(T referent) {
        this.reference = new WeakReference<>(referent);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the referent has already been collected, the message is dropped.
        T referent = this.reference.get();
        if (referent == null) {
            return;
        } else {
            handleMessage(referent, msg);
        }
    }

    /**
     * Handle message in the run method of a thread.
     *
     * @param referent calling Activity or Fragment reference
     * @param msg      Message
     */
    public abstract void handleMessage(T referent, Message msg);
}
