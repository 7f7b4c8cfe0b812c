/*
 * Dagger members injector for BaseActivity: it keeps one provider each for the event bus, the web
 * API and the work container. On injection it asks each provider for an instance and writes it
 * into the matching activity field. The static inject methods each set one field directly, so
 * generated code can inject a single member without building this object.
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
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<Bus> busProvider;

  public final Provider<WebCoreApi> apiProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public BaseActivity_MembersInjector(Provider<Bus> busProvider, Provider<WebCoreApi> apiProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Bus> busProvider,
      Provider<WebCoreApi> apiProvider, Provider<WorkContainer> workContainerProvider) {
    return new BaseActivity_MembersInjector(busProvider, apiProvider, workContainerProvider);
  }

  // Fields are set in the order bus, API, work container, with one get call per provider on each
  // injection.
  @Override
  public void injectMembers(BaseActivity instance) {
    injectMBus(instance, busProvider.get());
    injectMApi(instance, apiProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  // The annotation records the fully qualified field this method writes.
  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.BaseActivity.mBus")
  public static void injectMBus(BaseActivity instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.BaseActivity.mApi")
  public static void injectMApi(BaseActivity instance, WebCoreApi mApi) {
    instance.mApi = mApi;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.BaseActivity.mWorkContainer")
  public static void injectMWorkContainer(BaseActivity instance, WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
