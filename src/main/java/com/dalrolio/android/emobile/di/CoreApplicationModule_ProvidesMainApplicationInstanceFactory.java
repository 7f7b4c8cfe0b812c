/*
 * Dagger factory that turns the application Context into the CoreApplication binding. Each get()
 * reads the context provider and passes the value to providesMainApplicationInstance. That method
 * calls the CoreApplicationModule singleton and throws if it returns null.
 */
package com.dalrolio.android.emobile.di;

import android.content.Context;

import com.dalrolio.android.emobile.CoreApplication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The metadata records Singleton scope and the ApplicationContext qualifier. get() itself stores
 * nothing, so any single-instance behaviour comes from how Dagger wraps this factory rather than
 * from this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CoreApplicationModule_ProvidesMainApplicationInstanceFactory implements Factory<CoreApplication> {
  public final Provider<Context> contextProvider;

  public CoreApplicationModule_ProvidesMainApplicationInstanceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreApplication get() {
    // The context is read at each get() call, not captured when the factory is built.
    return providesMainApplicationInstance(contextProvider.get());
  }

  public static CoreApplicationModule_ProvidesMainApplicationInstanceFactory create(
      Provider<Context> contextProvider) {
    return new CoreApplicationModule_ProvidesMainApplicationInstanceFactory(contextProvider);
  }

  public static CoreApplication providesMainApplicationInstance(Context context) {
    return Preconditions.checkNotNullFromProvides(CoreApplicationModule.INSTANCE.providesMainApplicationInstance(context));
  }
}
