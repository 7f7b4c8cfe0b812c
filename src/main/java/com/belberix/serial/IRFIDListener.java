package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@interface 	: IRFIDListener																             //
//																									 //
//@brief		: Defines callback methods returning to host indicating RFID events			     //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public interface IRFIDListener
{
    /**
     * Attach and detach notices for the StarTech adapter arrive here as RWSerialNotification
     * strings.
     */
    void  onRFIDMessage(String message);                // Returns a general info message
    void  onRFIDError(String message);                  // Returns an error message
    void  onRFIDOpened();                               // Returned as a result of open RFID device request
    void  onRFIDClosed();                               // Returned as a result of RFID device closed request
    void  onRFIDEvent(String rfidEventData);            // Returned when RFID tag event information is received
    void  onRFIDPermissionDenied();                     // Returned to indicate that RFID device is not connected, and could not be connected
    /**
     * The StarTech adapter's permission result also triggers these callbacks, because RFID readers
     * connect through it.
     */
    void  onRFIDPermissionGranted();                    // Returned to indicate that RFID device service is starting / available
}
