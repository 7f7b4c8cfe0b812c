// Stand-in for the ThingMagic Mercury API's TagProtocol (vendor jar, not served): the air protocol of a read plan.
package com.thingmagic;

public enum TagProtocol {
    GEN2
}
