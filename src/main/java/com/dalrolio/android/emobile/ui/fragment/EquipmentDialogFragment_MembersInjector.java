/*
 * Fills EquipmentDialogFragment's WorkContainer field. injectMembers takes a value from the
 * provider and writes it straight into the fragment's public mWorkContainer field, which the
 * fragment's search and distance code later reads.
 */
package com.dalrolio.android.emobile.ui.fragment;

import com.dalrolio.android.emobile.container.WorkContainer;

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
public final class EquipmentDialogFragment_MembersInjector implements MembersInjector<EquipmentDialogFragment> {
  private final Provider<WorkContainer> workContainerProvider;

  public EquipmentDialogFragment_MembersInjector(Provider<WorkContainer> workContainerProvider) {
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<EquipmentDialogFragment> create(
      Provider<WorkContainer> workContainerProvider) {
    return new EquipmentDialogFragment_MembersInjector(workContainerProvider);
  }

  @Override
  public void injectMembers(EquipmentDialogFragment instance) {
    // Calls Provider.get() on every injection, so whether fragments share a WorkContainer depends
    // on how that binding is scoped.
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.fragment.EquipmentDialogFragment.mWorkContainer")
  public static void injectMWorkContainer(EquipmentDialogFragment instance,
      WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
