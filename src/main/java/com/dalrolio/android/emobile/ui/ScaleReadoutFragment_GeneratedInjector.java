/*
 * Hilt entry point installed in the fragment component, exposing one method that injects the
 * @Inject fields of ScaleReadoutFragment.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ScaleReadoutFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ScaleReadoutFragment_GeneratedInjector {
  void injectScaleReadoutFragment(ScaleReadoutFragment scaleReadoutFragment);
}
