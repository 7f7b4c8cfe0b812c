/*
 * Hilt entry point in the activity component through which WorkLookupActivity's fields are
 * injected; it declares only the injection method.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = WorkLookupActivity.class
)
@GeneratedEntryPoint
public interface WorkLookupActivity_GeneratedInjector {
  void injectWorkLookupActivity(WorkLookupActivity workLookupActivity);
}
