/*
 * Hilt entry point, installed in the fragment component, through which
 * WorkDetailDrillDownListFragment gets its field injection; its one method takes the fragment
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
    topLevelClass = WorkDetailDrillDownListFragment.class
)
public interface WorkDetailDrillDownListFragment_GeneratedInjector {
  void injectWorkDetailDrillDownListFragment(
      WorkDetailDrillDownListFragment workDetailDrillDownListFragment);
}
