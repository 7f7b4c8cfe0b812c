/*
 * Fills SignatureFragment's injected WorkContainer field. injectMembers asks the provider for an
 * instance on every call and assigns it through the static injectMWorkContainer, which can also be
 * called directly with an instance already in hand.
 */
package com.dalrolio.android.emobile.ui;

import com.dalrolio.android.emobile.container.WorkContainer;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SignatureFragment_MembersInjector implements MembersInjector<SignatureFragment> {
  public final Provider<WorkContainer> workContainerProvider;

  public SignatureFragment_MembersInjector(Provider<WorkContainer> workContainerProvider) {
    this.workContainerProvider = workContainerProvider;
  }

  /**
   * Static factory that only wraps the provider in a new injector.
   */
  public static MembersInjector<SignatureFragment> create(
      Provider<WorkContainer> workContainerProvider) {
    return new SignatureFragment_MembersInjector(workContainerProvider);
  }

  @Override
  public void injectMembers(SignatureFragment instance) {
    injectMWorkContainer(instance, workContainerProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.SignatureFragment.mWorkContainer")
  public static void injectMWorkContainer(SignatureFragment instance,
      WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }
}
