/*
 * Builds SessionManagerImpl for Dagger from a Context supplied by the provider qualified as the
 * application context. Each get() reads the provider again and constructs a new SessionManagerImpl
 * through newInstance. The factory keeps no instance of its own, and create() just wraps the given
 * provider.
 */
package com.dalrolio.android.emobile.auth;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionManagerImpl_Factory implements Factory<SessionManagerImpl> {
  public final Provider<Context> contextProvider;

  public SessionManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static SessionManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new SessionManagerImpl_Factory(contextProvider);
  }

  public static SessionManagerImpl newInstance(Context context) {
    return new SessionManagerImpl(context);
  }
}
