/*
 * Top-level constants and photo-file state for CameraActivity, compiled into the JVM class
 * CameraActivityKt.
 */
@file:JvmName("CameraActivityKt")

package com.dalrolio.android.emobile.ui.cameraxbasic

import java.io.File

internal const val IMMERSIVE_FLAG_TIMEOUT = 500L

const val KEY_EVENT_ACTION = "key_event_action"
const val KEY_EVENT_EXTRA = "key_event_extra"
lateinit var mPhotoFile: File
