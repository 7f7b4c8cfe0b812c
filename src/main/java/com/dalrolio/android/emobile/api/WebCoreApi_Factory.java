/*
 * Supplies WebCoreApi instances for dependency injection. get() resolves the application and bus
 * from their providers and passes them to the constructor through newInstance, and create() wraps
 * the two providers. The singleton scope is only recorded in the metadata.
 */
package com.dalrolio.android.emobile.api;

import com.dalrolio.android.emobile.CoreApplication;
import com.squareup.otto.Bus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class WebCoreApi_Factory implements Factory<WebCoreApi> {
  public final Provider<CoreApplication> applicationProvider;

  public final Provider<Bus> busProvider;

  public WebCoreApi_Factory(Provider<CoreApplication> applicationProvider,
      Provider<Bus> busProvider) {
    this.applicationProvider = applicationProvider;
    this.busProvider = busProvider;
  }

  @Override
  public WebCoreApi get() {
    // Each call resolves both providers and builds a new WebCoreApi; any single-instance reuse
    // depends on the injector holding the result.
    return newInstance(applicationProvider.get(), busProvider.get());
  }

  public static WebCoreApi_Factory create(Provider<CoreApplication> applicationProvider,
      Provider<Bus> busProvider) {
    return new WebCoreApi_Factory(applicationProvider, busProvider);
  }

  public static WebCoreApi newInstance(CoreApplication application, Bus bus) {
    return new WebCoreApi(application, bus);
  }
}
