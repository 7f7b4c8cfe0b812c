package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@enum 		: ActuatorEvent											                             //
//																									 //
//@brief		: Specified actuator states													         //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public enum ActuatorEvent
{
    /**
     * Delivered together with an input number through IActuatorListener.onActuatorEvent.
     */
    ON,
    OFF
}
