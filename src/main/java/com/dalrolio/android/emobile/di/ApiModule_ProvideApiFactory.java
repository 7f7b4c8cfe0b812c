/*
 * Dagger factory for the Api binding. Each get() reads a CoreApplication from the injected
 * provider and passes it to the static provideApi, which calls the ApiModule singleton. No scope
 * is recorded, so every get() goes through the module again.
 */
package com.dalrolio.android.emobile.di;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.webcore.Api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ProvideApiFactory implements Factory<Api> {
  public final Provider<CoreApplication> applicationProvider;

  public ApiModule_ProvideApiFactory(Provider<CoreApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Api get() {
    return provideApi(applicationProvider.get());
  }

  public static ApiModule_ProvideApiFactory create(
      Provider<CoreApplication> applicationProvider) {
    return new ApiModule_ProvideApiFactory(applicationProvider);
  }

  public static Api provideApi(CoreApplication application) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null Api never enters the graph.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApi(application));
  }
}
