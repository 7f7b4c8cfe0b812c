/*
 * Copies five dependencies into a CoreApplication instance. The constructor, or create, stores one
 * Provider per dependency. injectMembers pulls a value from each provider and passes it to the
 * matching static setter. Each static setter writes one field and can be called on its own with a
 * value obtained elsewhere.
 */
package com.dalrolio.android.emobile;

import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CoreApplication_MembersInjector implements MembersInjector<CoreApplication> {
  public final Provider<AppExecutors> appExecutorsProvider;

  public final Provider<AppDatabase> appDatabaseProvider;

  public final Provider<Bus> busProvider;

  public final Provider<WorkContainer> workContainerProvider;

  public final Provider<WebCoreApi> apiProvider;

  public CoreApplication_MembersInjector(Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Bus> busProvider,
      Provider<WorkContainer> workContainerProvider, Provider<WebCoreApi> apiProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.busProvider = busProvider;
    this.workContainerProvider = workContainerProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Same effect as the constructor, offered as a static factory; the providers are stored, not
   * called, so nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<CoreApplication> create(
      Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<Bus> busProvider, Provider<WorkContainer> workContainerProvider,
      Provider<WebCoreApi> apiProvider) {
    return new CoreApplication_MembersInjector(appExecutorsProvider, appDatabaseProvider, busProvider, workContainerProvider, apiProvider);
  }

  @Override
  public void injectMembers(CoreApplication instance) {
    // Providers are read only now and in this fixed order. Whether get() returns a shared or a
    // fresh object depends on the binding's scope, not on this class.
    injectMAppExecutors(instance, appExecutorsProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectMBus(instance, busProvider.get());
    injectMWorkContainer(instance, workContainerProvider.get());
    injectMApi(instance, apiProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method writes.
   */
  @InjectedFieldSignature("com.dalrolio.android.emobile.CoreApplication.mAppExecutors")
  public static void injectMAppExecutors(CoreApplication instance, AppExecutors mAppExecutors) {
    // Assigning directly from another class requires mAppExecutors and the other target fields to
    // be non-private in CoreApplication, reached here through package access.
    instance.mAppExecutors = mAppExecutors;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.CoreApplication.appDatabase")
  public static void injectAppDatabase(CoreApplication instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.CoreApplication.mBus")
  public static void injectMBus(CoreApplication instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.CoreApplication.mWorkContainer")
  public static void injectMWorkContainer(CoreApplication instance, WorkContainer mWorkContainer) {
    instance.mWorkContainer = mWorkContainer;
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.CoreApplication.mApi")
  public static void injectMApi(CoreApplication instance, WebCoreApi mApi) {
    instance.mApi = mApi;
  }
}
