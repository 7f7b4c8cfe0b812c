/*
 * Builds WorkContainer for Dagger from six providers: application, executors, database, Api,
 * WebCoreApi and Otto Bus. get() pulls one value from each provider and passes them to newInstance
 * in the constructor's parameter order. The factory keeps no instance, so the singleton scope
 * named in its metadata has to be applied by whatever holds the factory; each get() on the factory
 * alone builds a new container.
 */
package com.dalrolio.android.emobile.container;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.webcore.Api;
import com.squareup.otto.Bus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkContainer_Factory implements Factory<WorkContainer> {
  public final Provider<CoreApplication> applicationProvider;

  public final Provider<AppExecutors> executorsProvider;

  public final Provider<AppDatabase> databaseProvider;

  public final Provider<Api> apiProvider;

  public final Provider<WebCoreApi> webCoreApiProvider;

  public final Provider<Bus> busProvider;

  public WorkContainer_Factory(Provider<CoreApplication> applicationProvider,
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
    // Providers are read left to right, so the application, executors and database are obtained
    // before the Api, WebCoreApi and Bus.
    return newInstance(applicationProvider.get(), executorsProvider.get(), databaseProvider.get(), apiProvider.get(), webCoreApiProvider.get(), busProvider.get());
  }

  public static WorkContainer_Factory create(Provider<CoreApplication> applicationProvider,
      Provider<AppExecutors> executorsProvider, Provider<AppDatabase> databaseProvider,
      Provider<Api> apiProvider, Provider<WebCoreApi> webCoreApiProvider,
      Provider<Bus> busProvider) {
    return new WorkContainer_Factory(applicationProvider, executorsProvider, databaseProvider, apiProvider, webCoreApiProvider, busProvider);
  }

  // newInstance lets callers holding the six values build a container directly; the constructor it
  // calls registers the new container with the given bus immediately.
  public static WorkContainer newInstance(CoreApplication mApplication, AppExecutors executors,
      AppDatabase db, Api api, WebCoreApi webCoreApi, Bus mBus) {
    return new WorkContainer(mApplication, executors, db, api, webCoreApi, mBus);
  }
}
