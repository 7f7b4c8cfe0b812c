// Stand-in for the ThingMagic Mercury API's ReadListener (vendor jar, not served): receives tags during
// continuous reading.
package com.thingmagic;

public interface ReadListener {
    void tagRead(Reader r, TagReadData t);
}
