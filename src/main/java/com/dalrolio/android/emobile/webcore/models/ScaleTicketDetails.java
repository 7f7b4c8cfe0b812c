/*
 * Details embedded in FacilityScaleTicket, whose isValid needs a positive routeId or
 * serviceOrderId from here.
 */
package com.dalrolio.android.emobile.webcore.models;

public class ScaleTicketDetails {

    public int driverId;
    public int encoreTicketId;
    public double[] location;
    public String material;
    public int materialId;
    public boolean lookupTare;
    public int routeId;
    public int serviceOrderId;
    public int vendorId;
}
