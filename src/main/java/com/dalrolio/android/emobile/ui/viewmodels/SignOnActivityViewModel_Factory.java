/*
 * Builds SignOnActivityViewModel instances for Dagger. get() creates the view model with its
 * no-argument constructor, then fills its API, event bus and work container fields from the three
 * providers, fetching from each once per call. create() wraps the providers, and newInstance()
 * returns an uninjected instance.
 */
package com.dalrolio.android.emobile.ui.viewmodels;

import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.squareup.otto.Bus;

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
public final class SignOnActivityViewModel_Factory implements Factory<SignOnActivityViewModel> {
  public final Provider<WebCoreApi> apiProvider;

  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public SignOnActivityViewModel_Factory(Provider<WebCoreApi> apiProvider,
      Provider<Bus> busProvider, Provider<WorkContainer> workContainerProvider) {
    this.apiProvider = apiProvider;
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  @Override
  public SignOnActivityViewModel get() {
    // Fields are injected after construction, so the constructor runs before mApi, mBus or
    // mWorkContainer are set.
    SignOnActivityViewModel instance = newInstance();
    SignOnActivityViewModel_MembersInjector.injectMApi(instance, apiProvider.get());
    SignOnActivityViewModel_MembersInjector.injectMBus(instance, busProvider.get());
    SignOnActivityViewModel_MembersInjector.injectMWorkContainer(instance, workContainerProvider.get());
    return instance;
  }

  public static SignOnActivityViewModel_Factory create(Provider<WebCoreApi> apiProvider,
      Provider<Bus> busProvider, Provider<WorkContainer> workContainerProvider) {
    return new SignOnActivityViewModel_Factory(apiProvider, busProvider, workContainerProvider);
  }

  // The returned instance still has null injected fields; a usable view model comes only through
  // get().
  public static SignOnActivityViewModel newInstance() {
    return new SignOnActivityViewModel();
  }
}
