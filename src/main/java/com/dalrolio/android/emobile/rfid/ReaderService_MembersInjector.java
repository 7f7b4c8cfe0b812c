/*
 * Fills ReaderService's injected fields, mBus and mWorkContainer, from providers.
 */
package com.dalrolio.android.emobile.rfid;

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
public final class ReaderService_MembersInjector implements MembersInjector<ReaderService> {
  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public ReaderService_MembersInjector(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<ReaderService> create(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    return new ReaderService_MembersInjector(busProvider, workContainerProvider);
  }

  // Fetches a fresh value from each provider on every call and assigns the bus first, then the
  // work container.
  @Override
  public void injectMembers(ReaderService instance) {
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  // Writes the public field directly, which is why mBus and mWorkContainer are not private.
  @InjectedFieldSignature("com.dalrolio.android.emobile.rfid.ReaderService.mBus")
  public static void injectMBus(ReaderService instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.rfid.ReaderService.mWorkContainer")
  public static void injectMWorkContainer(ReaderService instance, WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
