/*
 * Picks a greeting from the current hour of the day, in the default time zone.
 */
package com.dalrolio.android.emobile.util;

import java.util.Calendar;
import java.util.Date;

public class GreetingUtils {
    public static String getGreetings(){
        Date now = new Date();
        String greetings = null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int timeOfDay = cal.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY is 0 to 23, and the branches cover 1–11, 12–15, 16–20 and 21–23 plus 0, so
        // every hour matches one and null is never returned. For example, 15 gives afternoon and 0
        // gives night.
        if(timeOfDay >= 1 && timeOfDay <12){
            greetings =  "Have a Great Morning!";
        }else if(timeOfDay >= 12 && timeOfDay < 16){
            greetings =  "Have a Great Afternoon!";
        }else if(timeOfDay >= 16 && timeOfDay < 21){
            greetings =  "Have a Wonderful Evening!";
        }else if(timeOfDay >= 21 && timeOfDay < 24 || timeOfDay == 0){
            greetings =  "Have a Wonderful Night!";
        }

        return greetings;
    }
}
