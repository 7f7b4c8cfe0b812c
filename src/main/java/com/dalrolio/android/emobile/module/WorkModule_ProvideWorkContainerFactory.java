/*
 * Supplies WorkContainer instances to the Dagger graph by gathering six dependencies (application,
 * executors, database, Api, WebCoreApi and event bus) and passing them to provideWorkContainer on
 * WorkModule's INSTANCE. The constructor and the static create method only store the providers, so
 * nothing is resolved before get() runs. Each get() call resolves every provider once and builds a
 * fresh container. The singleton scope appears only as metadata and is not enforced in this class.
 */
package com.dalrolio.android.emobile.module;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.webcore.Api;
import com.squareup.otto.Bus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WorkModule_ProvideWorkContainerFactory implements Factory<WorkContainer> {
  public final Provider<CoreApplication> applicationProvider;

  public final Provider<AppExecutors> executorsProvider;

  public final Provider<AppDatabase> databaseProvider;

  /**
   * The webcore package's Api, a different dependency from the WebCoreApi provider below.
   */
  public final Provider<Api> apiProvider;

  public final Provider<WebCoreApi> webCoreApiProvider;

  public final Provider<Bus> busProvider;

  public WorkModule_ProvideWorkContainerFactory(Provider<CoreApplication> applicationProvider,
      Provider<AppExecutors> executorsProvider, Provider<AppDatabase> databaseProvider,
      Provider<Api> apiProvider, Provider<WebCoreApi> webCoreApiProvider,
      Provider<Bus> busProvider) {
    this.applicationProvider = applicationProvider;
    this.executorsProvider = executorsProvider;
    this.databaseProvider = databaseProvider;
    this.apiProvider = apiProvider;
    this.webCoreApiProvider = webCoreApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public WorkContainer get() {
    // Arguments follow the order of provideWorkContainer's parameters, and each provider is asked
    // for its value on every call.
    return provideWorkContainer(applicationProvider.get(), executorsProvider.get(), databaseProvider.get(), apiProvider.get(), webCoreApiProvider.get(), busProvider.get());
  }

  public static WorkModule_ProvideWorkContainerFactory create(
      Provider<CoreApplication> applicationProvider, Provider<AppExecutors> executorsProvider,
      Provider<AppDatabase> databaseProvider, Provider<Api> apiProvider,
      Provider<WebCoreApi> webCoreApiProvider, Provider<Bus> busProvider) {
    return new WorkModule_ProvideWorkContainerFactory(applicationProvider, executorsProvider, databaseProvider, apiProvider, webCoreApiProvider, busProvider);
  }

  public static WorkContainer provideWorkContainer(CoreApplication application,
      AppExecutors executors, AppDatabase database, Api api, WebCoreApi webCoreApi, Bus bus) {
    // WorkModule is reached through its INSTANCE field rather than a static call. A null result is
    // rejected before it enters the graph.
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideWorkContainer(application, executors, database, api, webCoreApi, bus));
  }
}
