/*
 * Hilt entry point in the fragment component through which WorkLookupListFragment's fields are
 * injected; it declares only the injection method.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WorkLookupListFragment.class
)
@GeneratedEntryPoint
public interface WorkLookupListFragment_GeneratedInjector {
  void injectWorkLookupListFragment(WorkLookupListFragment workLookupListFragment);
}
