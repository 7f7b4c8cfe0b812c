/*
 * Hilt entry point, installed in the activity component, whose one method receives a
 * WorkItemDetailActivity to inject.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = WorkItemDetailActivity.class
)
public interface WorkItemDetailActivity_GeneratedInjector {
  void injectWorkItemDetailActivity(WorkItemDetailActivity workItemDetailActivity);
}
