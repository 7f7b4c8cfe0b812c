/*
 * Supplies Api built from the CoreApplication; the provider has no scope, so each injection point
 * receives a new Api instance.
 */
package com.dalrolio.android.emobile.di

import com.dalrolio.android.emobile.CoreApplication
import com.dalrolio.android.emobile.webcore.Api
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    @Provides
    fun provideApi(coreApplication: CoreApplication): Api = Api(coreApplication)
}
