// Stand-in for the ThingMagic Mercury API's TagReadData (vendor jar, not served): one tag seen by the reader, and
// how many times it was seen during the read.
package com.thingmagic;

public class TagReadData {
    private final TagData tag;
    private final int readCount;

    public TagReadData(TagData tag, int readCount) {
        this.tag = tag;
        this.readCount = readCount;
    }

    public TagData getTag() {
        return tag;
    }

    public int getReadCount() {
        return readCount;
    }
}
