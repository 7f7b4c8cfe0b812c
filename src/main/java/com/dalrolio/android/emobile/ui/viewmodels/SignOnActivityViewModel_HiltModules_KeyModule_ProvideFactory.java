/*
 * Dagger factory for the key-set string of SignOnActivityViewModel. get and the static provide
 * both return KeyModule.provide()'s value, checked not null, and create hands out one shared
 * factory.
 */
package com.dalrolio.android.emobile.ui.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignOnActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignOnActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SignOnActivityViewModel_HiltModules.KeyModule.provide());
  }

  // Holder idiom: INSTANCE is built when the JVM first initializes this class, on the first create
  // call, with no locking of its own.
  public static final class InstanceHolder {
    public static final SignOnActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignOnActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
