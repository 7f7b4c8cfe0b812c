package com.belberix.serial;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//@class 	    : Logging											                             //
//																									 //
//@brief		: Implements code to output and display messages                                     //
//																									 //
//@user level	: Module internal																	 //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

public class Logging
{
    // Logging levels
    public static final int LOGLEVEL_NONE = 0;      // No logging
    /**
     * Higher numbers are more verbose. A LOG entry is kept when its level is at most logLevel, so
     * logLevel 2 keeps HIGH and MEDIUM and drops DETAIL. A LOG entry at level 0 passes the check
     * but matches no branch, so it is never output.
     */
    public static final int LOGLEVEL_HIGH = 1;      // High level logging
    public static final int LOGLEVEL_MEDIUM = 2;    // Medium level logging
    public static final int LOGLEVEL_DETAIL = 3;    // Detail level logging

    /**
     * These settings are static and shared by every caller. setLogFilePath always appends a file
     * name, so once it has been called this value is never empty.
     */
    public static String logFilePath = "";          // If not empty, messages are logged to file
    public static int    logLevel = LOGLEVEL_NONE;  // Default to no logging

    /**
     * Receives only lines that were actually written to the log file.
     */
    public static ILogListener logListener = null;  // Log callback listener

    // Default constructor
    public Logging()                                // Constructor
    {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@static method        : ClearLogFile							                        		     //
    //																									 //
    //@brief	            : Clear current log file contents                                          //
    //																									 //
    //@user level			: Module internal							                        		 //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void ClearLogFile()
    {
        // Opening with append set to false truncates the file, or creates it if absent. Errors are
        // discarded.
        if (!logFilePath.isEmpty())
        {
            try
            {
                Writer wr = new FileWriter(logFilePath, false);         // Open file
                wr.write("");                                           // Write empty log data
                wr.close();                                             // Close writing
            } catch(Exception lEx)
            {
                String strErr = lEx.getLocalizedMessage();              // Process exception
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@static method        : ReadLogFile							                        		     //
    //																									 //
    //@brief	            : Read segments of log file                                                //
    //																									 //
    //@pre					: nStartLine given start line, and nNumLines total lines to read		 //
    //@post					: pData contains string array of lines in selected range				 //
    //																									 //
    //@user level			: Module internal							                        		 //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void ReadLogFile(int nStartLine,
                                   int nNumLines,
                                   List<String> pData)
    {
        // nStartLine is zero-based. Lines are appended to pData, which is not cleared first. With
        // an empty or unreadable path the exception is swallowed and pData is left unchanged.
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(logFilePath));    // Open file for reading
            int lineCount = 0;
            while (true)
            {
                String line = br.readLine();                    // Read line from file
                if (line == null)                               // End of file reached
                    break;

                if (lineCount >= nStartLine)                    // If start line encountered
                    pData.add(line);                            // Append line to string array
                lineCount++;

                // Stops once the requested range has been read, so a large file is not read to the end.
                if (lineCount >= nStartLine+nNumLines)          // Reached end line?
                    break;
            }
            br.close();                                         // Close reader
        } catch(Exception lEx)
        {
            String strErr = lEx.getLocalizedMessage();          // Process exception
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@static method        : WriteLog						                        		             //
    //																									 //
    //@brief	            : Logs message to file                                                     //
    //																									 //
    //@pre					: nLogLevel is less than or equal to current log level                     //
    //@post					: Writes log                                                               //
    //																									 //
    //@user level			: Module internal							                        		 //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void WriteLog(LogEntryType lType,
                                int nLogLevel,
                                String pHeader,
                                String pMsg )
    {
        // Stays empty when the entry is filtered out, and the empty value is what skips the file
        // write below.
        String pLevel = "";
        String strMsg = "[" + pHeader + "] " + pMsg; // Message text

        try
        {
            // Errors are logged even at LOGLEVEL_NONE, and nLogLevel is ignored for them.
            if (lType == LogEntryType.ERROR)
            {
                pLevel = "E";
                Log.e("USBSerialLib", strMsg);
            } else if (nLogLevel <= logLevel)
            {
                // High level message
                if (nLogLevel == LOGLEVEL_HIGH)
                {
                    pLevel = "H";               // Set high level message indicator
                    // HIGH maps to logcat info, MEDIUM to debug and DETAIL to verbose, all under
                    // the tag "USBSerialLib".
                    Log.i("USBSerialLib", strMsg);
                }
                // Medium level message
                else if (nLogLevel == LOGLEVEL_MEDIUM)
                {
                    pLevel = "M";               // Set medium level message indicator
                    Log.d("USBSerialLib", strMsg);
                }
                // Detail level message
                else if (nLogLevel == LOGLEVEL_DETAIL)
                {
                    pLevel = "D";               // Set detail level message indicator
                    Log.v("USBSerialLib", strMsg);
                }
            }
        } catch(Exception lEx)
        {
            // pLevel may already be set when this is reached, so a logcat failure does not stop
            // the file write.
            String strErr = lEx.getLocalizedMessage();              // Process exception
        }

        // Is a log level specified?
        if (pLevel.isEmpty()==false)
        {
            // Is a log file specified?
            if (logFilePath.isEmpty() == false)
            {
                try
                {
                    // Get system time
                    SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String curDateTime = logDateFormat.format(new Date());

                    // The file is opened in append mode and closed for every entry, so each line
                    // is on disk before the method returns.
                    // Gives lines shaped like "[<time>] M [Header] text", with E, H, M or D as the
                    // level letter.
                    String strLogData = "[" + curDateTime + "] " + pLevel + " [" + pHeader + "] " + pMsg +"\n";
                    try (Writer wr = new FileWriter(logFilePath, true)) {       // Open file
                        wr.write(strLogData);                                   // Write log data
                    }                                                           // Close writing

                    // Do we have a log data listener?
                    if (logListener != null)
                    {
                        // Call listener with message
                        logListener.onLogMessage(strLogData);
                    }
                } catch(Exception lEx)
                {
                    String strErr = lEx.getLocalizedMessage();              // Process exception
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@static method        : getLogFileSize						                        		             //
    //																									 //
    //@brief	            : Returns size of log file in bytes                                        //
    //																									 //
    //@post					: Returns log file size in bytes									     //
    //																									 //
    //@user level			: Module internal										                 //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static long getLogFileSize()
    {
        // Returns 0 when no path is set. File.length() also returns 0 for a missing file.
        long nSize = 0;

        // Is a log file specified?
        if (logFilePath.isEmpty() == false)
        {
            try
            {
                File f = new File(logFilePath);         // Get the log file object
                nSize = f.length() ;                    // Get file size
            } catch(Exception lEx)
            {
                String strErr = lEx.getLocalizedMessage();              // Process exception
            }
        }
        return nSize;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@static method      : setLoggingLevel							                        		         //
    //																									 //
    //@brief	          : Sets logging level and log listener                                      //
    //																									 //
    //@pre				  : nLogLevel parameter contains log level                                   //
    //@post				  : Writes log information as level set                                      //
    //																									 //
    //@user level		  : Module internal												   	  	 	 //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void setLoggingLevel(int nLogLevel,
                                       ILogListener lLogListener)
    {
        // The value is not range-checked. Values above 3 let every level through, and values below
        // 1 keep only errors. A null listener turns callbacks off.
        logLevel = nLogLevel;                       // Set log level
        logListener = lLogListener;                 // Set log listener
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //@static method        : setLogFilePath						                        		             //
    //																									 //
    //@brief	            : Sets path for log file                                                   //
    //																									 //
    //@pre					: pLogFilePath parameter contains path for log file                        //
    //@post					: Writes log information to the selected file                              //
    //																									 //
    //@user level			: Module internal							                        		 //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void setLogFilePath(String pLogFilePath)
    {
        // The argument is a directory and the file name is appended to it. An empty argument gives
        // "/USBSerialLib.log" and a null one gives "null/USBSerialLib.log"; both are non-empty, so
        // file logging stays on.
        logFilePath = pLogFilePath + "/USBSerialLib.log";
    }
}
