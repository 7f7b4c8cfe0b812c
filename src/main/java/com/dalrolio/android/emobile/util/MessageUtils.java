/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dalrolio.android.emobile.util;

public class MessageUtils {
}
