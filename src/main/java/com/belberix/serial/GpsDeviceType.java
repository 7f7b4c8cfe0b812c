package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@enum 		: GpsDeviceType											                             //
//																									 //
//@brief		: Defines attached GPS device types													 //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public enum GpsDeviceType
{
    /**
     * Ordinals follow declaration order, so new types belong after NMEA if ordinals are ever
     * stored.
     */
    UNKNOWN,                // Unknown GPS device type
    NMEA                    // GPS device communicates using the NMEA standard
}
