/*
 * Entry point the fragment component implements; a base fragment casts its component to this type
 * to have WorkDetailsListFragment's fields filled.
 */
package com.dalrolio.android.emobile.ui.tablet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the fragment component injects WorkDetailsListFragment's fields.
 */
@OriginatingElement(
    topLevelClass = WorkDetailsListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkDetailsListFragment_GeneratedInjector {
  /**
   * Fills the injected fields of the given instance.
   */
  void injectWorkDetailsListFragment(WorkDetailsListFragment workDetailsListFragment);
}
