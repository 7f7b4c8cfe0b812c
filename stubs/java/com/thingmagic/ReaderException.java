// Stand-in for the ThingMagic Mercury API's ReaderException (vendor jar, not served): an error of the RFID reader.
package com.thingmagic;

public class ReaderException extends Exception {
    public ReaderException(String message) {
        super(message);
    }
}
