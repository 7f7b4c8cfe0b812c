/*
 * Injects the fields of FcmListenerService from its service component. onCreate calls inject
 * before the framework's own onCreate runs. inject reaches the component through a component
 * manager that is created lazily under a lock.
 */
package com.dalrolio.android.emobile.gcm;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Hilt base service: injects FcmListenerService members once, when the service is created.
 */
public abstract class Hilt_FcmListenerService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so a manager created under the lock is fully visible to threads that read it
     * without the lock.
     */
    public volatile ServiceComponentManager cachedComponentManager;

    public final Object componentLock = new Object();

    /**
     * Guards inject, so the component injects the members at most once per service instance.
     */
    public boolean injected = false;

    /**
     * Members are injected before the subclass's onCreate body runs, so they can be used right
     * after its super.onCreate() call.
     */
    @CallSuper
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock, so concurrent callers share one manager.
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!this.injected) {
            // Set before injecting, so a repeated onCreate or a direct call does not inject again.
            this.injected = true;
            ((FcmListenerService_GeneratedInjector) this.generatedComponent())
                    .injectFcmListenerService(UnsafeCasts.<FcmListenerService>unsafeCast(this));
        }
    }
}
