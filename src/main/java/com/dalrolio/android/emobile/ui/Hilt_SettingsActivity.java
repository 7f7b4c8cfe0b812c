/*
 * Injects SettingsActivity's fields through SettingsActivity_GeneratedInjector when the activity's
 * context becomes available. It overrides inject from BaseActivity, and its own injected flag
 * turns repeat calls into no-ops. The component comes from casting this activity to
 * GeneratedComponentManagerHolder.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_SettingsActivity() {
    super();
    registerContextListener3();
  }

  @Override
  public void inject() {
    if (!injected) {
      // Flag set first, so the listener's callback and any other caller inject only once.
      injected = true;
      ((SettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSettingsActivity(UnsafeCasts.<SettingsActivity>unsafeCast(this));
    }
  }

  private void registerContextListener3() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}
