/*
 * Sets InventoryLookupFragment's mWorkContainer field from a provider. create wraps the provider.
 * On each call, injectMembers asks the provider for a WorkContainer and passes it to the static
 * injectMWorkContainer, which assigns the public field directly.
 */
package com.dalrolio.android.emobile.ui;

import com.dalrolio.android.emobile.container.WorkContainer;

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
public final class InventoryLookupFragment_MembersInjector implements MembersInjector<InventoryLookupFragment> {
  public final Provider<WorkContainer> workContainerProvider;

  public InventoryLookupFragment_MembersInjector(Provider<WorkContainer> workContainerProvider) {
    this.workContainerProvider = workContainerProvider;
  }

  public static MembersInjector<InventoryLookupFragment> create(
      Provider<WorkContainer> workContainerProvider) {
    return new InventoryLookupFragment_MembersInjector(workContainerProvider);
  }

  @Override
  public void injectMembers(InventoryLookupFragment instance) {
    // get() is called once per injection, so whether fragments share one WorkContainer depends on
    // the provider's scope.
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.InventoryLookupFragment.mWorkContainer")
  public static void injectMWorkContainer(InventoryLookupFragment instance,
      WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
