/*
 * Pairs a list position with a whole-metre distance, so positions can be sorted nearest first.
 */
package com.dalrolio.android.emobile.util;

import android.location.Location;

import androidx.annotation.NonNull;

public class DistanceMap implements Comparable<DistanceMap> {
    public int listPosition;
    public int distance;

    /**
     * Constructor storing the distance map
     */
    public DistanceMap(int listPositionIn, int distanceIn)
    {
        listPosition = listPositionIn;
        distance = distanceIn;
    }

    /**
     * Builds a throwaway Location for the other point and truncates the metres from distanceTo to
     * an int. For example, 152.9 m becomes 152.
     */
    public static int distanceBetween(@NonNull Location myLocation, double otherLat, double otherLon){
        Location stopLocation = new Location("location");
        stopLocation.setLatitude(otherLat);
        stopLocation.setLongitude(otherLon);
        return (int) myLocation.distanceTo(stopLocation);
    }

    @Override
    public int compareTo(@NonNull DistanceMap another) {
        return distance - another.distance;
    }
}
