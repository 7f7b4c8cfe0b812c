package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@interface 	: IActuatorListener														             //
//																									 //
//@brief		: Defines callback methods returning to host indicating serial events			     //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public interface IActuatorListener
{
    void  onActuatorMessage(String message);                // Returns a general info message
    void  onActuatorError(String message);                  // Returns an error message
    void  onActuatorReady();                                // Actuator communications ready
    void  onActuatorAck();                                  // Actuator communications acknowledged ready
    /**
     * nInput says which actuator input this state belongs to.
     */
    void  onActuatorEvent(int nInput, ActuatorEvent event); // Actuator state returning after request
    /**
     * UsbBroadcastReceiver reports a denial to the controller as soon as it arrives. A grant is
     * passed on only after every queued USB permission request has finished.
     */
    void  onActuatorPermissionGranted();                    // Permission was granted to perform actuator actions requiring access to USB devices
    void  onActuatorPermissionDenied();                     // Permission was denied to perform actuator actions requiring access to USB devices
    void  onActuatorOpened();                               // Returned as a result of open actuator request
    void  onActuatorClosed();                               // Returned as a result of actuator closed request
}
