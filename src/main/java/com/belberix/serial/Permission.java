package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@enum 		: Permission	  														             //
//																									 //
//@brief		: Specifies the permission to open a device in response	to an async open         		     //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public enum Permission
{
    /**
     * Names which device kind an asynchronous open is waiting on. The trailing comma after RFID is
     * legal enum syntax.
     */
    ACTUATORS,
    GPS,
    SCALES,
    RFID,
}
