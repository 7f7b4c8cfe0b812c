/*
 * Declares an abstract base type with no members or behavior.
 */
package com.dalrolio.android.emobile.io;

public abstract class ByteHandler {
}
