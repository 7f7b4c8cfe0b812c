/*
 * Supplies HomeViewModel instances to Dagger. get() takes a SessionManager from the stored
 * provider at call time and passes it to the HomeViewModel constructor through newInstance, so
 * each get() builds a new view model.
 */
package com.dalrolio.android.emobile.home;

import com.dalrolio.android.emobile.auth.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  public final Provider<SessionManager> sessionManagerProvider;

  public HomeViewModel_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // The provider is queried on every call rather than once in the constructor, so each view
    // model gets whatever SessionManager the provider yields at that moment.
    return newInstance(sessionManagerProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<SessionManager> sessionManagerProvider) {
    return new HomeViewModel_Factory(sessionManagerProvider);
  }

  public static HomeViewModel newInstance(SessionManager sessionManager) {
    return new HomeViewModel(sessionManager);
  }
}
