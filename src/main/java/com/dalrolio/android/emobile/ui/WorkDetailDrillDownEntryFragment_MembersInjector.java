/*
 * Injects the Otto Bus into a WorkDetailDrillDownEntryFragment. The provider given to the
 * constructor or to create supplies a Bus on each injectMembers call, and the static injectMBus
 * writes it straight into the fragment's mBus field.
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
public final class WorkDetailDrillDownEntryFragment_MembersInjector implements MembersInjector<WorkDetailDrillDownEntryFragment> {
  private final Provider<Bus> busProvider;

  public WorkDetailDrillDownEntryFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<WorkDetailDrillDownEntryFragment> create(Provider<Bus> busProvider) {
    return new WorkDetailDrillDownEntryFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(WorkDetailDrillDownEntryFragment instance) {
    // A Bus is requested from the provider on every call, so whether fragments share one Bus
    // depends on how the provider is scoped.
    injectMBus(instance, busProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.WorkDetailDrillDownEntryFragment.mBus")
  public static void injectMBus(WorkDetailDrillDownEntryFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
