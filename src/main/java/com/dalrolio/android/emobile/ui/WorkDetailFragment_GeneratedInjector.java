/*
 * Hilt entry point, installed in the fragment component, whose one method receives a
 * WorkDetailFragment to inject.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WorkDetailFragment.class
)
public interface WorkDetailFragment_GeneratedInjector {
  void injectWorkDetailFragment(WorkDetailFragment workDetailFragment);
}
