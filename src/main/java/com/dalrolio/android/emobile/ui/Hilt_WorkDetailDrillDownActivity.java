/*
 * Injects WorkDetailDrillDownActivity's fields through
 * WorkDetailDrillDownActivity_GeneratedInjector when the activity's context becomes available. It
 * overrides inject from BaseActivity, and its injected flag turns any repeat call into a no-op.
 * The component is obtained by casting this activity to GeneratedComponentManagerHolder and
 * calling generatedComponent.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WorkDetailDrillDownActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_WorkDetailDrillDownActivity() {
    super();
    registerContextListener4();
  }

  @Override
  public void inject() {
    if (!injected) {
      // Set before the injector runs, so the listener callback and any inherited caller together
      // inject once.
      injected = true;
      ((WorkDetailDrillDownActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWorkDetailDrillDownActivity(UnsafeCasts.<WorkDetailDrillDownActivity>unsafeCast(this));
    }
  }

  private void registerContextListener4() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}
