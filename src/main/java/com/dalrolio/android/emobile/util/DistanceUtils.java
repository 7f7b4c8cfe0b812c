/*
 * Converts metre distances to mile and foot labels for display and keeps an optional location and
 * distance flag. It also has an inner sortable map of cursor position, distance and coordinates.
 */
package com.dalrolio.android.emobile.util;

import android.location.Location;

import java.text.DecimalFormat;

public class DistanceUtils {

    public boolean isDistance;

    public Location location;

    /**
     * Because this is an inner class, not a static one, it can only be created through a
     * DistanceUtils instance.
     */
    public class DistanceMap implements Comparable<DistanceMap> {

       public int distance;
       public int cursorPos;
       protected double lon;
       protected double lat;

       public DistanceMap( int cursorPos,int distance,double lat, double lon) {
           this.cursorPos = cursorPos;
           this.distance = distance;
           this.lat = lat;
           this.lon = lon;
       }

        @Override
        public int compareTo(DistanceMap another) {
            return distance - another.distance;
        }
    }

    public boolean getIsDistance(){
        return isDistance;
    }

    public void setIsDistance(boolean isDistance) {
        this.isDistance = isDistance;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Distances under a mile become bands: below 402 m is "< 1/4 mi", below 804 m is "< 1/2 mi",
     * and below 1609 m is "< 1 mi". Longer distances are converted to miles and cut to whole
     * miles, so 5000 m becomes 3.107 and then "3 mi".
     */
    public static String formatDistance(double distance) {

        if( distance < 1609.00) {
            if(distance < 804) {
                if( distance < 402 ) {
                    return "< 1/4 mi";
                }
                else {
                    return "< 1/2 mi";
                }
            }
            else{
                return "< 1 mi";
            }
        }
        else {
            distance = distance * 0.0006213709712028503;
            distance = (int) distance;
            return (int) distance + " mi";
        }
    }

    public static double convertMeterToFeet(double distance) {
        return (distance * 3.2809998989105225);
    }


    public static String formatDistanceFeet(double distance) {
        // "#.##" shows up to two decimals and drops trailing zeros, so 10 m gives "32.81 ft" and 0
        // gives "0 ft".
        DecimalFormat df = new DecimalFormat("#.##");
        distance = distance * 3.281;
        return df.format(distance)+" ft";
    }

    public static String formatDistanceTwoDecimalPoints(double distance) {
        // "#.00" always shows two decimals but no leading zero, so 500 m (0.3107 mi) gives ".31"
        // with no unit.
        DecimalFormat df = new DecimalFormat("#.00");
        double tempDistance = distance * 0.0006213709712028503;
        return df.format(tempDistance);
    }



}
