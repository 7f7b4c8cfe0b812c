/*
 * Declares the entry point through which the service component injects ReaderService's fields.
 */
package com.dalrolio.android.emobile.rfid;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReaderService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface ReaderService_GeneratedInjector {
  void injectReaderService(ReaderService readerService);
}
