package com.dalrolio.android.emobile;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Host part: a device's content service takes sync status observers; Robolectric has no content
 * service for them. No sync runs here, so the observer is only handed a handle back.
 */
@Implements(ContentResolver.class)
public class ShadowSyncStatusContentResolver extends ShadowContentResolver {

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        return new Object();
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
    }
}
