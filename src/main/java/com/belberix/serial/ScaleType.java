package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@enum 		: ScaleType											                             //
//																									 //
//@brief		: Defines attached scale device types													 //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public enum ScaleType
{
    /**
     * Ordinals follow declaration order, so new scale types belong at the end.
     */
    UNKNOWN,
    VULCAN,
    LOADMAN,
    AIRWEIGH
}
