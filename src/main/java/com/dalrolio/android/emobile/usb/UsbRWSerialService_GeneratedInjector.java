/*
 * Declares a Hilt entry point in the service component whose one method injects the bus and work
 * container into UsbRWSerialService.
 */
package com.dalrolio.android.emobile.usb;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = UsbRWSerialService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface UsbRWSerialService_GeneratedInjector {
  void injectUsbRWSerialService(UsbRWSerialService usbRWSerialService);
}
