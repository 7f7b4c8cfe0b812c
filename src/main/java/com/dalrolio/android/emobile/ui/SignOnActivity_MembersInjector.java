/*
 * Fills the three injected fields of a SignOnActivity, mApi, mBus and mWorkContainer, each from
 * its own provider. The constructor and the static create factory both just store the providers.
 * injectMembers calls get() once on each provider, in the order API, bus, work container, and
 * passes each result to a static setter. The setters are public and static, so each field can also
 * be set on its own without creating this injector.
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
public final class SignOnActivity_MembersInjector implements MembersInjector<SignOnActivity> {
  public final Provider<WebCoreApi> apiProvider;

  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public SignOnActivity_MembersInjector(Provider<WebCoreApi> apiProvider, Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.apiProvider = apiProvider;
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<SignOnActivity> create(Provider<WebCoreApi> apiProvider,
      Provider<Bus> busProvider, Provider<WorkContainer> workContainerProvider) {
    return new SignOnActivity_MembersInjector(apiProvider, busProvider, workContainerProvider);
  }

  /**
   * The field order here matches the constructor's argument order, but each field is written
   * independently.
   */
  @Override
  public void injectMembers(SignOnActivity instance) {
    injectMApi(instance, apiProvider.get());
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.SignOnActivity.mApi")
  public static void injectMApi(SignOnActivity instance, WebCoreApi mApi) {
    instance.mApi = mApi;
  }

  /**
   * The annotation names the exact field each setter writes.
   */
  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.SignOnActivity.mBus")
  public static void injectMBus(SignOnActivity instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.SignOnActivity.mWorkContainer")
  public static void injectMWorkContainer(SignOnActivity instance, WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
