package com.dalrolio.android.emobile.io.model;

/**
 * One downloadable route of a WorkOptionList, with its number of stops.
 */
public class WorkListItem {

    public int routeId;
    public String routeName;
    public int countEntries;
}
