/*
 * Declares a Hilt entry point installed in ActivityComponent whose single method injects
 * dependencies into a SignatureActivity.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SignatureActivity.class
)
public interface SignatureActivity_GeneratedInjector {
  void injectSignatureActivity(SignatureActivity signatureActivity);
}
