/*
 * Entry point in the activity component; Hilt_GpsMotionActivity casts its component to this
 * interface to inject GpsMotionActivity's fields.
 */
package com.dalrolio.android.emobile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = GpsMotionActivity.class
)
@GeneratedEntryPoint
public interface GpsMotionActivity_GeneratedInjector {
  void injectGpsMotionActivity(GpsMotionActivity gpsMotionActivity);
}
