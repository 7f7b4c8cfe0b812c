package com.belberix.serial;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@enum 		: LogEntryType													                         //
//																									 //
//@brief		: Specifies whether message is an error or a log entry								 //
//																									 //
//@user level	: Module user																		 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public enum LogEntryType
{
    /**
     * ERROR entries bypass the logLevel check in Logging.WriteLog; LOG entries are filtered by
     * level.
     */
    ERROR,
    LOG
}
