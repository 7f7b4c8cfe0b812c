/*
 * Hilt entry point installed in ServiceComponent; through it, that component injects the @Inject
 * fields of an FcmListenerService instance.
 */
package com.dalrolio.android.emobile.gcm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FcmListenerService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface FcmListenerService_GeneratedInjector {
  void injectFcmListenerService(FcmListenerService fcmListenerService);
}
