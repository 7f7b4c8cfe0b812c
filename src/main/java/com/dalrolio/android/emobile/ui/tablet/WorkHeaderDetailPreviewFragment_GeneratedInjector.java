/*
 * Declares the Hilt entry point through which the fragment component injects fields into
 * WorkHeaderDetailPreviewFragment; its one method takes the fragment instance.
 */
package com.dalrolio.android.emobile.ui.tablet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WorkHeaderDetailPreviewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkHeaderDetailPreviewFragment_GeneratedInjector {
  void injectWorkHeaderDetailPreviewFragment(
      WorkHeaderDetailPreviewFragment workHeaderDetailPreviewFragment);
}
