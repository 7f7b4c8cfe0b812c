/*
 * Hilt entry point, installed in the fragment component, through which
 * WorkDetailDrillDownEntryFragment gets its field injection; its one method takes the fragment
 * instance to fill.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WorkDetailDrillDownEntryFragment.class
)
public interface WorkDetailDrillDownEntryFragment_GeneratedInjector {
  void injectWorkDetailDrillDownEntryFragment(
      WorkDetailDrillDownEntryFragment workDetailDrillDownEntryFragment);
}
