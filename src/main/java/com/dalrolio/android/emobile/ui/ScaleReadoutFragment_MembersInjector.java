/*
 * Fills ScaleReadoutFragment's injected mBus field. create wraps a Bus provider, and each
 * injectMembers call asks that provider for a Bus and hands it to injectMBus, which assigns the
 * public field directly.
 */
package com.dalrolio.android.emobile.ui;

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
    "rawtypes"
})
public final class ScaleReadoutFragment_MembersInjector implements MembersInjector<ScaleReadoutFragment> {
  public final Provider<Bus> busProvider;

  public ScaleReadoutFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<ScaleReadoutFragment> create(Provider<Bus> busProvider) {
    return new ScaleReadoutFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(ScaleReadoutFragment instance) {
    // A Bus is obtained from the provider on each injection; whether every fragment shares one
    // instance depends on how Bus is bound.
    injectMBus(instance, busProvider.get());
  }

  // The annotation names the field that this method writes.
  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.ScaleReadoutFragment.mBus")
  public static void injectMBus(ScaleReadoutFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
