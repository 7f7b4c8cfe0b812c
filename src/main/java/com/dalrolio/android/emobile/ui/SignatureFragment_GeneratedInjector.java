/*
 * Declares a Hilt entry point installed in FragmentComponent whose single method injects
 * dependencies into a SignatureFragment.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SignatureFragment.class
)
public interface SignatureFragment_GeneratedInjector {
  void injectSignatureFragment(SignatureFragment signatureFragment);
}
