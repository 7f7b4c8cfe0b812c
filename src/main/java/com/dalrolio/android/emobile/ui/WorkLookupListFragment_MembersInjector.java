/*
 * Sets the fragment's single injected field, mBus, from one Bus provider, calling get() on each
 * injection; create is a static factory that wraps the constructor. The fragment's base class
 * receives no fields from this injector.
 */
package com.dalrolio.android.emobile.ui;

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
public final class WorkLookupListFragment_MembersInjector implements MembersInjector<WorkLookupListFragment> {
  public final Provider<Bus> busProvider;

  public WorkLookupListFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<WorkLookupListFragment> create(Provider<Bus> busProvider) {
    return new WorkLookupListFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(WorkLookupListFragment instance) {
    injectMBus(instance, busProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.WorkLookupListFragment.mBus")
  public static void injectMBus(WorkLookupListFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
