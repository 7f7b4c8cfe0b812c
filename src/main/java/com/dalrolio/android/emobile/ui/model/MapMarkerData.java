package com.dalrolio.android.emobile.ui.model;

/**
 * Title and snippet of a stop's map marker, as RouteMapFragment builds them.
 */
public class MapMarkerData {

    public String title;
    public String snippet;
}
