/*
 * Runs field injection for WorkLookupActivity once its context becomes available. The constructor
 * registers a context-available listener that calls inject(), and inject() goes through the
 * component's injectWorkLookupActivity.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WorkLookupActivity extends BaseActivity {

  public boolean injected5 = false;

  public Hilt_WorkLookupActivity() {
    super();
    registerContextListener5();
  }

  private void registerContextListener5() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        }
    );
  }

  @Override
  public void inject() {
    if (!injected5) {
      // The flag is set before the injector call, so any later inject() call returns at once and
      // injection runs only once.
      injected5 = true;
      ((WorkLookupActivity_GeneratedInjector) ((GeneratedComponentManagerHolder)
          UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectWorkLookupActivity(UnsafeCasts.<WorkLookupActivity>unsafeCast(this));
    }
  }
}
