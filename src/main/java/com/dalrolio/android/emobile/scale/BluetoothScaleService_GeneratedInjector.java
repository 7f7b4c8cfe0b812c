/*
 * Declares the Hilt entry point, installed in the service component, whose single method performs
 * field injection on a BluetoothScaleService instance.
 */
package com.dalrolio.android.emobile.scale;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BluetoothScaleService.class)
@InstallIn(ServiceComponent.class)
@GeneratedEntryPoint
public interface BluetoothScaleService_GeneratedInjector {
  void injectBluetoothScaleService(BluetoothScaleService bluetoothScaleService);
}
