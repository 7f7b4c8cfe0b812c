/*
 * Dagger factory for the AppDatabase binding, fed by two providers: the application Context and
 * AppExecutors. get() reads both providers at call time and passes them to provideDatabase. That
 * method calls the DatabaseModule singleton and rejects a null database.
 */
package com.dalrolio.android.emobile.di;

import android.content.Context;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.db.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded here. The factory keeps no instance, so direct repeated get()
 * calls each reach the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  public final Provider<Context> contextProvider;

  public final Provider<AppExecutors> executorsProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider,
      Provider<AppExecutors> executorsProvider) {
    this.contextProvider = contextProvider;
    this.executorsProvider = executorsProvider;
  }

  @Override
  public AppDatabase get() {
    // Java evaluates the arguments left to right, so the context provider runs first. If it
    // throws, the executors provider is never asked.
    return provideDatabase(contextProvider.get(), executorsProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider,
      Provider<AppExecutors> executorsProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider, executorsProvider);
  }

  public static AppDatabase provideDatabase(Context context, AppExecutors executors) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context, executors));
  }
}
