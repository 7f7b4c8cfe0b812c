package com.dalrolio.android.emobile.rfid.rfidreader;

import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;

/**
 * One tag seen in a read session, with what the inventory lookup found for it.
 */
public class TagRecord {

    public int readCount;
    private String epcString;
    /**
     * 0 until looked up, -1 when the lookup found no inventory item, else the item's account.
     */
    private int customerAccount;
    private String containerSerial;
    private WorkHeaderSelectedEvent workHeaderSelectedEvent;

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getEpcString() {
        return epcString;
    }

    public void setEpcString(String epcString) {
        this.epcString = epcString;
    }

    public int getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(int customerAccount) {
        this.customerAccount = customerAccount;
    }

    public void setContainerSerial(String containerSerial) {
        this.containerSerial = containerSerial;
    }

    public WorkHeaderSelectedEvent getWorkHeaderSelectedEvent() {
        return workHeaderSelectedEvent;
    }

    public void setWorkHeaderSelectedEvent(WorkHeaderSelectedEvent workHeaderSelectedEvent) {
        this.workHeaderSelectedEvent = workHeaderSelectedEvent;
    }
}
