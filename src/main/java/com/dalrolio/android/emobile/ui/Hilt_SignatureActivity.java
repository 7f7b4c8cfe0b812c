/*
 * Injects SignatureActivity's fields when its context becomes available. The constructor registers
 * a listener that calls inject. inject casts the activity component to
 * SignatureActivity_GeneratedInjector and runs it, with the injected flag ensuring this happens
 * once. componentManager builds the ActivityComponentManager lazily under double-checked locking
 * for generatedComponent, and the ViewModel factory is wrapped to resolve through that component.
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

public abstract class Hilt_SignatureActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so threads that skip the lock see a manager only after it is fully built.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SignatureActivity() {
    super();
    // Done in the constructor so the listener exists before onCreate delivers the context.
    registerContextListener();
  }

  public void inject() {
    if (!injected) {
      // Flag set before injection, so any later call to inject returns without injecting again.
      injected = true;
      ((SignatureActivity_GeneratedInjector) generatedComponent()).injectSignatureActivity(UnsafeCasts.<SignatureActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      // The second null check inside the lock ensures only one manager is ever stored.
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
    // Wraps the default factory so ViewModels requested here are resolved from the activity
    // component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
