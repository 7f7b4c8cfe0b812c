package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@interface 	: ILogListener															             //
//																									 //
//@brief		: Defines callback method to return message                                          //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

public interface ILogListener
{
    /**
     * Logging.WriteLog calls this only when a log file path is set and the line was written. pMsg
     * is the full timestamped line, including its trailing newline.
     */
    void  onLogMessage(String pMsg);                // Return log message
}
