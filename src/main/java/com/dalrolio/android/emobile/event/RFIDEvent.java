/*
 * Holds a scanned RFID tag, with an optional customer number and serial filled in later through
 * setters. createWorkEvent builds an RFID_READ work Event from the tag and a work detail id, then
 * logs the result.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;

public class RFIDEvent {

    public String tag;
    public int customer;
    public String serial;

    public RFIDEvent( String tag ) {
        this.tag = tag;
    }

    public Event createWorkEvent( String workDetailId ) {
        Event event = new Event();
        event.dataAlpha = tag;
        event.dataNumber = "0";
        event.eventType = EventType.RFID_READ;
        EventUtils.setItemId( event, workDetailId );

        // The date string is stamped when createWorkEvent runs, not when the tag was read.
        event.eventDateString = NetworkUtils.getFormattedDate(null);

        LogUtil.i("RFIDEvent", "createWorkEvent: RFID-> dataAlpha:  " + event.dataAlpha + " , itemID: " + event.itemId);
        return event;
    }

    public void setCustomerId( final String customerId ) {
        try {
            // Input that fails to parse, such as "12a", " 12" or null, falls back to customer 0
            // instead of throwing. Integer.valueOf's result is unboxed into the int field.
            this.customer = Integer.valueOf( customerId );
        } catch (NumberFormatException nfe) {
            this.customer = 0;
        }

    }

    public void setCustomerId( final int customerId ) {
        this.customer = customerId;

    }

    public int getCustomer() {
        return this.customer;
    }

    public String getSerial() {
        return this.serial;
    }

    public String getTag() {
        return this.tag;
    }

    public void setCartSerial( final String serial ) {
        this.serial = serial;

    }
}
