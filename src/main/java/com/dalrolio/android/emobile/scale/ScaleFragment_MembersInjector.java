/*
 * Sets ScaleFragment.mBus from a Bus provider. create wraps the provider, and injectMembers
 * fetches one Bus per call and passes it to injectMBus. injectMBus assigns the protected field
 * directly, so it can also set a bus without a provider.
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
public final class ScaleFragment_MembersInjector implements MembersInjector<ScaleFragment> {
  private final Provider<Bus> busProvider;

  public ScaleFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<ScaleFragment> create(Provider<Bus> busProvider) {
    return new ScaleFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(ScaleFragment instance) {
    injectMBus(instance, busProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.scale.ScaleFragment.mBus")
  public static void injectMBus(ScaleFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
