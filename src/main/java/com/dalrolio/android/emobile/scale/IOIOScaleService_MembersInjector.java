/*
 * Sets IOIOScaleService.mBus from a Bus provider. create wraps the provider, and injectMembers
 * fetches one Bus per call and passes it to injectMBus. injectMBus assigns the field directly, so
 * it can also set a bus without a provider.
 */
package com.dalrolio.android.emobile.scale;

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
public final class IOIOScaleService_MembersInjector implements MembersInjector<IOIOScaleService> {
  private final Provider<Bus> busProvider;

  public IOIOScaleService_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<IOIOScaleService> create(Provider<Bus> busProvider) {
    return new IOIOScaleService_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(IOIOScaleService instance) {
    injectMBus(instance, busProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.scale.IOIOScaleService.mBus")
  public static void injectMBus(IOIOScaleService instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
