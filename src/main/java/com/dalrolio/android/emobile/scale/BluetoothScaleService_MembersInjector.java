/*
 * Injects the event bus into BluetoothScaleService: the instance method gets a Bus from the
 * provider, and the static method writes it into the service's package-private mBus field.
 */
package com.dalrolio.android.emobile.scale;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BluetoothScaleService_MembersInjector implements MembersInjector<BluetoothScaleService> {
  // A new Bus is requested from this provider on every injectMembers call.
  private final Provider<Bus> mBusProvider;

  public BluetoothScaleService_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<BluetoothScaleService> create(Provider<Bus> mBusProvider) {
    return new BluetoothScaleService_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(BluetoothScaleService instance) {
    injectMBus(instance, mBusProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.scale.BluetoothScaleService.mBus")
  public static void injectMBus(BluetoothScaleService instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
