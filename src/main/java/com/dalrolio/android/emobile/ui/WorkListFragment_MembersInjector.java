/*
 * Dagger MembersInjector that fills WorkListFragment's two injected fields. injectMembers reads
 * each provider once per call and writes the results straight into the fragment's public fields
 * through the static helper methods.
 */
package com.dalrolio.android.emobile.ui;

import com.dalrolio.android.emobile.container.WorkContainer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class WorkListFragment_MembersInjector implements MembersInjector<WorkListFragment> {
  /**
   * Supplies the Otto bus; whether each call returns a shared instance or a new one depends on the
   * binding's scope.
   */
  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  /**
   * create and this constructor both just store the providers; nothing is resolved until
   * injectMembers runs.
   */
  public WorkListFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<WorkListFragment> create(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    return new WorkListFragment_MembersInjector(busProvider, workContainerProvider);
  }

  @Override
  public void injectMembers(WorkListFragment instance) {
    // The bus is assigned before the container, and both are set before the fragment reads them in
    // onCreate and onStart.
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.WorkListFragment.mBus")
  public static void injectMBus(WorkListFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.WorkListFragment.mWorkContainer")
  public static void injectMWorkContainer(WorkListFragment instance, WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
