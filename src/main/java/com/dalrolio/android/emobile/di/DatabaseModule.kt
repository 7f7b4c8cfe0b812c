/*
 * Provides the app-wide AppDatabase singleton, obtained through AppDatabase.getInstance with the
 * application context and the shared AppExecutors, for repositories and WorkContainer.
 */
package com.dalrolio.android.emobile.di

import android.content.Context
import com.dalrolio.android.emobile.AppExecutors
import com.dalrolio.android.emobile.db.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object DatabaseModule {

    @Singleton
    @Provides
    fun provideDatabase(
        @ApplicationContext context: Context,
        appExecutors: AppExecutors
    ): AppDatabase = AppDatabase.getInstance(context, appExecutors)
}
