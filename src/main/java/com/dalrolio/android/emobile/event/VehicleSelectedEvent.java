/*
 * Carries the selected Vehicle, held by reference exactly as passed in.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.Vehicle;

public class VehicleSelectedEvent {

    public Vehicle vehicle;

    public VehicleSelectedEvent( Vehicle vehicle ) {
        this.vehicle = vehicle;
    }

}
