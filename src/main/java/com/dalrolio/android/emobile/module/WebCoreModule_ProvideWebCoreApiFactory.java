/*
 * Supplies WebCoreApi instances to the Dagger graph. The static create method and the constructor
 * only store the application and bus providers. get() resolves both providers on every call and
 * passes them to WebCoreModule's static method, whose result is null-checked. The singleton scope
 * is only recorded as metadata here, so get() itself builds a new instance each time.
 */
package com.dalrolio.android.emobile.module;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.squareup.otto.Bus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WebCoreModule_ProvideWebCoreApiFactory implements Factory<WebCoreApi> {
  public final Provider<CoreApplication> applicationProvider;

  public final Provider<Bus> busProvider;

  public WebCoreModule_ProvideWebCoreApiFactory(Provider<CoreApplication> applicationProvider,
      Provider<Bus> busProvider) {
    this.applicationProvider = applicationProvider;
    this.busProvider = busProvider;
  }

  @Override
  public WebCoreApi get() {
    // Providers are resolved here rather than in the constructor, so the application and bus are
    // obtained only when a WebCoreApi is requested.
    return provideWebCoreApi(applicationProvider.get(), busProvider.get());
  }

  public static WebCoreModule_ProvideWebCoreApiFactory create(
      Provider<CoreApplication> applicationProvider, Provider<Bus> busProvider) {
    return new WebCoreModule_ProvideWebCoreApiFactory(applicationProvider, busProvider);
  }

  public static WebCoreApi provideWebCoreApi(CoreApplication application, Bus bus) {
    // Throws if the module method returns null, because a provider method not marked nullable must
    // never supply null.
    return Preconditions.checkNotNullFromProvides(WebCoreModule.provideWebCoreApi(application, bus));
  }
}
