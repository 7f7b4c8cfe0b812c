package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@interface 	: IScalesListener																             //
//																									 //
//@brief		: Defines callback methods returning to host indicating Scales events			     //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public interface IScalesListener
{
    /**
     * Attach and detach notices for the StarTech adapter arrive here as RWSerialNotification
     * strings.
     */
    void  onScalesMessage(String message);               // Returns a general info message
    void  onScalesError(String message);                 // Returns an error message
    void  onScalesOpened();                              // Returned as a result of open Scales device request
    void  onScalesClosed();                              // Returned as a result of Scales device closed request
    void  onScalesEvent(int nResult, String scaleData);  // Returned when Scales weight event information is received
    /**
     * The StarTech adapter's permission result also triggers these callbacks, because scales
     * connect through it.
     */
    void  onScalesPermissionDenied();                    // Returned to indicate that Scales device is not connected, and could not be connected
    void  onScalesPermissionGranted();                   // Returned to indicate that Scales device service is starting / available
}
