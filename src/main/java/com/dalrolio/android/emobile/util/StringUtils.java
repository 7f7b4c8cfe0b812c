/*
 * Small stateless string helpers: a loose comparison that only looks at ASCII letters and digits,
 * extraction of the first decimal-looking number, removal of null entries from CharSequence
 * arrays, and digit-only parsing to int or long with fallback values.
 */
package com.dalrolio.android.emobile.util;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches a run of digits and dots, so "1.2.3" is one match, and parseFloat then rejects it.
     */
    public static final Pattern numericPattern = Pattern.compile("[\\d\\.]+");

    /**
     * Equality that skips every character except ASCII letters and digits and is case-sensitive.
     * So "A-1 b" equals "A1b", "abc" differs from "abcd", and "a" differs from "A". Both arguments
     * must be non-null.
     */
    public static boolean CompareAlphanumericUtil(String str1, String str2)
    {
        char[] str1Array = str1.toCharArray();
        char[] str2Array = str2.toCharArray();

        int str1Length = str1Array.length;
        int str2Length = str2Array.length;

        int str1Index = 0;
        int str2Index = 0;

        while (str1Index <= str1Length && str2Index <= str2Length)
        {
            // Ignore all leading and trailing non-alphanumeric characters in the string.
            while (str1Index < str1Length)
            {
                // Ignore non-alphanumeric characters
                if ((str1Array[str1Index] >= 'a' && str1Array[str1Index] <= 'z') ||
                        (str1Array[str1Index] >= 'A' && str1Array[str1Index] <= 'Z') ||
                        (str1Array[str1Index] >= '0' && str1Array[str1Index] <= '9'))
                    break;
                str1Index++;
            }
            while (str2Index < str2Length)
            {
                if ((str2Array[str2Index] >= 'a' && str2Array[str2Index] <= 'z') ||
                        (str2Array[str2Index] >= 'A' && str2Array[str2Index] <= 'Z') ||
                        (str2Array[str2Index] >= '0' && str2Array[str2Index] <= '9'))
                    break;
                str2Index++;
            }

            //Check if there is nothing more to compare
            if (str1Index == str1Length && str2Index == str2Length)
                return true;

            // One string ended before the other
            if (str1Index == str1Length || str2Index == str2Length)
                return false;

            // Check if the character in each string matches
            if (str1Array[str1Index] != str2Array[str2Index])
                return false;

            //Increment the index values, because we have already compared them on the subsequent runs.
            str1Index++;
            str2Index++;
        }

        return false;
    }

    /**
     * Parses the first digit-and-dot run, so "Temp 12.5C" gives 12.5. With no digits, find() fails
     * and group() throws IllegalStateException, giving 0.0f. A malformed run such as "1.2.3" also
     * gives 0.0f.
     */
    public static float extractFloat(String input) {
        Matcher matcher = numericPattern.matcher(input);
        matcher.find();

        try {
            return Float.parseFloat(matcher.group());
        } catch (NumberFormatException | IllegalStateException ignore) {
            return 0.0f;
        }
    }

    /**
     * Drops only null entries and keeps empty strings.
     */
    public static CharSequence[] removeNullsLegacy(CharSequence[] strings) {
        List<CharSequence> neededStrings = new ArrayList<>();
        for (CharSequence item : strings) {
            if (item == null) {
                continue;
            } else {
                neededStrings.add(item);
            }

        }
        return neededStrings.toArray(new CharSequence[0]);
    }

    public static CharSequence[] removeNull(CharSequence[] strings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, the filter drops empty entries as well as nulls, so an input
            // holding "" gives different results than the legacy path.
            CharSequence[] fl = Arrays.stream(strings).filter(StringUtils::isNotEmpty).toArray(CharSequence[]::new);
            return fl;
        } else {
            return removeNullsLegacy(strings);
        }
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return cs != null && cs.length() > 0;
    }

    public static int stringToInt(String payload) {
        try {
            // Discards every non-digit before parsing, so "-12" gives 12 and "a1b2" gives 12. No
            // digits or an int overflow gives 0, and a null payload throws NullPointerException.
            return Integer.parseInt(payload.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException nfe) { }

        return 0;
    }

    public static Long stringToLong(String payload) {
        // Uses -1 rather than 0 as its fallback, returned for null input, no digits, or long
        // overflow.
        Long tempLong = -1L;
        try {
            tempLong = Long.parseLong(payload.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException ne) {
            //Do Nothing
        } catch (NullPointerException pe) {
            //Do Nothing
        }
        return tempLong;
    }
    
}
