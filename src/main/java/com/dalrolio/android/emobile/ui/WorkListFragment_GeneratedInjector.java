/*
 * Hilt entry point installed in the FragmentComponent that exposes the method used to inject
 * WorkListFragment's fields.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WorkListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkListFragment_GeneratedInjector {
  void injectWorkListFragment(WorkListFragment workListFragment);
}
