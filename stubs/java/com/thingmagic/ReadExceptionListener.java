// Stand-in for the ThingMagic Mercury API's ReadExceptionListener (vendor jar, not served): receives errors during
// continuous reading.
package com.thingmagic;

public interface ReadExceptionListener {
    void tagReadException(Reader r, ReaderException re);
}
