/*
 * Hilt entry point, installed in the fragment component, that exposes the single method used to
 * inject an EquipmentDialogFragment's fields.
 */
package com.dalrolio.android.emobile.ui.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EquipmentDialogFragment.class
)
public interface EquipmentDialogFragment_GeneratedInjector {
  void injectEquipmentDialogFragment(EquipmentDialogFragment equipmentDialogFragment);
}
