/*
 * Hilt entry point in the fragment component through which LoginVehicleFragment gets its @Inject
 * fields set.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginVehicleFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LoginVehicleFragment_GeneratedInjector {
  void injectLoginVehicleFragment(LoginVehicleFragment fragment);
}
