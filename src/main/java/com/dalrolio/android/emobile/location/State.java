/*
 * Polygon region with a lazily built, cached boundary; subclasses fill mPath in computeBoundary,
 * and pointInState tests containment.
 */
package com.dalrolio.android.emobile.location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

public abstract class State {
    protected List<LatLng> mPath;

    public abstract void computeBoundary();

    public List<LatLng> getBoundary() {
        if (mPath == null)
            computeBoundary();
        return mPath;
    }

    public boolean pointInState(LatLng latLng) {
        // Passing false to PolyUtil treats edges as straight lines on a Mercator projection rather
        // than as great-circle arcs.
        return PolyUtil.containsLocation(latLng, getBoundary(), false);
    }
}
