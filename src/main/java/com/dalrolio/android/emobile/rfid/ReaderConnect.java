package com.dalrolio.android.emobile.rfid;

import com.thingmagic.Reader;

/**
 * Opens a ThingMagic reader connection.
 */
public class ReaderConnect {

    /**
     * uri is "tmr:///" followed by the reader's Bluetooth address.
     */
    public static Reader connect(String uri) throws Exception {
        Reader reader = Reader.create(uri);
        reader.connect();
        return reader;
    }
}
