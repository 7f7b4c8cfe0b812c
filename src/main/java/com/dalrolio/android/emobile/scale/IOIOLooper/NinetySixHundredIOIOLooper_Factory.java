/*
 * Dagger factory for NinetySixHundredIOIOLooper. create wraps three providers. Each get call then
 * pulls an Application, a parser and a bus from them and passes them to newInstance, which calls
 * the injected constructor. The providers are used only in that order, one value each per get.
 */
package com.dalrolio.android.emobile.scale.IOIOLooper;

import android.app.Application;

import com.dalrolio.android.emobile.scale.Parser.ScaleDataParser;
import com.squareup.otto.Bus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NinetySixHundredIOIOLooper_Factory implements Factory<NinetySixHundredIOIOLooper> {
  public final Provider<Application> applicationProvider;

  public final Provider<ScaleDataParser> parserProvider;

  public final Provider<Bus> busProvider;

  public NinetySixHundredIOIOLooper_Factory(Provider<Application> applicationProvider,
      Provider<ScaleDataParser> parserProvider, Provider<Bus> busProvider) {
    this.applicationProvider = applicationProvider;
    this.parserProvider = parserProvider;
    this.busProvider = busProvider;
  }

  @Override
  public NinetySixHundredIOIOLooper get() {
    // Whether repeated get calls share a parser or bus depends on how those providers are bound.
    // Each call still builds a new looper, and that looper replaces the shared static parser in
    // the base class.
    return newInstance(applicationProvider.get(), parserProvider.get(), busProvider.get());
  }

  public static NinetySixHundredIOIOLooper_Factory create(
      Provider<Application> applicationProvider, Provider<ScaleDataParser> parserProvider,
      Provider<Bus> busProvider) {
    return new NinetySixHundredIOIOLooper_Factory(applicationProvider, parserProvider, busProvider);
  }

  /**
   * newInstance lets a caller that already holds the three values build a looper without going
   * through the providers.
   */
  public static NinetySixHundredIOIOLooper newInstance(Application app, ScaleDataParser parser,
      Bus bus) {
    return new NinetySixHundredIOIOLooper(app, parser, bus);
  }
}
