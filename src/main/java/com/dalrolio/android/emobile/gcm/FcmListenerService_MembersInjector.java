/*
 * Fills the three injected fields of FcmListenerService (Bus, WebCoreApi and WorkContainer) from
 * providers held since construction. injectMembers takes one value from each provider and passes
 * it to a static setter for that field; each static setter can also be called alone to set one
 * field on any instance.
 */
package com.dalrolio.android.emobile.gcm;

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
public final class FcmListenerService_MembersInjector implements MembersInjector<FcmListenerService> {
  public final Provider<Bus> busProvider;

  public final Provider<WebCoreApi> webCoreApiProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public FcmListenerService_MembersInjector(Provider<Bus> busProvider,
      Provider<WebCoreApi> webCoreApiProvider, Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.webCoreApiProvider = webCoreApiProvider;
    this.workContainerProvider = workContainerProvider;
  }

  // Static factory with the same argument order as the constructor: bus, api, then container.
  public static MembersInjector<FcmListenerService> create(Provider<Bus> busProvider,
      Provider<WebCoreApi> webCoreApiProvider, Provider<WorkContainer> workContainerProvider) {
    return new FcmListenerService_MembersInjector(busProvider, webCoreApiProvider, workContainerProvider);
  }

  @Override
  public void injectMembers(FcmListenerService instance) {
    // get() is called on each provider once per injection, in the order bus, api, container; if a
    // provider throws, the fields after it stay unset.
    injectMBus(instance, busProvider.get());
    injectMApi(instance, webCoreApiProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  // The annotation records the field this setter writes; the setter assigns the value directly,
  // with no null check.
  @InjectedFieldSignature("com.dalrolio.android.emobile.gcm.FcmListenerService.mBus")
  public static void injectMBus(FcmListenerService instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.gcm.FcmListenerService.mApi")
  public static void injectMApi(FcmListenerService instance, WebCoreApi mApi) {
    instance.mApi = mApi;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.gcm.FcmListenerService.mWorkContainer")
  public static void injectMWorkContainer(FcmListenerService instance,
      WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
