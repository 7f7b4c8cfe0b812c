/*
 * Builds AuthViewModel instances for Dagger: get() asks the held provider for a SessionManager on
 * every call and passes it to newInstance, which calls the constructor, so each get() yields a new
 * view model. create() only wraps the provider, and newInstance lets callers that already hold a
 * SessionManager skip the provider.
 */
package com.dalrolio.android.emobile.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  public final Provider<SessionManager> sessionManagerProvider;

  public AuthViewModel_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public AuthViewModel get() {
    return newInstance(sessionManagerProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<SessionManager> sessionManagerProvider) {
    return new AuthViewModel_Factory(sessionManagerProvider);
  }

  public static AuthViewModel newInstance(SessionManager sessionManager) {
    return new AuthViewModel(sessionManager);
  }
}
