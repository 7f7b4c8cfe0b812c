/*
 * Dagger factory for the Otto Bus. Both get() and provideBus call the static
 * OttoModule.provideBus, which builds a Bus with ThreadEnforcer.ANY, and they throw if that call
 * returns null.
 */
package com.dalrolio.android.emobile.di;

import com.squareup.otto.Bus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OttoModule_ProvideBusFactory implements Factory<Bus> {
  @Override
  public Bus get() {
    return provideBus();
  }

  public static OttoModule_ProvideBusFactory create() {
    // The factory is stateless, so create() returns the single instance held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static Bus provideBus() {
    return Preconditions.checkNotNullFromProvides(OttoModule.provideBus());
  }

  public static final class InstanceHolder {
    public static final OttoModule_ProvideBusFactory INSTANCE = new OttoModule_ProvideBusFactory();

    private InstanceHolder() {}
  }
}
