package com.dalrolio.android.emobile.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects AuthenticatorActivity's fields.
 */
@OriginatingElement(
    topLevelClass = AuthenticatorActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AuthenticatorActivity_GeneratedInjector {
  void injectAuthenticatorActivity(AuthenticatorActivity authenticatorActivity);
}
