/*
 * Fills WorkLookupActivity's injected fields from four providers. injectMembers first sets the
 * three fields inherited from the base activity, namely its bus, the web API and the work
 * container, through the base class injector. It then sets the activity's own mBus from a second
 * Bus provider. Each provider's get() is called on every injection, so whether instances are
 * shared depends on the bindings behind them.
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

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkLookupActivity_MembersInjector implements MembersInjector<WorkLookupActivity> {
  public final Provider<Bus> busProvider;

  public final Provider<WebCoreApi> webCoreApiProvider;

  public final Provider<WorkContainer> workContainerProvider;

  // Kept apart from busProvider because the subclass declares its own mBus field, which hides the
  // inherited one of the same name.
  public final Provider<Bus> activityBusProvider;

  public WorkLookupActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<WebCoreApi> webCoreApiProvider, Provider<WorkContainer> workContainerProvider,
      Provider<Bus> activityBusProvider) {
    this.busProvider = busProvider;
    this.webCoreApiProvider = webCoreApiProvider;
    this.workContainerProvider = workContainerProvider;
    this.activityBusProvider = activityBusProvider;
  }

  // Static factory wrapping the constructor; arguments keep the same order as the fields.
  public static MembersInjector<WorkLookupActivity> create(Provider<Bus> busProvider,
      Provider<WebCoreApi> webCoreApiProvider, Provider<WorkContainer> workContainerProvider,
      Provider<Bus> activityBusProvider) {
    return new WorkLookupActivity_MembersInjector(busProvider, webCoreApiProvider, workContainerProvider, activityBusProvider);
  }

  @Override
  public void injectMembers(WorkLookupActivity instance) {
    BaseActivity_MembersInjector.injectMBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectMApi(instance, webCoreApiProvider.get());
    BaseActivity_MembersInjector.injectMWorkContainer(instance, workContainerProvider.get());
    injectMBus(instance, activityBusProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.WorkLookupActivity.mBus")
  public static void injectMBus(WorkLookupActivity instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
