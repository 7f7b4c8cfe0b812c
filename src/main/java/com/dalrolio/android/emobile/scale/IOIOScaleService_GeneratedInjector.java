/*
 * Entry-point interface installed in the service component; Hilt calls injectIOIOScaleService to
 * fill the service's injected mBus field.
 */
package com.dalrolio.android.emobile.scale;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ServiceComponent.class)
@OriginatingElement(
    topLevelClass = IOIOScaleService.class
)
@GeneratedEntryPoint
public interface IOIOScaleService_GeneratedInjector {
  /** @see com.dalrolio.android.emobile.scale.IOIOScaleService_MembersInjector.injectMBus */
  void injectIOIOScaleService(IOIOScaleService ioioScaleService);
}
