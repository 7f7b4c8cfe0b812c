// Stand-in for the ThingMagic Mercury API's SimpleReadPlan (vendor jar, not served): which antennas a reader
// reads on, with which protocol.
package com.thingmagic;

public class SimpleReadPlan {
    public final int[] antennas;
    public final TagProtocol protocol;

    public SimpleReadPlan(int[] antennas, TagProtocol protocol) {
        this.antennas = antennas;
        this.protocol = protocol;
    }
}
