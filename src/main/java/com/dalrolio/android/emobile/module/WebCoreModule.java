/*
 * Registers a Dagger provider in Hilt's singleton component that builds a single WebCoreApi from
 * the application and the Otto event bus.
 */
package com.dalrolio.android.emobile.module;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.squareup.otto.Bus;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

@InstallIn(SingletonComponent.class)
@dagger.Module
public class WebCoreModule {

    /**
     * Static, so no module instance is needed to call it; the singleton scope makes every
     * injection point share the first result.
     */
    @Provides @Singleton
    public static WebCoreApi provideWebCoreApi(CoreApplication application, Bus bus) {
        return new WebCoreApi(application, bus);
    }
}
