/*
 * Bundles a map of nearest work headers keyed by integer with the next work id and its list
 * position. The map is stored by reference, and a LinkedHashMap iterates in insertion order.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.WorkHeader;

import java.util.LinkedHashMap;

public class AutoNearestEvent {

    public LinkedHashMap<Integer, WorkHeader> nearestHeadersMap;

    public long nextWorkId;

    public int nextWorkPosition;

    public AutoNearestEvent( LinkedHashMap<Integer, WorkHeader> nearestHeadersMap, long nextWorkId, int nextWorkPosition ) {
        this.nearestHeadersMap = nearestHeadersMap;
        this.nextWorkId = nextWorkId;
        this.nextWorkPosition = nextWorkPosition;
    }
}
