package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@enum 		: RFIDType											                             //
//																									 //
//@brief		: Defines attached RFID device types													 //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public enum RFIDType
{
    /**
     * Ordinals follow declaration order, so new reader types belong after ZEBRA.
     */
    UNKNOWN,                // Unknown RFID device type
    ZEBRA                   // RFID device is a compatible ZEBRA RFID reader
}
