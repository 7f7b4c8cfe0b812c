/*
 * Fills a SignOnActivityViewModel's api, bus and work-container fields. create wraps the three
 * providers, and injectMembers takes one value from each and passes it to the static setter for
 * that field. The setters can also be called alone with values already in hand.
 */
package com.dalrolio.android.emobile.ui.viewmodels;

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
public final class SignOnActivityViewModel_MembersInjector implements MembersInjector<SignOnActivityViewModel> {
  // Each provider is asked once per injectMembers call, so injecting two view models asks it
  // twice.
  private final Provider<WebCoreApi> apiProvider;

  private final Provider<Bus> busProvider;

  private final Provider<WorkContainer> workContainerProvider;

  public SignOnActivityViewModel_MembersInjector(Provider<WebCoreApi> apiProvider,
      Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.apiProvider = apiProvider;
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<SignOnActivityViewModel> create(Provider<WebCoreApi> apiProvider,
      Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    return new SignOnActivityViewModel_MembersInjector(apiProvider, busProvider, workContainerProvider);
  }

  // Sets the fields in the order api, bus, work container, each from a new provider call.
  @Override
  public void injectMembers(SignOnActivityViewModel instance) {
    injectMApi(instance, apiProvider.get());
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel.mApi")
  public static void injectMApi(SignOnActivityViewModel instance, WebCoreApi mApi) {
    // Direct field write, so mApi must not be private; a null argument is stored without a check.
    instance.mApi = mApi;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel.mBus")
  public static void injectMBus(SignOnActivityViewModel instance, Bus mBus) {
    // Direct write of the bus field, also without a null check.
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel.mWorkContainer")
  public static void injectMWorkContainer(SignOnActivityViewModel instance,
      WorkContainer mWorkContainer) {
    // Direct write of the work-container field, the last of the three set by injectMembers.
    instance.mWorkContainer = mWorkContainer;
  }
}
