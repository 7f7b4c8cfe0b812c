/*
 * Exposes the application context as CoreApplication, a single instance per app.
 */
package com.dalrolio.android.emobile.di

import android.content.Context
import com.dalrolio.android.emobile.CoreApplication
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object CoreApplicationModule {

    @Singleton
    @Provides
    fun providesMainApplicationInstance(@ApplicationContext context: Context): CoreApplication {
        // The cast throws ClassCastException unless the application class is CoreApplication.
        return context as CoreApplication
    }
}
