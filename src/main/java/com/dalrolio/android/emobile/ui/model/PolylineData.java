/*
 * Pairs a map Polyline with a DirectionsLeg so the two travel together. The fields are public and
 * are also exposed through getters and setters.
 */
package com.dalrolio.android.emobile.ui.model;

import com.google.android.gms.maps.model.Polyline;
import com.google.maps.model.DirectionsLeg;

public class PolylineData {

    public Polyline polyline;
    public DirectionsLeg leg;

    public PolylineData(Polyline polyline, DirectionsLeg leg) {
        this.polyline = polyline;
        this.leg = leg;
    }

    public DirectionsLeg getLeg() {
        return leg;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public void setLeg(DirectionsLeg leg) {
        this.leg = leg;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public String toString() {
        return "PolylineData{" +
                "polyline=" + polyline +
                ", leg=" + leg +
                '}';
    }
}
