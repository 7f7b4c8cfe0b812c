/*
 * Injects GpsMotionActivity's mBus and mWorkContainer once the activity has a context. The
 * constructor adds a context-available listener whose callback runs inject. inject casts the
 * activity component to GpsMotionActivity_GeneratedInjector and passes the activity in, at most
 * once because of the injected flag. componentManager lazily builds the ActivityComponentManager
 * under double-checked locking, and the default ViewModel factory is wrapped to resolve from it.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GpsMotionActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so a thread skipping the lock in componentManager never sees a partly built manager.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_GpsMotionActivity() {
    super();
    // Registering here, before onCreate, ensures the fields are set by the time
    // GpsMotionActivity's lifecycle methods use them.
    registerContextListener();
  }

  public void inject() {
    if (!injected) {
      // Flag set before the injector runs, so a second call, even a re-entrant one, does nothing.
      injected = true;
      ((GpsMotionActivity_GeneratedInjector) generatedComponent()).injectGpsMotionActivity(UnsafeCasts.<GpsMotionActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      // Second null check inside the lock stops two threads from each creating a manager.
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Creates a new component manager instance.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes the default ViewModel factory through the activity component so injected ViewModels
    // resolve here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
