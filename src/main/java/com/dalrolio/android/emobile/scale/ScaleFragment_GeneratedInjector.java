/*
 * Entry-point interface installed in the fragment component; Hilt calls injectScaleFragment to
 * fill the fragment's injected mBus field.
 */
package com.dalrolio.android.emobile.scale;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ScaleFragment.class
)
@GeneratedEntryPoint
public interface ScaleFragment_GeneratedInjector {
  /** @see com.dalrolio.android.emobile.scale.ScaleFragment_MembersInjector.injectMBus */
  void injectScaleFragment(ScaleFragment ScaleFragment);
}
