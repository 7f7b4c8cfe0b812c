/*
 * Carries a TagRecord, the RFIDMode it was read in and its read count. Note that the constructor
 * takes mode before readCount.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.rfid.RFIDMode;
import com.dalrolio.android.emobile.rfid.rfidreader.TagRecord;

public class RFIDReadEvent {

    public TagRecord tag;

    public int readCount;

    public RFIDMode mode;

    public RFIDReadEvent( TagRecord tag, RFIDMode mode, int readCount ) {
        this.tag = tag;
        this.readCount = readCount;
        this.mode = mode;
    }

}
