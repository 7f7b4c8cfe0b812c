/*
 * Injects the members of ReaderService, the concrete subclass, through Hilt. onCreate calls
 * inject(), which gets the service component from componentManager() and passes this instance to
 * its injector. The manager is created on first use under componentLock and then cached, so
 * generatedComponent() returns the same component afterwards.
 */
package unnamed;

import android.app.Service;

import androidx.annotation.CallSuper;

import com.dalrolio.android.emobile.rfid.ReaderService;
import com.dalrolio.android.emobile.rfid.ReaderService_GeneratedInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base service: injects ReaderService members once, when the service is created.
 */
public abstract class BaseReaderService extends Service implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so the unlocked first check sees either null or a complete manager.
     */
    public volatile ServiceComponentManager cachedComponentManager;

    public final Object componentLock = new Object();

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
                if (this.cachedComponentManager == null) {
                    // The check is repeated under the lock, so a thread that blocked while another
                    // created the manager reuses that manager.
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
            // The flag is set first, so a second call does nothing; the component must implement
            // ReaderService_GeneratedInjector, or the cast below throws.
            this.injected = true;
            ((ReaderService_GeneratedInjector) this.generatedComponent())
                    .injectReaderService(UnsafeCasts.<ReaderService>unsafeCast(this));
        }
    }
}
