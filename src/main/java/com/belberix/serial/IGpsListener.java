package com.belberix.serial;

import android.location.Location;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@interface 	: IGpsListener															             //
//																									 //
//@brief		: Defines callback methods returning to host indicating GPS device events		     //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public interface IGpsListener
{
    /**
     * Attach and detach notices arrive here as RWSerialNotification strings.
     */
    void  onGpsDeviceMessage(String message);               // Returns a general info message
    void  onGpsDeviceError(String message);                 // Returns an error message
    void  onGpsDeviceOpened();                              // Returned when connection to GPS device is successful
    void  onGpsDeviceClosed();                              // Returned when GPS device is disconnected
    /**
     * The controller's GPS permission notifications follow a StarTech adapter result as well as
     * one from a directly attached GPS device.
     */
    void  onGpsDevicePermissionGranted();                   // Permission was granted to perform operations requiring access to USB devices
    void  onGpsDevicePermissionDenied();                    // Permission was denied to perform operations requiring access to USB devices
    /**
     * Each fix arrives as an android.location.Location.
     */
    void  onGpsEvent(Location gpsEvent);                    // Returned location with event
    void  onGpsLock(String pNmea);                          // Returned on GPS locked event (satellite data string)
}
