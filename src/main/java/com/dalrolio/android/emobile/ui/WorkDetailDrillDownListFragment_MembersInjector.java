/*
 * Injects the Otto Bus into a WorkDetailDrillDownListFragment. The provider given to the
 * constructor or to create supplies a Bus on each injectMembers call, and the static injectMBus
 * writes it into the fragment's public mBus field.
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
public final class WorkDetailDrillDownListFragment_MembersInjector implements MembersInjector<WorkDetailDrillDownListFragment> {
  private final Provider<Bus> busProvider;

  public WorkDetailDrillDownListFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<WorkDetailDrillDownListFragment> create(Provider<Bus> busProvider) {
    return new WorkDetailDrillDownListFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(WorkDetailDrillDownListFragment instance) {
    // A Bus is requested from the provider on every call, so whether fragments share one Bus
    // depends on how the provider is scoped.
    injectMBus(instance, busProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.WorkDetailDrillDownListFragment.mBus")
  public static void injectMBus(WorkDetailDrillDownListFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
