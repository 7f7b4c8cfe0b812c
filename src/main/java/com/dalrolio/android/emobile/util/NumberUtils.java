/*
 * Static helpers for formatting numbers and dates and for checking numeric text; each method is
 * independent and keeps no state.
 */
package com.dalrolio.android.emobile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * Converts the float number to a truncated string.
     *
     * @param f float value to be truncated.
     * @return truncated float value, with no trailing decimal zeroes.
     */
    public static String FormatFloat(float f) {
        // Trims trailing zeros from the float's text, then a trailing point. For example, 3.0f
        // gives "3.0", then "3.", then "3", while 2.5f stays "2.5". Text in exponent form such as
        // "1.0E10" keeps its zeros.
        StringBuffer lsb = new StringBuffer(String.valueOf(f));

        int pos = lsb.indexOf(".");
        int len = lsb.length();
        if(pos > 0 && lsb.indexOf("E") < 0) {
            while(lsb.charAt(len - 1) == '0')
            {
                lsb.deleteCharAt(len - 1);
                --len;
            }
        }
        if(lsb.charAt(len - 1) == '.')
        {
            lsb.deleteCharAt(len - 1);
        }
        return lsb.toString();
    }

    public static boolean IsDecimalValid(String str) {
        Pattern pat = Pattern.compile("\\.");
        Matcher mat = pat.matcher(str);

        // True only when the text contains no period: "12" passes and "1.5" fails.
        return !mat.find();
    }

    public static boolean IsIntegerValid(int str) {
        return IsIntegerValid("" + str);
    }

    public static boolean IsIntegerValid(String str) {
        boolean integerValid = false;

        try {
            // Accepts an optional sign followed by one or more digits: "+12" and "-7" pass, while
            // "" and "1.5" fail. A null string yields false.
            integerValid = (str != null) && str.matches("[-+]?\\d+");
        }
        catch(NullPointerException npException) {
            // implied false on failure for integerValid
        }
        return integerValid;

    }

    public static boolean IsLongValid(Long l) {
        boolean longValid = false;

        try {
            // A null argument becomes the text "null", which fails to parse, so the result is
            // false.
            Long.parseLong(l + "");
            longValid = true;
        } catch(NumberFormatException nfe) {
            longValid = false;
        }

        return longValid;
    }

    public static int[] convertIntegers(List<Integer> integers)
    {
        int[] ret = new int[integers.size()];
        for (int i=0; i < ret.length; i++)
        {
            // Each element is unboxed, so the list must not contain null.
            ret[i] = integers.get(i);
        }
        return ret;
    }

    public static String convertLongToDate(Long mills){
        // Formats with the device's default locale and time zone; mills must not be null.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
        Date resultdate = new Date(mills);
        return sdf.format(resultdate);
    }

    public static double round(double value, int places) {

        if (places < 0) throw new IllegalArgumentException();

        // Scales, rounds to the nearest long, then scales back. For example, round(1.2345, 2)
        // gives about 123.45, then 123, then 1.23.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

}
