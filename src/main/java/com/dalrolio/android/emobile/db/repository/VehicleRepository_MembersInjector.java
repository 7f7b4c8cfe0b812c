/*
 * Copies a WorkContainer from a Provider into VehicleRepository's public mWorkContainer field. The
 * constructor and create only store the provider. Each injectMembers call asks it for an instance
 * and passes it to the static injectMWorkContainer, which assigns the field. This must happen
 * after construction, because VehicleRepository's constructor never sets that field.
 */
package com.dalrolio.android.emobile.db.repository;

import com.dalrolio.android.emobile.container.WorkContainer;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class VehicleRepository_MembersInjector implements MembersInjector<VehicleRepository> {
  public final Provider<WorkContainer> workContainerProvider;

  public VehicleRepository_MembersInjector(Provider<WorkContainer> workContainerProvider) {
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<VehicleRepository> create(Provider<WorkContainer> workContainerProvider) {
    return new VehicleRepository_MembersInjector(workContainerProvider);
  }

  @Override
  public void injectMembers(VehicleRepository instance) {
    // A fresh get() is made on each call, so whether instances are shared depends on the
    // provider's scope.
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.db.repository.VehicleRepository.mWorkContainer")
  public static void injectMWorkContainer(VehicleRepository instance, WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
