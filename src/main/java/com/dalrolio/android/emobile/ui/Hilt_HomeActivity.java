/*
 * Injects HomeActivity's fields through HomeActivity_GeneratedInjector once the activity has a
 * context. It overrides inject from BaseActivity, and the injected flag makes any later call a
 * no-op. As a result, its own listener plus any inherited caller still inject only once.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_HomeActivity() {
    super();
    registerContextListener2();
  }

  @Override
  public void inject() {
    if (!injected) {
      // Flag set before the cast and injection, so a second listener callback returns immediately.
      injected = true;
      ((HomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeActivity(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }

  private void registerContextListener2() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}
