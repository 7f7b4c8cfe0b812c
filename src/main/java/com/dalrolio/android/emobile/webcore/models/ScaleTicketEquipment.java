/*
 * Equipment ids and vehicle id embedded in a FacilityScaleTicket.
 */
package com.dalrolio.android.emobile.webcore.models;

public class ScaleTicketEquipment {

    public int[] equipmentIds;
    public int vehicleId;
}
