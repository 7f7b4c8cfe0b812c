/*
 * Builds one app-wide WorkContainer from the application, executors, database, Api, WebCoreApi and
 * event Bus, all resolved from the singleton component. CoreApplication, AppExecutors and
 * AppDatabase come from modules shown here.
 */
package com.dalrolio.android.emobile.module

import com.dalrolio.android.emobile.AppExecutors
import com.dalrolio.android.emobile.CoreApplication
import com.dalrolio.android.emobile.api.WebCoreApi
import com.dalrolio.android.emobile.container.WorkContainer
import com.dalrolio.android.emobile.db.AppDatabase
import com.dalrolio.android.emobile.webcore.Api
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object WorkModule {

    @Singleton
    @Provides
    fun provideWorkContainer(
        coreApplication: CoreApplication,
        appExecutors: AppExecutors,
        appDatabase: AppDatabase,
        api: Api,
        webCoreApi: WebCoreApi,
        bus: Bus
    ) = WorkContainer(coreApplication, appExecutors, appDatabase, api, webCoreApi, bus)
}
