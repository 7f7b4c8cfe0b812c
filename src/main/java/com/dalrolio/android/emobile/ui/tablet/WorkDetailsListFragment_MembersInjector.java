/*
 * Fills a WorkDetailsListFragment's bus and work-container fields. create wraps the two providers,
 * and injectMembers asks each provider for a value and passes it to the static setters. Callers
 * that already hold the values can call those setters directly.
 */
package com.dalrolio.android.emobile.ui.tablet;

import com.dalrolio.android.emobile.container.WorkContainer;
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
public final class WorkDetailsListFragment_MembersInjector implements MembersInjector<WorkDetailsListFragment> {
  // Queried on each injectMembers call; whether repeated calls give the same Bus rests on the
  // provider's binding.
  private final Provider<Bus> busProvider;

  private final Provider<WorkContainer> workContainerProvider;

  public WorkDetailsListFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<WorkDetailsListFragment> create(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    return new WorkDetailsListFragment_MembersInjector(busProvider, workContainerProvider);
  }

  // Sets the fields in the order bus, work container, each from a new provider call.
  @Override
  public void injectMembers(WorkDetailsListFragment instance) {
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment.mBus")
  public static void injectMBus(WorkDetailsListFragment instance, Bus mBus) {
    // A plain field write, so mBus must be visible from this package, and a null argument is
    // stored as it is.
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment.mWorkContainer")
  public static void injectMWorkContainer(WorkDetailsListFragment instance,
      WorkContainer mWorkContainer) {
    // Same direct write for the work container; nothing here checks it for null.
    instance.mWorkContainer = mWorkContainer;
  }
}
