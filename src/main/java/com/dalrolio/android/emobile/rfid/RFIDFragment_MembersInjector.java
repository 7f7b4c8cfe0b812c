/*
 * Dagger-generated injector that fills RFIDFragment's public mBus field: injectMembers asks the
 * provider for a Bus on each call and hands it to injectMBus, which assigns it directly.
 */
package com.dalrolio.android.emobile.rfid;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class RFIDFragment_MembersInjector implements MembersInjector<RFIDFragment> {
  public final Provider<Bus> busProvider;

  public RFIDFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<RFIDFragment> create(Provider<Bus> busProvider) {
    return new RFIDFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(RFIDFragment instance) {
    // get() runs once per injected instance; whether every fragment receives the same Bus depends
    // on the provider's binding.
    injectMBus(instance, busProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.rfid.RFIDFragment.mBus")
  public static void injectMBus(RFIDFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
