/*
 * Hilt entry point for the activity component that exposes injectSignOnActivity, through which
 * Hilt fills a SignOnActivity's injected fields.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SignOnActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SignOnActivity_GeneratedInjector {
  void injectSignOnActivity(SignOnActivity signOnActivity);
}
