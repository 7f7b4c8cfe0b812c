/*
 * Injects WorkItemDetailActivity's fields once the activity has a context. The constructor
 * registers a context-available listener that calls inject. inject casts the activity component to
 * WorkItemDetailActivity_GeneratedInjector and runs it a single time, guarded by the injected
 * flag. componentManager lazily creates the ActivityComponentManager behind generatedComponent
 * with double-checked locking, and the ViewModel factory is wrapped to resolve from it.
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

public abstract class Hilt_WorkItemDetailActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unlocked check in componentManager sees a fully initialised manager.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_WorkItemDetailActivity() {
    super();
    registerContextListener();
  }

  public void inject() {
    if (!injected) {
      // Flag set before injecting, so a repeat or re-entrant call returns at once.
      injected = true;
      ((WorkItemDetailActivity_GeneratedInjector) generatedComponent()).injectWorkItemDetailActivity(UnsafeCasts.<WorkItemDetailActivity>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      // Checking again under the lock keeps two threads from both creating a manager.
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Creates a new component manager instance.
   */
  public ActivityComponentManager createComponentManager() {
    // Overridable so a subclass can supply a different manager; componentManager calls it at most
    // once per activity.
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels requested here come from the activity component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
