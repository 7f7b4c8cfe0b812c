/*
 * Supplies AppExecutors to Dagger without any inputs. Both get() and the static
 * provideAppExecutors call the AppExecutorsModule singleton and reject a null result.
 */
package com.dalrolio.android.emobile.di;

import com.dalrolio.android.emobile.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppExecutorsModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  @Override
  public AppExecutors get() {
    return provideAppExecutors();
  }

  public static AppExecutorsModule_ProvideAppExecutorsFactory create() {
    // The factory holds no state, so create() returns one shared instance instead of allocating a
    // new one.
    return InstanceHolder.INSTANCE;
  }

  public static AppExecutors provideAppExecutors() {
    return Preconditions.checkNotNullFromProvides(AppExecutorsModule.INSTANCE.provideAppExecutors());
  }

  /**
   * This holder class builds INSTANCE only when create() first touches it, and the JVM's class
   * initialization runs that just once.
   */
  public static final class InstanceHolder {
    public static final AppExecutorsModule_ProvideAppExecutorsFactory INSTANCE = new AppExecutorsModule_ProvideAppExecutorsFactory();

    private InstanceHolder() {}
  }
}
