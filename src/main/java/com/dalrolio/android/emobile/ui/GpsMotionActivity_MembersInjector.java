/*
 * Fills GpsMotionActivity's injected fields from two providers. injectMembers takes one value from
 * each provider and writes it through the static helpers, which assign the public fields mBus and
 * mWorkContainer directly. Each helper can also be called alone to set a single field.
 */
package com.dalrolio.android.emobile.ui;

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
public final class GpsMotionActivity_MembersInjector implements MembersInjector<GpsMotionActivity> {
  // Each provider is asked once per injectMembers call, so whether activities share an instance
  // depends on how that provider is scoped.
  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public GpsMotionActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<GpsMotionActivity> create(Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider) {
    return new GpsMotionActivity_MembersInjector(busProvider, workContainerProvider);
  }

  @Override
  public void injectMembers(GpsMotionActivity instance) {
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  // Writes the field directly, so this works only while mBus stays reachable from this class;
  // making it private would break this assignment.
  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.GpsMotionActivity.mBus")
  public static void injectMBus(GpsMotionActivity instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.GpsMotionActivity.mWorkContainer")
  public static void injectMWorkContainer(GpsMotionActivity instance, WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
