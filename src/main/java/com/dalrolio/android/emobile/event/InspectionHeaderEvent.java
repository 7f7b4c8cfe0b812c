/*
 * Carries a single isRunPosttrip flag, set in the constructor.
 */
package com.dalrolio.android.emobile.event;

public class InspectionHeaderEvent {

    public boolean isRunPosttrip;

    public InspectionHeaderEvent( boolean isRunPosttrip ) {
        this.isRunPosttrip = isRunPosttrip;
    }

}
