/*
 * Dagger members injector that fills the two @Inject fields of LocationService, mBus and
 * mWorkContainer, from their providers. injectMembers calls get() on each provider once per
 * injection, in order, and writes the results straight into the fields. For this reason those
 * fields must stay accessible from this package. The static inject methods let each field be set
 * on its own.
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
public final class LocationService_MembersInjector implements MembersInjector<LocationService> {
  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public LocationService_MembersInjector(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  /**
   * Factory method that wraps the two providers. Nothing is fetched from them until injectMembers
   * runs.
   */
  public static MembersInjector<LocationService> create(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    return new LocationService_MembersInjector(busProvider, workContainerProvider);
  }

  @Override
  public void injectMembers(LocationService instance) {
    // Whether get() returns a shared or a fresh instance depends on how each binding is scoped.
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.service.LocationService.mBus")
  public static void injectMBus(LocationService instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.service.LocationService.mWorkContainer")
  public static void injectMWorkContainer(LocationService instance,
      WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
