/*
 * Converts between six-byte MAC addresses and hex strings with an optional separator.
 */
package com.belberix.video.util;

import java.text.ParseException;

public class MacAddress {
  public static String convert(byte[] array, String separator) throws ParseException {
    if (array.length != 6)
      throw new ParseException("Input array did not result in proper mac", 0);

    separator = separator == null ? "" : separator;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < array.length; i++) {
      // Each byte is printed as two lowercase hex digits, then uppercased at the end. For example,
      // {0x0a, 0x1b, 0, 0, 0, 0xff} with ":" gives "0A:1B:00:00:00:FF".
      sb.append(String.format("%02x", array[i]));
      // Adds the separator after every byte except the last.
      if ((array.length - i) > 1) {
        sb.append(separator);
      }
    }
    return sb.toString().toUpperCase();
  }

  public static byte[] convert(String str, String separator) throws ParseException {
    String[] bytes;
    if (separator != null && !separator.isEmpty()) {
      // split treats the separator as a regular expression.
      bytes = str.split(separator);
    } else {
      // Without a separator, the string is cut into six two-character pairs.
      if (str.length() != 12)
        throw new ParseException("Input string did not result in proper mac", 0);
      bytes = new String[6];
      int pos = 0;
      while (pos < str.length()) {
        int idx = pos / 2;
        String tmp = str.substring(pos, pos + 2);
        bytes[idx] = tmp;
        pos += 2;
      }
    }

    if (bytes.length != 6)
      throw new ParseException("Input string did not result in proper mac", 0);

    byte[] result = new byte[6];
    for (int i = 0; i < 6; i++) {
      // Values are parsed as unsigned, so "FF" gives 255, which becomes the byte -1. A non-hex
      // pair throws NumberFormatException.
      Integer hexVal = Integer.parseInt(bytes[i], 16);
      result[i] = hexVal.byteValue();
    }

    return result;
  }
}
