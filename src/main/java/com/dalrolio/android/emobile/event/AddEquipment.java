/*
 * Mutable event carrying equipment to add: serial number, RFID and customer number, plus an isNew
 * flag. The constructors leave unset strings null and the customer 0.
 */
package com.dalrolio.android.emobile.event;

public class AddEquipment {

    public String serialNumber;
    public String rfid;
    public int customer;
    public boolean isNew;

    /**
     * Every constructor sets isNew to true, so a false value can only come from a later setIsNew
     * call.
     */
    public AddEquipment() {
        this.isNew = true;
    }

    public AddEquipment( String serial ) {
        this.serialNumber = serial;
        this.isNew = true;
    }

    public AddEquipment( String serial, String rfid ) {
        this.serialNumber = serial;
        this.rfid = rfid;
        this.isNew = true;
    }

    /**
     * Customer comes first here, before serial and rfid. Both strings are String, so swapping them
     * still compiles.
     */
    public AddEquipment( int customer, String serial, String rfid ) {
        this.serialNumber = serial;
        this.rfid = rfid;
        this.customer = customer;
        this.isNew = true;
    }

    public int getCustomer() {
        return customer;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public String getRFID() {
        return rfid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setCustomer( int customer ) {
        this.customer = customer;
    }

    public void setIsNew( boolean value ) {
        this.isNew = value;
    }

    public void setRFID( String rfid ) {
        this.rfid = rfid;
    }

    public void setSerialNumber( String value ) {
        this.serialNumber = value;
    }
}
