/*
 * Base class that builds the app-wide singleton component and injects CoreApplication's fields
 * from it during onCreate. componentManager holds the supplier that builds SingletonC with this
 * application as its context. generatedComponent goes through that manager, and hiltInternalInject
 * casts the result to the application injector.
 */
package com.dalrolio.android.emobile;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CoreApplication extends MultiDexApplication implements GeneratedComponentManagerHolder {
  public boolean injected = false;

  /**
   * The manager calls this supplier to create SingletonC. Passing this application into
   * ApplicationContextModule is what backs the application Context bindings in the graph.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return DaggerCoreApplication_HiltComponents_SingletonC.builder()
            .applicationContextModule(new ApplicationContextModule(Hilt_CoreApplication.this))
            .build();
      }
    });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs before super.onCreate(), so the fields are already set when a subclass's
    // onCreate continues after its own super call.
    hiltInternalInject();
    super.onCreate();
  }

  // Injects the application's fields only once
  public void hiltInternalInject() {
    if (!injected) {
      // The flag is raised before injecting, so a nested call made while injection is under way
      // returns without injecting a second time.
      injected = true;
      ((CoreApplication_GeneratedInjector) generatedComponent()).injectCoreApplication(UnsafeCasts.<CoreApplication>unsafeCast(this));
    }
  }
}
