/*
 * Dagger members injector that fills the mBus and mWorkContainer fields of a WorkListService from
 * their providers. injectMembers calls get() on each provider once per injection, bus first, and
 * assigns the results directly. For this reason those fields must be reachable from this package.
 * The static inject methods each set one field on its own.
 */
package com.dalrolio.android.emobile.service;

import com.dalrolio.android.emobile.container.WorkContainer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class WorkListService_MembersInjector implements MembersInjector<WorkListService> {
  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public WorkListService_MembersInjector(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  /**
   * Factory method that stores the providers. Values are only fetched later, in injectMembers.
   */
  public static MembersInjector<WorkListService> create(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    return new WorkListService_MembersInjector(busProvider, workContainerProvider);
  }

  @Override
  public void injectMembers(WorkListService instance) {
    // Each call fetches from the providers again, so binding scope decides whether instances are
    // shared.
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.service.WorkListService.mBus")
  public static void injectMBus(WorkListService instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.service.WorkListService.mWorkContainer")
  public static void injectMWorkContainer(WorkListService instance,
      WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
