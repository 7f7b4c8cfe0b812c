/*
 * Hilt entry point in the fragment component. Its injectInventoryLookupFragment fills
 * InventoryLookupFragment's @Inject fields.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InventoryLookupFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InventoryLookupFragment_GeneratedInjector {
  void injectInventoryLookupFragment(InventoryLookupFragment inventoryLookupFragment);
}
