/*
 * Provides a single AppExecutors for the application's lifetime, shared by the database and the
 * work container providers.
 */
package com.dalrolio.android.emobile.di

import com.dalrolio.android.emobile.AppExecutors
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppExecutorsModule {

    @Provides
    @Singleton
    fun provideAppExecutors(): AppExecutors = AppExecutors()
}
