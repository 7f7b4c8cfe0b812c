/*
 * Fills the injected fields of a SettingsActivity from four providers. injectMembers first sets
 * the bus, API and work container fields that belong to BaseActivity, using
 * BaseActivity_MembersInjector's setters, then sets SettingsActivity's own mApi. The two
 * WebCoreApi providers are separate, so the base field and the SettingsActivity field can receive
 * different instances. Each call of injectMembers calls get() once on each provider.
 */
package com.dalrolio.android.emobile.ui;

import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  public final Provider<Bus> busProvider;

  public final Provider<WebCoreApi> baseApiProvider;

  public final Provider<WorkContainer> workContainerProvider;

  /**
   * Supplies SettingsActivity.mApi; baseApiProvider supplies the API field set through
   * BaseActivity_MembersInjector.
   */
  public final Provider<WebCoreApi> settingsApiProvider;

  public SettingsActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<WebCoreApi> baseApiProvider, Provider<WorkContainer> workContainerProvider,
      Provider<WebCoreApi> settingsApiProvider) {
    this.busProvider = busProvider;
    this.baseApiProvider = baseApiProvider;
    this.workContainerProvider = workContainerProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<SettingsActivity> create(Provider<Bus> busProvider,
      Provider<WebCoreApi> baseApiProvider, Provider<WorkContainer> workContainerProvider,
      Provider<WebCoreApi> settingsApiProvider) {
    return new SettingsActivity_MembersInjector(busProvider, baseApiProvider, workContainerProvider, settingsApiProvider);
  }

  /**
   * The activity's own field is written last, after the three base-class fields.
   */
  @Override
  public void injectMembers(SettingsActivity instance) {
    BaseActivity_MembersInjector.injectMBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectMApi(instance, baseApiProvider.get());
    BaseActivity_MembersInjector.injectMWorkContainer(instance, workContainerProvider.get());
    injectMApi(instance, settingsApiProvider.get());
  }

  /**
   * Static so other injectors can set the field without an instance of this class; the annotation
   * records which field it writes.
   */
  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.SettingsActivity.mApi")
  public static void injectMApi(SettingsActivity instance, WebCoreApi mApi) {
    instance.mApi = mApi;
  }
}
