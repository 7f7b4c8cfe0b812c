/*
 * Dagger injector that fills the three @Inject fields of LoginVehicleFragment. It holds one
 * Provider per field. injectMembers asks each provider for an instance, in the order work
 * container, API, bus, and assigns it directly to the public field. The static inject methods let
 * each field be set on its own.
 */
package com.dalrolio.android.emobile.ui;

import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginVehicleFragment_MembersInjector implements MembersInjector<LoginVehicleFragment> {
  private final Provider<WorkContainer> workContainerProvider;

  private final Provider<WebCoreApi> webCoreApiProvider;

  private final Provider<Bus> busProvider;

  public LoginVehicleFragment_MembersInjector(Provider<WorkContainer> workContainerProvider,
      Provider<WebCoreApi> webCoreApiProvider, Provider<Bus> busProvider) {
    this.workContainerProvider = workContainerProvider;
    this.webCoreApiProvider = webCoreApiProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<LoginVehicleFragment> create(
      Provider<WorkContainer> workContainerProvider, Provider<WebCoreApi> webCoreApiProvider,
      Provider<Bus> busProvider) {
    return new LoginVehicleFragment_MembersInjector(workContainerProvider, webCoreApiProvider, busProvider);
  }

  @Override
  public void injectMembers(LoginVehicleFragment instance) {
    // get() is called on every injection, so whether fragments share an instance depends on how
    // each type is bound.
    injectMWorkContainer(instance, workContainerProvider.get());
    injectMApi(instance, webCoreApiProvider.get());
    injectMBus(instance, busProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.LoginVehicleFragment.mWorkContainer")
  public static void injectMWorkContainer(LoginVehicleFragment instance,
      WorkContainer mWorkContainer) {
    // Direct assignment needs the field to be visible from this class, which is why the @Inject
    // fields are not private.
    instance.mWorkContainer = mWorkContainer;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.LoginVehicleFragment.mApi")
  public static void injectMApi(LoginVehicleFragment instance, WebCoreApi mApi) {
    instance.mApi = mApi;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.LoginVehicleFragment.mBus")
  public static void injectMBus(LoginVehicleFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
