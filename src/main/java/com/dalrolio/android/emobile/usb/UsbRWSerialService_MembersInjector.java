/*
 * Dagger-generated injector that fills the two injected fields of a UsbRWSerialService from the
 * providers given at construction. injectMembers takes one value from each provider on every call
 * and passes it to the static setter for that field, the bus first and then the work container.
 */
package com.dalrolio.android.emobile.usb;

import com.dalrolio.android.emobile.container.WorkContainer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UsbRWSerialService_MembersInjector implements
    MembersInjector<UsbRWSerialService> {
  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public UsbRWSerialService_MembersInjector(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<UsbRWSerialService> create(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    return new UsbRWSerialService_MembersInjector(busProvider, workContainerProvider);
  }

  /**
   * Fields are assigned directly, not through setters, so mBus and mWorkContainer must stay
   * visible to this package; each call asks the providers again, so which instance arrives depends
   * on how they are scoped.
   */
  @Override
  public void injectMembers(UsbRWSerialService instance) {
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.usb.UsbRWSerialService.mBus")
  public static void injectMBus(UsbRWSerialService instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.usb.UsbRWSerialService.mWorkContainer")
  public static void injectMWorkContainer(UsbRWSerialService instance, WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
