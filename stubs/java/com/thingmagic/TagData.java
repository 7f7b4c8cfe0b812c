// Stand-in for the ThingMagic Mercury API's TagData (vendor jar, not served): the identity (EPC) of a tag.
package com.thingmagic;

public class TagData {
    private final String epc;

    /** @param epc the tag's EPC as hexadecimal text */
    public TagData(String epc) {
        this.epc = epc;
    }

    public String epcString() {
        return epc;
    }
}
