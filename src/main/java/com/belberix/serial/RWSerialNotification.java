/*
 * Holds the fixed message strings the library uses to report device and connection events, so a
 * host can compare an incoming message against these constants instead of repeating the text. In
 * the receiver shown, the device attach and detach constants are written to the log, and the
 * adapter and GPS ones are also passed to the controller's per-system message methods.
 */
package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@class 	    : RWSerialNotification								                         //
//																									 //
//@brief		: Define class used by library to notify host of events								     //
//																									 //
//@user level	: Host																		     //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public class RWSerialNotification {
    
    /**
     * The string value, not the field name, is what gets passed and compared, so changing a value
     * changes the text that callers see.
     */
    public static final String ACCESSORY_ATTACHED			= "accessory_attached";
    public static final String ACCESSORY_DETACHED			= "accessory_detached";

    public static final String GPS_DEVICE_ATTACHED          = "gps_device_attached";
    public static final String GPS_DEVICE_DETACHED          = "gps_device_detached";
    public static final String ACTUATOR_DEVICE_ATTACHED     = "actuator_device_attached";
    public static final String ACTUATOR_DEVICE_DETACHED     = "actuator_device_detached";
    /**
     * The adapter pair goes to the GPS, scales and RFID message methods together on attach and on
     * detach, because one adapter serves all three systems.
     */
    public static final String STARTECH_RS232_V2_DEVICE_ATTACHED = "startechRS232V2_device_attached";
    public static final String STARTECH_RS232_V2_DEVICE_DETACHED = "startechRS232V2_device_detached";

    /**
     * General status strings that do not name a particular device type.
     */
    public static final String PERMISSION_DENIED			= "permission_denied";
    public static final String PERMISSION_GRANTED			= "permission_granted";
    public static final String UNKNOWN_DRIVER				= "unknown_driver";
    public static final String CANNOT_CONNECT_TO_DEVICE		= "cannot_connect_to_device";
    public static final String DEVICE_RESUMED				= "device_resumed";
    public static final String DEVICE_PAUSED				= "device_paused";
    public static final String REGISTER_READ_CALLBACK		= "register_read_callback";
    public static final String REGISTER_MESSAGING_CALLBACK	= "register_messaging_callback";
    public static final String NO_DEVICE_FOUND				= "no_device_found";
    public static final String SERIAL_PORT_OPENED			= "serial_port_opened";
    /**
     * Unlike the other general statuses, these two name the system whose connection was missing.
     */
    public static final String NULL_ACTUATOR_CONNECTION     = "null_actuator_connection";
    public static final String NULL_SCALES_CONNECTION       = "null_scales_connection";
    public static final String WRONG_DEVICE_SPECIFIED		= "wrong_device_specified";
    public static final String WRONG_DEVICE_FOUND           = "wrong_device_found";
}
