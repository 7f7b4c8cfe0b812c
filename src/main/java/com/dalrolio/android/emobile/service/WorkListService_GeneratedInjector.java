/*
 * Hilt entry point, installed in the service component, through which Hilt injects the @Inject
 * fields of WorkListService.
 */
package com.dalrolio.android.emobile.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ServiceComponent.class)
@OriginatingElement(
    topLevelClass = WorkListService.class
)
@GeneratedEntryPoint
public interface WorkListService_GeneratedInjector {
  void injectWorkListService(WorkListService workListService);
}
