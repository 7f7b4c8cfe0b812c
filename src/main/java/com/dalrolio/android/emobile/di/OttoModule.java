package com.dalrolio.android.emobile.di;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

@Module
@InstallIn(SingletonComponent.class)
public final class OttoModule {

  /**
   * Provide an event bus
   * @return A singleton {@link Bus} instance
   */
  @Singleton
  @Provides
  public static Bus provideBus() {
    // ThreadEnforcer.ANY allows posting and registering from any thread, so subscribers must do
    // their own thread switching.
    return new Bus(ThreadEnforcer.ANY);
  }
}
