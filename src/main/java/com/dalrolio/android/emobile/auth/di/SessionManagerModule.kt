/*
 * Binds SessionManagerImpl as the SessionManager in the singleton component, so every
 * SessionManager injection (for example in the view models) gets that implementation.
 */
package com.dalrolio.android.emobile.auth.di

import com.dalrolio.android.emobile.auth.SessionManager
import com.dalrolio.android.emobile.auth.SessionManagerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SessionManagerModule {

    @Binds
    abstract fun bindNetwork(
        sessionManagerImpl: SessionManagerImpl
    ): SessionManager
}
