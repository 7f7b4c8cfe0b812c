/*
 * Injects four fields into a WorkDetailDrillDownActivity. An Otto Bus, a WebCoreApi and a
 * WorkContainer go in through BaseActivity_MembersInjector's static methods, and then the
 * activity's own mWorkContainer is set. Each field has its own provider, so the two WorkContainer
 * fields are filled by separate get() calls.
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
public final class WorkDetailDrillDownActivity_MembersInjector implements MembersInjector<WorkDetailDrillDownActivity> {
  public final Provider<Bus> busProvider;

  public final Provider<WebCoreApi> webCoreApiProvider;

  public final Provider<WorkContainer> workContainerProvider;

  /**
   * A second WorkContainer provider, for the field of the same name declared on
   * WorkDetailDrillDownActivity itself.
   */
  public final Provider<WorkContainer> workContainerProvider2;

  public WorkDetailDrillDownActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<WebCoreApi> webCoreApiProvider, Provider<WorkContainer> workContainerProvider,
      Provider<WorkContainer> workContainerProvider2) {
    this.busProvider = busProvider;
    this.webCoreApiProvider = webCoreApiProvider;
    this.workContainerProvider = workContainerProvider;
    this.workContainerProvider2 = workContainerProvider2;
  }

  public static MembersInjector<WorkDetailDrillDownActivity> create(Provider<Bus> busProvider,
      Provider<WebCoreApi> webCoreApiProvider, Provider<WorkContainer> workContainerProvider,
      Provider<WorkContainer> workContainerProvider2) {
    return new WorkDetailDrillDownActivity_MembersInjector(busProvider, webCoreApiProvider, workContainerProvider, workContainerProvider2);
  }

  @Override
  public void injectMembers(WorkDetailDrillDownActivity instance) {
    // Fields set through BaseActivity_MembersInjector go in first, then the activity's own field.
    BaseActivity_MembersInjector.injectMBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectMApi(instance, webCoreApiProvider.get());
    BaseActivity_MembersInjector.injectMWorkContainer(instance, workContainerProvider.get());
    injectMWorkContainer(instance, workContainerProvider2.get());
  }

  /**
   * Static, so it can be called with any instance and value without an injector object.
   */
  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.WorkDetailDrillDownActivity.mWorkContainer")
  public static void injectMWorkContainer(WorkDetailDrillDownActivity instance,
      WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
