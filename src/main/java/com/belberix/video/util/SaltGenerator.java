/*
 * Builds random strings from uppercase letters and digits using SecureRandom.
 */
package com.belberix.video.util;

import java.security.SecureRandom;
import java.util.Random;

public class SaltGenerator {
  public static String ALPHANUMERIC_CHARS =
      new StringBuilder()
          .append("ABCDEFGHIJKLMNOPQRSTUVWXYZ")
          .append("1234567890")
          .toString();

  public static String getAlphaNumericSalt(int numChars) {
    char[] buff = new char[numChars];

    Random random = new SecureRandom();

    for (int i = 0; i < numChars; ++i) {
      // Each character is drawn uniformly from 36 symbols. A numChars of 0 gives an empty string.
      buff[i] = ALPHANUMERIC_CHARS.charAt(random.nextInt(ALPHANUMERIC_CHARS.length()));
    }
    return String.valueOf(buff);
  }
}
