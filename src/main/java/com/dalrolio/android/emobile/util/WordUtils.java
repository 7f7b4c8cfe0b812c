package com.dalrolio.android.emobile.util;

import android.text.TextUtils;

/**
 * Utility methods for String manipulation to fit your needs
 */

public class WordUtils {

    /**
     * Null delimiters means any whitespace counts. An empty array means no character is a
     * delimiter.
     */
    public static boolean isDelimiter(char ch, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        } else {
            for (char delimiter : delimiters) {
                if (ch == delimiter) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Capitalizes a String changing the first letter of each word to title case. This uses
     * whitespace as a delimiter for words.
     *
     * @param str the String to capitalize, may be null
     * @return the capitalized String
     */
    public static String capitalize(String str) {
        return capitalize(str, (char[]) null);
    }

    /**
     * Capitalizes a sentence changing the first letter of each sentence to uppercase.
     *
     * @param sentence {@link String} to manipulate
     * @return the capitalized {@link String}
     */
    public static String capitalizeSentence(String sentence) {
        // The sentence must not be null. All text is lowercased first, so only sentence starts end
        // up uppercase.
        StringBuilder builder = new StringBuilder(sentence.toLowerCase());
        boolean upperCase = true;

        for (int i = 0; i < builder.length(); ++i) {
            // 46 is '.', so a period marks the next non-whitespace character for uppercase, e.g.
            // "HELLO. WORLD" becomes "Hello. World".
            if (builder.charAt(i) == 46) {
                upperCase = true;
            } else if (upperCase && !Character.isWhitespace(builder.charAt(i))) {
                builder.setCharAt(i, Character.toUpperCase(builder.charAt(i)));
                upperCase = false;
            }
        }

        return builder.toString();
    }

    /**
     * Capitalizes a String changing the first letter of each word to title case. Words are
     * delimited by given delimiters.
     *
     * @param str        the String to capitalize, may be null
     * @param delimiters set of characters to determine capitalization, null means
     *                   whitespace
     * @return the capitalized String
     */
    public static String capitalize(String str, char... delimiters) {
        // A null array becomes -1 so it still means whitespace. An empty array, or a null or empty
        // str, returns str unchanged.
        int delimLen = delimiters == null ? -1 : delimiters.length;
        if (!TextUtils.isEmpty(str) && delimLen != 0) {
            char[] buffer = str.toCharArray();
            boolean capitalizeNext = true;

            for (int i = 0; i < buffer.length; ++i) {
                char ch = buffer[i];
                if (isDelimiter(ch, delimiters)) {
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    // Title case is used rather than uppercase, and later letters are lowercased,
                    // e.g. "hELLO wORLD" becomes "Hello World". Delimiters themselves are kept.
                    buffer[i] = Character.toTitleCase(ch);
                    capitalizeNext = false;
                } else {
                    buffer[i] = Character.toLowerCase(ch);
                }
            }

            return new String(buffer);
        } else {
            return str;
        }
    }
}
