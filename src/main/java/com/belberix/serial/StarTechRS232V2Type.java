package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@enum 		: StarTechRS232V2Type										                     //
//																									 //
//@brief		: Defines attached device connected via StarTech RS232 V2 device types				 //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public enum StarTechRS232V2Type
{
    /**
     * Says what sits behind the adapter. GPS_PROLIFIC differs from the directly attached GPS
     * device that UsbBroadcastReceiver matches by its own ids.
     */
    UNKNOWN,                // Unknown device type
    SCALE,                  // SCALE is attached to the StarTech device
    RFID,                   // RFID device is attached to the StarTech device
    GPS_PROLIFIC            // GPS device is attached via Prolific chip
}
