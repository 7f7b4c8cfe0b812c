/*
 * Body for creating and updating facility weight tickets, with the details and equipment objects
 * embedded as Room columns.
 */
package com.dalrolio.android.emobile.webcore.models;

import androidx.room.Embedded;

public class FacilityScaleTicket {
    @Embedded
    public ScaleTicketDetails details;
    @Embedded
    public ScaleTicketEquipment equipmentOnScale;
    public String id;
    public String message;
    public float netWeight;
    public float grossWeight;
    public double tareWeight;
    public String timestamp;

    public FacilityScaleTicket() {
        details = new ScaleTicketDetails();
        equipmentOnScale = new ScaleTicketEquipment();
    }

    /**
     * A ticket is valid only with details present, a positive route or service order id, and a
     * nonzero gross weight. For example, routeId 0, serviceOrderId 12 and gross 0 is invalid.
     */
    public boolean isValid() {
        return details != null && (details.routeId > 0 || details.serviceOrderId > 0) && grossWeight != 0;
    }
}
