/*
 * Drives an actuator on its own USB serial port, a GPS on its own port or on the shared prolific
 * ports, and up to ten prolific ports whose lines are sorted by content into GPS, RFID and scale
 * readings. Each open port has a SerialInputOutputManager on an executor thread. Its listener
 * buffers the bytes, cuts records at CR LF or by binary framing, parses them and notifies the
 * listener lists. Callers move each device through request...Permission, open... and close..., and
 * actuator commands are paced by the device's OK replies. Registration, opening, closing and
 * actuator writes synchronize on listenerLock, and the stored GPS Location is updated under
 * gpsLock.
 */
package com.belberix.serial;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.os.ParcelFileDescriptor;

import com.belberix.serial.usbandroid.driver.CdcAcmSerialDriver;
import com.belberix.serial.usbandroid.driver.ProbeTable;
import com.belberix.serial.usbandroid.driver.ProlificSerialDriver;
import com.belberix.serial.usbandroid.driver.UsbSerialDriver;
import com.belberix.serial.usbandroid.driver.UsbSerialPort;
import com.belberix.serial.usbandroid.driver.UsbSerialProber;
import com.belberix.serial.usbandroid.util.SerialInputOutputManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Manages the USB serial devices: actuator, GPS, scales and RFID.
 */
public class RWSerialController {
    
    /**
     * Static, so the context passed to the most recent constructor is the one every instance uses
     * to register receivers and to look up the USB service. GetAppContext returns it, and it is
     * null until a controller has been built.
     */
    public static Context appContext;
    /**
     * Receives the USB broadcasts registered in initializeComm and carries the permission
     * requests. An earlier receiver is unregistered before a new one is registered, so each
     * controller keeps only one registered.
     */
    public UsbBroadcastReceiver usbReceiver = null;
    /**
     * Last weight decoded by parseAirweighRecord, zero included. A reading is announced only when
     * it differs from this value and is nonzero.
     */
    public int lastAirweighWeight = 0;
    /**
     * Set when requestProlificPermission starts probing, so repeated GPS, RFID and scales requests
     * probe only once. It is cleared again when a probe fails and by closeProlificPorts.
     */
    public boolean prolificPL2303PermissionsRequested = false;
    
    /**
     * Fetched lazily from appContext by the request...Permission methods, so the open methods
     * depend on a request having run first.
     */
    public UsbManager usbManager;
    public boolean enabled = true;
    public final ByteBuffer readBuffer = ByteBuffer.allocate(4096);
    public ParcelFileDescriptor fileDescriptor = null;
    public FileInputStream inputStream = null;
    public FileOutputStream outputStream = null;
    /**
     * Indexed by a 4-bit value from 0 to 15 in toHexString, giving upper-case digits.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public boolean prolificRfidActive = false;
    public boolean scalesActive = false;
    public boolean actuatorChannel1On = false;
    public boolean actuatorChannel2On = false;
    public boolean actuatorChannel3On = false;

    /**
     * Starts as UNKNOWN and becomes NMEA after the first record that parseGpsNmeaRecord accepts.
     * processGpsBuffer scans for records only while it is UNKNOWN or NMEA.
     */
    public GpsDeviceType gpsDeviceType = GpsDeviceType.UNKNOWN;
    /**
     * A single Location created in initializeComm and changed in place for each usable RMC
     * sentence. getGPSData hands out this same object.
     */
    public Location gpsLocation = null;
    /**
     * Timestamp, in seconds since the epoch, of the last fix let through by the time filter in
     * shouldAcceptGpsFix. While it is 0 the elapsed time is huge, so the first fix passes any
     * positive time filter.
     */
    public long lastGpsTimeFix = 0;
    /**
     * Holds the satellite count from the last GGA sentence that reported at least four satellites.
     * RMC positions are used only while it is above 3, so a position needs an earlier qualifying
     * GGA.
     */
    public int gpsFixQuality = 0;
    /**
     * True once an RMC position has been accepted. It is cleared by a void or incomplete RMC and
     * by stopGpsListener, and while it is false getGPSData returns null.
     */
    public boolean gpsFixValid = false;

    /**
     * Minimum movement, in miles, for a new fix to be announced. Values at or below 1e-10 count as
     * off.
     */
    public float gpsDistanceFilter = 0F;
    /**
     * Minimum number of seconds between announced fixes. A value of 0 turns the time check off.
     */
    public long gpsTimeFilter = 0L;
    /**
     * Chooses how scale lines are parsed. While it is UNKNOWN, parseScalesLine tries VULCAN and
     * then LOADMAN and keeps whichever succeeds first.
     */
    public ScaleType scaleType = ScaleType.UNKNOWN;
    /**
     * Makes the unknown-type warning in processScaleBuffer appear only once per controller.
     */
    public boolean scaleTypeWarned = false;
    public RFIDType rfidType = RFIDType.UNKNOWN;
    /**
     * Regex that must match the whole RFID tag (String.matches) before notifyRfidEvent is called.
     * The default accepts only hex characters, and an empty string turns the check off.
     */
    public String rfidTagFilter = "[0-9a-fA-F]+";
    /**
     * Guards gpsLocation and gpsFixQuality, which the reader threads write and getGPSData callers
     * read.
     */
    public final Object gpsLock = new Object();
    /**
     * Serializes listener list changes, the snapshots in listenersNow, port opening and closing,
     * actuator writes and the error logging in the reader callbacks.
     */
    public final Object listenerLock = new Object();
    
    
    /*
     * driver and port variables
     */
    public UsbSerialDriver actuatorDriver;
    /**
     * Port 0 of actuatorDriver once openActuatorDevice succeeds. It is null while the port is
     * closed, and writeToActuatorPort then reports an error instead of writing.
     */
    public UsbSerialPort actuatorPort;

    public UsbSerialDriver gpsDriver;
    public UsbSerialPort gpsPort;

    /**
     * Drivers found by requestProlificPermission. Index i here goes with slot i of prolificPorts,
     * prolificBuffers[i] and prolificListener i.
     */
    public ArrayList<UsbSerialDriver> prolificDrivers;
    /**
     * Holds one slot per driver. A slot is null until openProlificPorts opens it and becomes null
     * again after closeProlificPorts, which is what isProlificPL2303PortOpen tests.
     */
    public ArrayList<UsbSerialPort> prolificPorts;
      
    
    public ArrayList<IActuatorListener> actuatorListeners;
    /**
     * True while a run requested by runActuator, changeActuatorChannels or reconnectActuator is
     * still in progress. notifyActuatorOpened, notifyActuatorPermissionGranted and
     * notifyActuatorAck advance the sequence only while it is set.
     */
    public boolean actuatorRunPending = false;
    /**
     * Channel count used for the next C command: exactly 1 selects the one-channel form, and any
     * other value selects the 7 form in initActuator.
     */
    public int actuatorChannels = 0;
    /**
     * Run time written in the T command. reconnectActuator acts only when both this and
     * actuatorChannels are nonzero.
     */
    public int actuatorRunTime = 0;
    public int actuatorState = 0;
    // 0 = init sent
    // 1 = run sent
    // 2 = ready, no action
    // 3 = stop sent before re-init

    public int baudRate;
    /**
     * Chooses whether GPS request, open and close go through the shared prolific ports or through
     * gpsDriver.
     */
    public boolean bGPSProlific = false;
    public boolean bGPSStarted = false;
    public boolean bScaleStarted = false;
    public boolean bRFIDStarted = false;
    /**
     * Wall-clock milliseconds of the last closeActuatorDevice. openActuatorDevice postpones a
     * reopen that comes within 500 ms of this time.
     */
    public long actuatorCloseTime = 0;
    
    /**
     * Actuator bytes received but not yet consumed. Anything after the last CR LF stays here until
     * the next onNewData.
     */
    public LinkedList<Byte> actuatorBuffer;
    /**
     * Reader for actuatorPort. restartActuatorListener replaces it and stopActuatorListener stops
     * it and clears it.
     */
    public SerialInputOutputManager actuatorIoManager;
    /**
     * A single thread runs the actuator readers, so actuator callbacks arrive one at a time and in
     * order.
     */
    public final ExecutorService actuatorExecutor = Executors.newSingleThreadExecutor();
    public final SerialInputOutputManager.Listener actuatorListener =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    // Only logs the error. The port is left as it is and no actuator listener is
                    // told.
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "actuatorIoManager.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    Logging.WriteLog(LogEntryType.LOG, 3, "actuatorIoManager.onNewData", "Received:" + toHexString(data));
                    // Runs on the actuator executor thread. Each byte is boxed because
                    // processActuatorBuffer works on a Byte list.
                    final ArrayList<Byte> bytes = new ArrayList<Byte>();
                    for (byte b : data) {
                        bytes.add(b);
                    }
                    processActuatorBuffer(bytes);
                }
            };

    public ArrayList<IGpsListener> gpsListeners;
    /**
     * Pending GPS bytes, which processGpsBuffer consumes up to the last CR LF.
     */
    public LinkedList<Byte> gpsBuffer;
    public SerialInputOutputManager gpsIoManager;
    /**
     * A single thread for the GPS reader, so GPS chunks are framed in the order they arrive.
     */
    public final ExecutorService gpsExecutor = Executors.newSingleThreadExecutor();
    public final SerialInputOutputManager.Listener gpsListener =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "gpsIoManager.onGPSRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    Logging.WriteLog(LogEntryType.LOG, 3, "gpsIoManager.onNewData", "Received:" + toHexString(data));
                    final ArrayList<Byte> bytes = new ArrayList<Byte>();
                    for (byte b : data) {
                        bytes.add(b);
                    }
                    processGpsBuffer(bytes);
                }
            };

    public ArrayList<IScalesListener> scalesListeners;

    public ArrayList<IRFIDListener> rfidListeners;

    /**
     * Ten receive buffers, one per prolific port index. handleProlificData takes records from the
     * front and leaves partial data for the next chunk.
     */
    public ArrayList<Byte>[] prolificBuffers;

    /**
     * Readers created by startProlificListeners. An empty list is what allows that method to build
     * a new set.
     */
    public ArrayList<SerialInputOutputManager> prolificIoManagers;
    /**
     * Executors on which the prolific readers run, looked up by the same index as prolificPorts.
     */
    public ArrayList<ExecutorService> prolificExecutors;


    /**
     * Listeners 0 to 9 differ only in the index they pass to handleProlificData, which selects the
     * buffer and the port to retune. startProlificListeners pairs port i with listener i, so at
     * most ten prolific ports are served.
     */
    public final SerialInputOutputManager.Listener prolificListener0 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager0.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(0, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener1 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager1.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(1, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener2 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager2.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(2, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener3 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager3.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(3, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener4 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager4.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(4, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener5 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager5.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(5, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener6 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager6.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(6, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener7 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager7.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(7, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener8 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager8.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(8, data);
                }
            };

    public final SerialInputOutputManager.Listener prolificListener9 =
            new SerialInputOutputManager.Listener() {

                @Override
                public void onRunError(Exception e) {
                    synchronized (listenerLock) {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "IOManager9.onRunError", "Error:" + e.getMessage());
                    }
                }

                @Override
                public void onNewData(final byte[] data) {
                    handleProlificData(9, data);
                }
            };


    /**
     * Creates the controller, sets up logging and registers the USB receiver.
     * @param context
     * @param logLevel
     * @param logFilePath
     * @param listener
     */
    public RWSerialController(Context context, int logLevel, String logFilePath, ILogListener listener) {
        // The logging settings are applied first because initializeComm already writes log
        // entries.
        super();
        // Overwrites the static context that every instance shares.
        appContext = context;
        setLoggingLevel(logLevel, listener);
        setLogFilePath(logFilePath);
        initializeComm();
    }

    /**
     * Each byte becomes five characters: "0x", two upper-case hex digits and a space. For example,
     * {0x0D, 0x0A} gives "0x0D 0x0A " with a trailing space, and an empty array gives an empty
     * string.
     */
    public static String toHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 5];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns a negative byte such as -1 into 255, so the shift takes the high digit
            // F instead of a sign-extended value.
            int v = bytes[j] & 0xFF;
            hexChars[j * 5] = '0';
            hexChars[j * 5 +1] = 'x';
            hexChars[j * 5 +2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 5 + 3] = HEX_DIGITS[v & 0x0F];
            hexChars[j * 5 + 4] = ' ';
        }
        return new String(hexChars);
    }

    /**
     * Maps each byte to the char with the same code from 0 to 255, so ASCII text reads back
     * unchanged and no charset decoding can fail. For example, byte -1 becomes char 255.
     */
    public static String bytesToString(ArrayList<Byte> bs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bs.size(); i++) {
            char c = (char) (bs.get(i) & 0xFF) ;
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Status notifications like this one walk the live list, while event notifications from the
     * reader threads use a listenersNow snapshot.
     */
    public void notifyScalesClosed() {
        for (int i = 0; i < scalesListeners.size(); i++) {
            scalesListeners.get(i).onScalesClosed();
        }
    }

    public void notifyScalesError(String errorMsg) {
        for (int i = 0; i < scalesListeners.size(); i++) {
            scalesListeners.get(i).onScalesError(errorMsg);
        }
    }

    /**
     * A copy taken under listenerLock, so a listener removed on another thread while the copy is
     * being notified neither skips another listener nor throws.
     */
    private <T> List<T> listenersNow(List<T> listeners) {
        synchronized (this.listenerLock) {
            return new ArrayList<T>(listeners);
        }
    }

    /** Closes a port whose open or setup failed, and the device connection it was opened on. */
    private static void releaseFailedPort(UsbSerialPort port, UsbDeviceConnection opened) {
        // A failing port close is ignored so that the device connection below is still released.
        try {
            port.close();
        } catch (IOException ignored) {
        }
        opened.close();
    }

    /**
     * Called from the reader threads with a weight in "lbs" or "kg", as decided by the parser that
     * produced it.
     */
    public void notifyScalesEvent(int weight, String unit) {
        List<IScalesListener> listeners = listenersNow(this.scalesListeners);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onScalesEvent(weight, unit);
        }
    }

    public void notifyScalesOpened() {
        for (int i = 0; i < scalesListeners.size(); i++) {
            scalesListeners.get(i).onScalesOpened();
        }
    }

    public void notifyScalesPermissionDenied() {
        for (int i = 0; i < scalesListeners.size(); i++) {
            scalesListeners.get(i).onScalesPermissionDenied();
        }
    }

    public void notifyScalesPermissionGranted() {
        for (int i = 0; i < scalesListeners.size(); i++) {
            scalesListeners.get(i).onScalesPermissionGranted();
        }
    }

    /**
     * Receives one record from processActuatorBuffer, without its CR LF. "OK" acknowledges the
     * last command and drives notifyActuatorAck. "I,..." with exactly four comma-separated fields
     * reports the input states in its second field. A record starting with "!" reports a device
     * error, and anything else is dropped without notice.
     */
    public void parseActuatorPacket(ArrayList<Byte> rawData) {

        String packet = bytesToString(rawData);
        if (packet.startsWith("OK")) {

            notifyActuatorAck();

        } else if (packet.startsWith("I" + ",")){
            String[] tokens = packet.split(",");
            if (tokens.length == 4) {

                // Bits 0, 1 and 2 of the second field give inputs 1 to 3. For "I,5,0,0", nInp is
                // 5, binary 101, so inputs 1 and 3 are on and input 2 is off. A non-numeric field
                // throws out to the catch in processActuatorBuffer.
                int nInp = Integer.parseInt(tokens[1]);
                int input1 = nInp & 1;
                int input2 = (nInp >> 1) & 1;
                int input3 = (nInp >> 2) & 1;


                    if (input1 == 1 && !this.actuatorChannel1On) {
                        this.actuatorChannel1On = true;
                        Logging.WriteLog(LogEntryType.LOG, 3, "ParseActuatorPacketBytes", "Sending Channel 1 ON");
                        this.notifyActuatorEvent(1, ActuatorEvent.ON);
                    } else if (input1 == 0 && this.actuatorChannel1On) {
                        this.actuatorChannel1On = false;
                        Logging.WriteLog(LogEntryType.LOG, 3, "ParseActuatorPacketBytes", "Sending Channel 1 OFF");
                        this.notifyActuatorEvent(1, ActuatorEvent.OFF);
                    }
                    if (input2 == 1 && !this.actuatorChannel2On) {
                        this.actuatorChannel2On = true;
                        Logging.WriteLog(LogEntryType.LOG, 3, "ParseActuatorPacketBytes", "Sending Channel 2 ON");
                        this.notifyActuatorEvent(2, ActuatorEvent.ON);
                    } else if (input2 == 0 && this.actuatorChannel2On) {
                        this.actuatorChannel2On = false;
                        Logging.WriteLog(LogEntryType.LOG, 3, "ParseActuatorPacketBytes", "Sending Channel 2 OFF");
                        this.notifyActuatorEvent(2, ActuatorEvent.OFF);
                    }
                    if (input3 == 1 && !this.actuatorChannel3On) {
                        this.actuatorChannel3On = true;
                        Logging.WriteLog(LogEntryType.LOG, 3, "ParseActuatorPacketBytes", "Sending Channel 3 ON");
                        this.notifyActuatorEvent(3, ActuatorEvent.ON);
                    } else if (input3 == 0 && this.actuatorChannel3On) {
                        this.actuatorChannel3On = false;
                        Logging.WriteLog(LogEntryType.LOG, 3, "ParseActuatorPacketBytes", "Sending Channel 3 OFF");
                        this.notifyActuatorEvent(3, ActuatorEvent.OFF);
                    }

            } else {
                // A different field count, such as "I,5" with two fields, reaches the actuator
                // listeners as an error and is not parsed.
                notifyActuatorError("Parsing error: malformed packet: " + packet);
            }
        } else if (packet.startsWith("!")) {
            // Error:
            Logging.WriteLog(LogEntryType.ERROR, 1, "ParseActuatorPacketBytes", "Parse Error");
            notifyActuatorError("Actuator packet parse error: " + packet);
        }
    }

    /**
     * Takes a 21-byte frame that handleProlificData has already checked by CRC and checksum, and
     * rejects anything shorter. It returns false only for a short frame or when an exception is
     * thrown.
     */
    public boolean parseAirweighRecord(ArrayList<Byte> rawData) {
        try {
            if ( rawData.size() < 21) {
                Logging.WriteLog(LogEntryType.LOG, 2, "ParseAirweighWeightRecord","Invalid Airweigh packet found: Wrong packet size. Found= " + Integer.toString(rawData.size()) + ", Expected= 21");
                return false;
            }

            Logging.WriteLog(LogEntryType.LOG, 3, "ParseAirweighWeightRecord","Parsing Airweigh packet...");

            byte FlagsByte = rawData.get(4);
            byte Units = rawData.get(3);
            // The weight is little-endian in bytes 5 and 6. For example, byte 5 = 0x10 and byte 6
            // = 0x27 give 0x2710, which is 10000 lbs. Masking stops a negative byte from
            // sign-extending into the result.
            int iWeight = (rawData.get(6) & 0xFF) << 8; //MSB
            iWeight |= (rawData.get(5) & 0xFF); //LSB

            // lastAirweighWeight is saved after this test even for zero. So the readings 10000,
            // 10000, 0, 10000 announce 10000 twice, because the zero resets the duplicate check.
            if (iWeight != this.lastAirweighWeight && iWeight != 0) {
                Logging.WriteLog(LogEntryType.LOG, 1, "ParseAirweighWeightRecord","New weight received = " + Integer.toString(iWeight) + " lbs");
                this.notifyScalesEvent(iWeight, "lbs");
            } else {
                Logging.WriteLog(LogEntryType.LOG, 3, "ParseAirweighWeightRecord","Duplicate or zero weight received = " + Integer.toString(iWeight) + " lbs");
            }

            //save for next time
            lastAirweighWeight = iWeight;

        } catch (Exception ex) {
            Logging.WriteLog(LogEntryType.ERROR, 1, "ParseAirweighWeightRecord","Error parsing Airweigh packet: " + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Handles one NMEA sentence without its CR LF, arriving through parseGpsPacket or straight
     * from handleProlificData. GGA sentences store the satellite count and altitude, and RMC
     * sentences carry the position. It returns false for text not starting with $GP, $GL or $GN,
     * for an RMC or GGA with fewer than ten fields, and on a parse exception. A void RMC, a GGA
     * without a fix and other sentences all return true, which is what lets parseGpsPacket
     * recognize the format.
     */
    public boolean parseGpsNmeaRecord(ArrayList<Byte> rawData) {
        String packet = bytesToString(rawData);
        try{
            if (this.gpsDeviceType == GpsDeviceType.UNKNOWN) {
                //send message informing user
                Logging.WriteLog(LogEntryType.LOG, 2, "ParseGpsNmeaRecord", "Parse GPS data according to the NMEA packet format: " + packet);
            }

            if (packet.startsWith("$GP") || packet.startsWith("$GL") || packet.startsWith("$GN")) {

                // all set, this is NMEA

                if (packet.startsWith("$GPRMC") || packet.startsWith("$GLRMC") || packet.startsWith("$GNRMC")) {

                    //  Recommended Minimum Sentence C
                    //  $GPRMC,hhmmss,s,abcd.ab,a,abcde.ab,a,abc.a,abc.a,ddmmyy, ,a*hh
                    Double latDegrees  ;
                    Double latMinutes  ;
                    Double longDegrees  ;
                    Double  longMinutes ;


                    // split keeps empty fields between commas and drops trailing ones, so an RMC
                    // with blank position fields still has at least ten fields and reaches the
                    // checks below.
                    String[] tokens = packet.split(",");

                    //must have at least 10 tokens. comma separated

                    if  (  tokens.length >= 10  ){
                        if  ( tokens[0].equals("$GPRMC") || tokens[0].equals("$GLRMC") || tokens[0].equals("$GNRMC")  ) {

                            // we have the RMC Token!
                            // now  parse it :)

                            Logging. WriteLog(LogEntryType.LOG, 3, "ParseGpsNmeaRecord", "GPS RMC NMEA packet received: " + packet);
                            try {
                                // we put the parse attempt inside another try/catch because exceptions may occur
                                // even though the packet has the right number of tokens

                                String dataTime = tokens[1];
                                String statusVoid = tokens[2];
                                String latAll = tokens[3];
                                String latDirection = tokens[4];
                                String lonAll = tokens[5];
                                String lonDirection = tokens[6];
                                String gpSpeed = tokens[7];
                                String bearing = tokens[8];
                                String dataDate = tokens[9];

                                // The sentence needs status A and gpsFixQuality above 3. Status V
                                // or too few satellites clears gpsFixValid, so getGPSData returns
                                // null until a good sentence arrives.
                                if (statusVoid.equals("A") && this.gpsFixQuality > 3) {

                                    int year = 0;
                                    int month =0;
                                    int day =0;
                                    int hour =0;
                                    int min =0;
                                    int sec =0;
                                    long timestamp = 0;
                                    boolean timeValid = false;

                                    double latDD = 0;
                                    double lonDD = 0;
                                    boolean latlonValid = false;

                                    float spd = 0;
                                    float crs = 0;

                                    // Time is hhmmss with any fraction dropped, so "123519.00"
                                    // gives 12:35:19. The date is ddmmyy: the year becomes 2000 +
                                    // yy, and the month is made zero-based for Calendar, so "03"
                                    // becomes 2. Fields that are too short throw and are caught
                                    // below.
                                    if (dataTime.length() > 0 && dataDate.length() > 0) {
                                        year = 2000 + Integer.parseInt(dataDate.substring(4, 6));
                                        month = -1 + Integer.parseInt(dataDate.substring(2, 4));
                                        day = Integer.parseInt(dataDate.substring(0, 2));

                                        hour = Integer.parseInt(dataTime.substring(0, 2));
                                        min = Integer.parseInt(dataTime.substring(2, 4));
                                        sec = Integer.parseInt(dataTime.substring(4, 6));

                                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                        cal.clear();
                                        cal.set(year, month, day, hour, min, sec);
                                        timestamp = cal.getTimeInMillis() / 1000;
                                        timeValid = true;
                                    }

                                    // Latitude is ddmm.mmm and longitude dddmm.mmm. "4807.038"
                                    // gives 48 + 7.038/60 = 48.1173, and "01131.000" gives 11 +
                                    // 31/60 = 11.5167. Each is negated for S or W.
                                    if ( latAll.length() > 2  && lonAll.length() > 3){
                                        latDegrees = Double.parseDouble(latAll.substring(0, 2));
                                        latMinutes = Double.parseDouble(latAll.substring(2));
                                        latDD = latDegrees + (latMinutes / 60);
                                        if (latDirection.equals("S")) {latDD = -latDD;}

                                        longDegrees = Double.parseDouble(lonAll.substring(0, 3));
                                        longMinutes = Double.parseDouble(lonAll.substring(3));
                                        lonDD = longDegrees + (longMinutes / 60);
                                        if (lonDirection.equals("W")) {lonDD = -lonDD;}
                                        latlonValid = true;
                                    }

                                    // Speed and course are stored as the sentence gives them, with
                                    // no unit conversion, and an empty field leaves 0.
                                    if (gpSpeed.length() > 0){
                                        spd = Float.parseFloat(gpSpeed);
                                    }

                                    if (bearing.length() > 0) {
                                        crs = Float.parseFloat(bearing);
                                    }

                                    // Without both a time and a position the sentence is dropped
                                    // and gpsFixValid is cleared.
                                    if (timeValid && latlonValid) {
                                        dataDate.substring(4, 6);
                                        Integer.toString(month);
                                        dataDate.substring(0, 2);
                                        dataTime.substring(0, 2);
                                        dataTime.substring(2, 4);
                                        dataTime.substring(4, 6);

                                        // The first fix after gpsFixValid was false always
                                        // notifies, after onGpsLock, and later fixes go through
                                        // shouldAcceptGpsFix. The stored location is updated
                                        // either way, so the filters only thin out onGpsEvent
                                        // calls. The distance filter therefore compares against
                                        // the last received position, not the last announced one.
                                        synchronized (this.gpsLock) {
                                            boolean updateLoc = true;

                                            if (this.gpsFixValid) {
                                                updateLoc = shouldAcceptGpsFix(timestamp, latDD, lonDD);
                                            } else {
                                                this.notifyGpsLock(packet);
                                                this.gpsFixValid = true;
                                            }
                                            this.gpsLocation.setLatitude(latDD);
                                            this.gpsLocation.setLongitude(lonDD);
                                            this.gpsLocation.setSpeed(spd);
                                            this.gpsLocation.setBearing(crs);
                                            // Location time is in milliseconds, while the parsed
                                            // timestamp is in seconds.
                                            this.gpsLocation.setTime(timestamp * 1000);

                                            if (updateLoc) {
                                                this.notifyGpsEvent(this.gpsLocation);
                                            }
                                        }

                                        Logging.WriteLog(LogEntryType.LOG, 3, "ParseGpsNmeaRecord", "Valid NMEA packet found: RMC token found: packet = " + packet);
                                    } else {
                                        this.gpsFixValid = false;
                                        Logging.WriteLog(LogEntryType.LOG, 1, "ParseGpsNmeaRecord", "Invalid NMEA packet found: RMC token found, but bad data found in parsing: packet = " + packet);
                                    }
                                } else {
                                    this.gpsFixValid = false;
                                    Logging.WriteLog(LogEntryType.LOG, 1, "ParseGpsNmeaRecord", "Invalid NMEA packet found: RMC token found, but was marked as status=V(oid): packet = " + packet);
                                }
                            } catch (Exception ex) {
                                Logging.WriteLog(LogEntryType.ERROR, 1, "ParseGpsNmeaRecord", "Invalid NMEA packet found: RMC token found, but error occurred in parsing: packet = " + packet);
                                return false;
                            }
                        } else {
                            Logging.WriteLog(LogEntryType.ERROR, 1, "ParseGpsNmeaRecord", "Invalid NMEA packet found: RMC token found, but wrong number of tokens: packet = " + packet);
                            return false;
                        }
                    } else {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "ParseGpsNmeaRecord", "Invalid NMEA packet found: RMC token found, but wrong number of tokens: packet = " + packet);
                        return false;
                    }

                } else if (packet.startsWith("$GPGGA") || packet.startsWith("$GLGGA") || packet.startsWith("$GNGGA")) {

                    //  GPS Fix Data Sentence GGA
                    //  $GPGGA,hhmmss.ss,ddmm.mm,a,dddmm.mm,a,x,xx,xx.x,xxxx.x,M,xx.x,M,xxxx,xxxx*hh


                    String[] tokens = packet.split(",");

                    //must have at least 10 tokens. comma separated


                    if  (  tokens.length >= 10  ){

                        if  ( tokens[0].equals("$GPGGA") || tokens[0].equals("$GLGGA") || tokens[0].equals("$GNGGA")  ) {

                            // we have the GPGGA Token!
                            // now  parse it :)

                            Logging. WriteLog(LogEntryType.LOG, 3, "ParseGpsNmeaRecord", "GPS GGA NMEA packet received: " + packet);
                            try {
                                // we put the parse attempt inside another try/catch because exceptions may occur
                                // even though the packet has the right number of tokens

                                String fixQual = tokens[6];
                                String satellites = tokens[7];
                                String horizDOP = tokens[8];
                                String altitude = tokens [9];
                                int quality = 0;
                                int iFixQual = 0;
                                boolean qualValid = false;
                                double hrzHDOP = 0;
                                double ddAltitude = 0;

                                // GGA field 6 is the fix quality. An empty field or 0 means no
                                // fix, and then nothing is stored.
                                if (fixQual.length() > 0) {
                                    quality = Integer.parseInt(fixQual);
                                }

                                if (quality > 0) {

                                    iFixQual = 0;
                                    if (satellites.length() > 0) {
                                        // Field 7 is the satellite count. Fewer than four
                                        // satellites, or an empty field, leaves the stored count
                                        // and altitude unchanged.
                                        iFixQual = Integer.parseInt(satellites);
                                        qualValid = iFixQual >= 4;
                                    }

                                    if (horizDOP.length() > 0) {
                                        hrzHDOP = Double.parseDouble(horizDOP);
                                    }

                                    if (altitude.length() > 0) {
                                        ddAltitude = Double.parseDouble(altitude);
                                    }

                                    if (qualValid ) {
                                        synchronized (this.gpsLock) {
                                            // The satellite count goes into gpsFixQuality, the
                                            // value that RMC handling compares with 3.
                                            this.gpsFixQuality = iFixQual;
                                            this.gpsLocation.setAltitude(ddAltitude);
                                        }
                                        Logging.WriteLog(LogEntryType.LOG, 3, "ParseGpsNmeaRecord", "Valid NMEA packet found: GGA token found: packet = " + packet);
                                    } else {
                                        Logging.WriteLog(LogEntryType.LOG, 1, "ParseGpsNmeaRecord", "Invalid NMEA packet found: GGA token found, but bad data found in parsing: packet = " + packet);
                                    }
                                }
                            } catch (Exception ex) {
                                Logging.WriteLog(LogEntryType.ERROR, 1, "ParseGpsNmeaRecord", "Invalid NMEA packet found: GGA token found, but error occurred in parsing: packet = " + packet);
                                return false;
                            }
                        } else {
                            Logging.WriteLog(LogEntryType.ERROR, 1, "ParseGpsNmeaRecord","Invalid NMEA packet found: GGA token found, but wrong number of tokens: packet = " + packet);
                            return false;
                        }
                    } else {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "ParseGpsNmeaRecord","Invalid NMEA packet found: GGA token found, but wrong number of tokens: packet = " + packet);
                        return false;
                    }
                } else {
                    Logging.WriteLog(LogEntryType.LOG, 3, "ParseGpsNmeaRecord","GPS NMEA packet ignored: " + packet);
                }

            } else {
                Logging.WriteLog(LogEntryType.ERROR, 1, "ParseGpsNmeaRecord","Packet does not validate as a GPS NMEA message; did not start with $GP or $GL or $GN");
                return false;
            }

        } catch (Exception ex) {
            Logging.WriteLog(LogEntryType.ERROR, 1, "ParseGpsNmeaRecord","Error attempting to parse GPS data packet: " + ex.getMessage() + "; packet: " + packet);
            return false;
        }
        return true;
    }

    /**
     * Only the NMEA format is tried. The first packet that parseGpsNmeaRecord accepts fixes
     * gpsDeviceType as NMEA, and for any other type the packet is only logged.
     */
    public void parseGpsPacket(ArrayList<Byte> rawData) {
        boolean bUnknown = true;
        if (this.gpsDeviceType == GpsDeviceType.UNKNOWN || this.gpsDeviceType == GpsDeviceType.NMEA) {
            if (parseGpsNmeaRecord(rawData)) {
                if (this.gpsDeviceType == GpsDeviceType.UNKNOWN) {
                    this.gpsDeviceType = GpsDeviceType.NMEA;
                    Logging.WriteLog(LogEntryType.LOG, 3, "ParseGpsPacketBytes", "GPS NMEA data format identified");
                }
                bUnknown = false;
            }
        }
        if (bUnknown) {
            String packet = bytesToString(rawData);
            Logging.WriteLog(LogEntryType.LOG, 3, "ParseGpsPacketBytes", "Unrecognized GPS data received: " + packet);
        }
    }

    /**
     * A line is tried as VULCAN before LOADMAN. Whichever parser first accepts a line while the
     * type is UNKNOWN fixes scaleType, and the other parser is not tried again unless
     * setScalesType changes the type. A LOADMAN GROSS or TIME line returns false from its parser
     * and is logged as unrecognized.
     */
    public void parseScalesLine(ArrayList<Byte> rawData) {
        String line = bytesToString(rawData);
        Logging.WriteLog(LogEntryType.LOG, 2, "ParseLineBytes", "Scales packet received: " + line);
        boolean bUnknown = true;
        // Identification and data parsing section
        if (this.scaleType == ScaleType.UNKNOWN || this.scaleType == ScaleType.VULCAN) {
            if (parseVulcanRecord(rawData)){
                if (this.scaleType == ScaleType.UNKNOWN) {
                    this.scaleType = ScaleType.VULCAN;
                    Logging.WriteLog(LogEntryType.LOG, 2, "ParseLineBytes", "Vulcan scales data format identified.");
                }
                bUnknown = false;
            }
        }
        if (bUnknown) {
            if (this.scaleType == ScaleType.UNKNOWN || this.scaleType == ScaleType.LOADMAN) {
                if (parseLoadmanRecord(rawData)){
                    if (this.scaleType == ScaleType.UNKNOWN) {
                        this.scaleType = ScaleType.LOADMAN;
                        Logging.WriteLog(LogEntryType.LOG, 2, "ParseLineBytes", "Loadman scales data format identified.");
                    }
                    bUnknown = false;
                }
            }
        }
        if (bUnknown) {
            Logging.WriteLog(LogEntryType.LOG, 1, "ParseLineBytes", "Unrecognized scales data received: " + rawData);
        }
    }

    /**
     * Only LOAD lines produce a reading. "LOAD 1234 lb" splits into three whitespace-separated
     * tokens, giving 1234 with unit lbs. GROSS, TIME, DATE and STOP # lines are recognized but
     * return false, other lines are rejected, and a LOAD line with any token count other than
     * three fails.
     */
    public boolean parseLoadmanRecord(ArrayList<Byte> rawData) {
        try {
            String packet = bytesToString(rawData);

            if (this.scaleType == ScaleType.UNKNOWN) {
                //send message informing user
                Logging.WriteLog(LogEntryType.LOG, 2, "ParseLoadmanWeightRecord","Attempting to parse scales data according to the Loadman packet format to try to identify scales system type: " + packet);
            } else {
                Logging.WriteLog(LogEntryType.LOG, 3, "ParseLoadmanWeightRecord","Attempting to parse Loadman packet : " + packet);
            }

            if (!packet.startsWith("LOAD") && !packet.startsWith("GROSS") && !packet.startsWith("TIME") && !packet.startsWith("DATE") && !packet.startsWith("STOP #")) {
                Logging.WriteLog(LogEntryType.LOG, 1, "ParseLoadmanWeightRecord", "Packet does not validate as a Loadman scale reading; did not start with LOAD, GROSS, DATE, TIME, or STOP #.");
                return false;
            }

            if (packet.startsWith("LOAD")) {
                String[] tokens = packet.split("\\s+");

                if (tokens.length != 3 || !tokens[0].equals("LOAD")) {
                    Logging.WriteLog(LogEntryType.LOG, 1, "ParseLoadmanWeightRecord", "Invalid Loadman packet found:  LOAD token found, but wrong number of tokens: packet = " + packet);
                    return false;
                }

                String strWeight = tokens[1];
                String units = tokens[2];

                int iWeight;
                try {
                    if (strWeight.equals("")) {
                        throw new Exception("Unknown error parsing Loadman packet");
                    }
                    iWeight = Integer.parseInt(strWeight);
                } catch (Exception exWeight) {
                    Logging.WriteLog(LogEntryType.LOG, 1, "ParseLoadmanWeightRecord", "Invalid Loadman packet found: Unable to parse numerical weight value: " + strWeight);
                    return false;
                }
                String strGran;

                // The unit is chosen by its first letter, ignoring case: "LB" or "lbs" give lbs,
                // and "Kg" gives kg.
                if (!units.equals("")) {
                    if (units.toLowerCase().startsWith("l")) {
                        strGran = "lbs";
                    } else if (units.toLowerCase().startsWith("k")) {
                        strGran = "kg";
                    } else {
                        Logging.WriteLog(LogEntryType.LOG, 1, "ParseLoadmanWeightRecord", "Invalid Loadman packet found: Unable to parse weight units: " + "Expected= 'l' (lbs) or 'k' (kg); Found= " + "unknown");
                        return false;
                    }
                } else {
                    throw new Exception("Unknown error parsing Loadman packet");
                }

                Logging.WriteLog(LogEntryType.LOG, 3, "ParseLoadmanWeightRecord", "Valid Loadman packet parsed: raw data = " + packet + "; parsed weight = " + Integer.toString(iWeight) + " " + strGran);

                notifyScalesEvent(iWeight, strGran);

            } else {
                Logging.WriteLog(LogEntryType.LOG, 1, "ParseLoadmanWeightRecord", "Loadman packet ignored: " + packet);
                return false;
            }
        } catch(Exception ex){
            Logging.WriteLog(LogEntryType.ERROR, 1, "ParseLoadmanWeightRecord", "Error attempting to parse Loadman packet: " + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Expects exactly 14 bytes. These are a 0xAA 0xFF 0x55 header, six ASCII weight digits in
     * bytes 3 to 8, a unit letter in byte 9 ('p' for lbs, 'k' for kg), bytes 10 to 12, and a
     * checksum in byte 13. An empty or very short list throws at the header test and returns
     * false.
     */
    public boolean parseVulcanRecord(ArrayList<Byte> rawData) {
        try {
            String  packet   = bytesToString(rawData);

            if (this.scaleType == ScaleType.UNKNOWN) {
                //send message informing user
                Logging.WriteLog(LogEntryType.LOG, 2, "ParseVulcanWeightRecord", "Attempting to parse scales data according to the Vulcan packet format to try to identify scales system type: " + packet);
            } else {
                Logging.WriteLog(LogEntryType.LOG, 3, "ParseVulcanWeightRecord", "Attempting to parse Vulcan packet : " + packet);
            }

            StringBuilder strWeight = new StringBuilder();

            if (((rawData.get(0) & 0xFF) == 0xAA) && ((rawData.get(1) & 0xFF) == 0xFF) && ((rawData.get(2) & 0xFF) == 0x55)) {
                if (rawData.size() != 14) {
                    Logging.WriteLog(LogEntryType.LOG, 1, "ParseVulcanWeightRecord", "Invalid Vulcan packet found: Wrong packet size. Found= " + Integer.toString(rawData.size()) + ", Expected= 14");
                    return false;
                }

                for (int i = 3; i < 9; i++) {
                    strWeight.append(Character.toChars((int) rawData.get(i) & 0xFF));
                }

                char gran = (char)(rawData.get(9) & 0xFF);
                String strGran;
                if (gran == 'p') {
                    strGran = "lbs";
                } else if (gran == 'k') {
                    strGran = "kg";
                } else {
                    Logging.WriteLog(LogEntryType.LOG, 1, "ParseVulcanWeightRecord", "Invalid Vulcan packet found: Weight units: " + "Expected= 'l' (lbs) or 'k' (kg); Found= " + gran);
                    return false;
                }

                // Leading zeros are accepted, so "001250" gives 1250. A space or letter in the
                // digit field throws, and the packet is rejected.
                int iWeight = Integer.parseInt(strWeight.toString());

                // compute checksum
                int sum = 0;

                // The checksum is the low byte of the sum of bytes 3 to 12. For bytes summing to
                // 0x2F3, byte 13 must be 0xF3.
                for(int i = 3; i < 13; i++) {
                    sum += (int) rawData.get(i) & 0xFF;
                }

                int calcChecksum = sum & 0xFF;
                int reportedChecksum = (int) rawData.get(13) & 0xFF;

                if (reportedChecksum != calcChecksum) {
                    Logging.WriteLog(LogEntryType.LOG, 1, "ParseVulcanWeightRecord", "Invalid Vulcan packet found: Checksums don't match. Computed= " + Integer.toString(calcChecksum) + ", Reported= " + Integer.toString(reportedChecksum));
                    return false;
                }

                Logging.WriteLog(LogEntryType.LOG, 3, "ParseVulcanWeightRecord", "Valid Vulcan packet parsed: " + packet);
                notifyScalesEvent(iWeight, strGran);
            } else {
                Logging.WriteLog(LogEntryType.LOG, 1, "ParseVulcanWeightRecord", "Packet does not validate as a Vulcan scale reading; did not start with sentinel (0xAA 0xFF 0x55)");
                return false;
            }
        } catch (Exception ex) {
            Logging.WriteLog(LogEntryType.ERROR, 1, "ParseVulcanWeightRecord", "Error parsing Vulcan packet: " + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Appends the new bytes, then cuts records for as long as a CR LF remains anywhere in the
     * buffer. Bytes before a record start are discarded, a CR followed by LF ends the record, and
     * a lone CR stays in the record. Whatever follows the last CR LF waits in actuatorBuffer for
     * the next call, and an exception is logged and ends this pass.
     */
    public void processActuatorBuffer(ArrayList<Byte> data) {
        try {
            ArrayList<Byte> records = new ArrayList<Byte>();
            boolean bInRecord = false;
            Byte b;

            this.actuatorBuffer.addAll(data);

            String buf_dbg = listToString(this.actuatorBuffer);

            while (buf_dbg.contains("\r\n")) {
                // remove the first item in the buffer
                b = this.actuatorBuffer.removeFirst();

                if (!bInRecord) {
                    // not in record, search for  start of packet
                    if (b == 73 || b == 33 ||  b == 79){
                        records.add(b) ;
                        bInRecord = true;
                    }

                } else {
                    // currently in record, check for end of packet
                    if (b == 13 && this.actuatorBuffer.getFirst() == 10) {
                        // The LF is removed as well. A copy of the record is parsed so that
                        // clearing records for the next one does not empty it.
                        this.actuatorBuffer.removeFirst();

                        ArrayList<Byte> bytes = (ArrayList<Byte>) records.clone();

                        records.clear();
                        parseActuatorPacket(bytes);

                    } else {
                        // still in record, add byte to record
                        records.add(b);
                    }
                }
                buf_dbg = listToString(this.actuatorBuffer);
            }

        } catch (Exception ex) {
            Logging.WriteLog(LogEntryType.ERROR, 1, "ProcessActuatorBuffer", "Error attempting to parse Actuator data: " + ex.getMessage());
        }
    }

    /**
     * Uses the same framing as processActuatorBuffer, with '$' (36) as the only record start, so
     * every record begins with $ as parseGpsNmeaRecord expects. It frames only while gpsDeviceType
     * is UNKNOWN or NMEA. For any other type the data just accumulates in gpsBuffer.
     */
    public void processGpsBuffer(ArrayList<Byte> data) {
        try {

            ArrayList<Byte> records = new ArrayList<Byte>();
            boolean bInRecord = false;
            Byte b;

            this.gpsBuffer.addAll(data);

            if (this.gpsDeviceType == GpsDeviceType.UNKNOWN || this.gpsDeviceType == GpsDeviceType.NMEA) {

                String buf_dbg = listToString(this.gpsBuffer);

                while (buf_dbg.contains("\r\n")) {
                    // remove the first item in the buffer
                    b = this.gpsBuffer.removeFirst();

                    if (!bInRecord) {
                        // not in record, search for  start of packet
                        if (b == 36){
                            records.add(b) ;
                            bInRecord = true;
                        }

                    } else {
                        // currently in record, check for end of packet
                        if (b == 13 && this.gpsBuffer.getFirst() == 10) {
                            this.gpsBuffer.removeFirst();

                            ArrayList<Byte> bytes = (ArrayList<Byte>) records.clone();

                            records.clear();
                            parseGpsPacket(bytes);

                        } else {
                            // still in record, add byte to record
                            records.add(b);
                        }
                    }
                    buf_dbg = listToString(this.gpsBuffer);
                }
            }
        } catch (Exception ex) {
            Logging.WriteLog(LogEntryType.ERROR, 1, "ProcessGpsBuffer", "Error attempting to parse GPS data: " + ex.getMessage());

        }
    }

    /**
     * Sends a plain text notice to every GPS listener. The add and remove methods use it for
     * duplicate or missing registrations.
     */
    public void OnGpsDeviceMessage(String txt){
        for (int i = 0; i < gpsListeners.size(); i++) {
            gpsListeners.get(i).onGpsDeviceMessage(txt);
        }
    }

    public void  OnRFIDMessage(String txt){
        for (int i = 0; i < rfidListeners.size(); i++){
            rfidListeners.get(i).onRFIDMessage(txt);
        }
    }

    public void OnScalesMessage(String txt){
        for (int i = 0; i < scalesListeners.size(); i++) {
            scalesListeners.get(i).onScalesMessage(txt);
        }
    }

    /**
     * Receives one text line from handleProlificData, without its CR LF. Lines are passed to
     * parseScalesLine for every type except AIRWEIGH.
     */
    public void processScaleBuffer(ArrayList<Byte> data) {
        try {
            if (this.scaleType == ScaleType.UNKNOWN && !this.scaleTypeWarned) {
                Logging.WriteLog(LogEntryType.LOG, 1, "ProcessScaleBuffer", "Unknown scales type, will attempt to identify, but if Airweigh, NEEDS to be set in server DB.");
                this.scaleTypeWarned = true;
            }
            // Airweigh records are binary and parsed in handleProlificData
            if (this.scaleType != ScaleType.AIRWEIGH) {
                parseScalesLine((ArrayList<Byte>) data.clone());
            }

        } catch (Exception ex) {
            Logging.WriteLog(LogEntryType.ERROR, 1, "ProcessScaleBuffer", "Error attempting to parse scales data: " + ex.getMessage());

        }
    }

    /**
     * Uses the same byte-to-char mapping as bytesToString. The framing loops use it so
     * String.contains can search the pending bytes for CR LF.
     */
    public String listToString(LinkedList<Byte> bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.size(); i++) {
            char c = (char) (bytes.get(i) & 0xFF);
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Called under gpsLock before the stored location is overwritten, so the distance is measured
     * from the previously received position. A fix passes if either enabled filter passes. With a
     * 0.1 mile filter, a 200 m move is 0.124 miles and passes. With a 30 second filter, a fix 31 s
     * after lastGpsTimeFix passes. With both filters off, every fix passes.
     */
    public boolean shouldAcceptGpsFix(long timestamp, double lat, double lon)
    {
        boolean result = false;

        if ((gpsDistanceFilter < (1.0e-10)) && (gpsTimeFilter == 0)) {
            // no filter needed
            return true;
        }

        // distance check
		if (gpsDistanceFilter > (1.0e-10)) {
		    float[] dist = new float[1];
		    Location.distanceBetween(gpsLocation.getLatitude(), gpsLocation.getLongitude(), lat, lon, dist);

	        // in miles
            double distance =  0.000621371 * dist[0];

            if (distance >= gpsDistanceFilter) {
                result = true; // distance is OK
            }
		}

		// time check
		if (gpsTimeFilter > 0) {
            long elapsedSeconds = timestamp - lastGpsTimeFix;

            if ( elapsedSeconds >= gpsTimeFilter) {
		        result = true;
                // Only the time check moves lastGpsTimeFix, so a fix let through by distance alone
                // does not restart the time window.
                lastGpsTimeFix = timestamp;
            }
		}
		return result;
	}

    /**
     * Closes every open prolific port, puts null in its slot so the list stays aligned with
     * prolificDrivers, and clears the permission flag so the next request probes again. A failing
     * close is logged and its slot is left as it was. GPS, RFID and scales share these ports, so
     * closing for one of them closes all. The method always returns true, so callers' success
     * branches always run.
     */
    public boolean closeProlificPorts() {
        for (int i = 0; i < this.prolificPorts.size(); i++){
            try {
                //check existence of serial port
                if (this.prolificPorts.get(i) != null) {
                    //close it
                    this.prolificPorts.get(i).close();
                    this.prolificPorts.set(i, null);
                }
            } catch (IOException e) {
                Logging.WriteLog(LogEntryType.ERROR, 1, "closeprolificPL2303Port", e.getMessage());
            }
        }
        this.prolificPL2303PermissionsRequested = false;
        return true;
    }

    /**
     * Runs on the reader thread of the port at index. It appends the bytes to that port's buffer
     * and scans for record ends. Each CR LF record goes to GPS, RFID or scales text parsing, or,
     * for AIRWEIGH scales, 21-byte binary frames are cut by content. After a record is removed,
     * the scan restarts at position 1, and bytes after the last record stay for the next chunk.
     */
    public void handleProlificData(int index, byte[] data) {
        for (byte b : data) {
            prolificBuffers[index].add(b);
        }
        Logging.WriteLog(LogEntryType.LOG, 3, "HandleprolificPL2303Data", "Port:" + index +" Buffer:" + prolificBuffers[index].toString());
        try {
            // scan for record ends; after a record is removed, scanning starts over
            int i = 1;
            boolean handled = false;
            while (i < prolificBuffers[index].size()) {
                boolean crlf = false;
                // When the scan reaches an 0xE6 byte, all pending data on this port is discarded
                // and only this port is switched to 4800 baud.
                if (prolificBuffers[index].get(i-1) == (byte) 0xE6) {
                    // 0xE6 switches the port to 4800 baud
                    prolificBuffers[index].clear();
                    this.baudRate = 4800;
                    this.prolificPorts.get(index).setParameters(this.baudRate, 8, 1, 0);
                    Logging.WriteLog(LogEntryType.LOG, 1, "HandleprolificPL2303Data", "Port:" + index +" Set to Baud Rate 4800.");
                    return;
                }
                // With a CR at i-1 and an LF at i, the record is bytes 0 to i-2, so subList(0,
                // i-1) passes it without the CR LF.
                if (prolificBuffers[index].get(i-1) == (byte) 0x0D && prolificBuffers[index].get(i) == (byte) 0x0A) {
                    // some sort of text record
                    Logging.WriteLog(LogEntryType.LOG, 3, "HandleprolificPL2303Data", "Port:" + index + " CRLF found");
                    // A record of at least three bytes starting with "$GP", "$GL" or "$GN" (0x24
                    // 0x47, then 0x50, 0x4C or 0x4E) goes straight to parseGpsNmeaRecord. It
                    // counts as handled even if parsing fails. This path does not go through
                    // parseGpsPacket, so gpsDeviceType is not updated here.
                    if (i > 3 && prolificBuffers[index].get(0) == (byte) 0x24 && prolificBuffers[index].get(1) == (byte) 0x47 &&
                            (prolificBuffers[index].get(2) == (byte) 0x50 || prolificBuffers[index].get(2) == (byte) 0x4C || prolificBuffers[index].get(2) == (byte) 0x4E)) {
                         parseGpsNmeaRecord(new ArrayList<Byte>(prolificBuffers[index].subList(0, i-1)));
                         Logging.WriteLog(LogEntryType.LOG, 2, "HandleprolificPL2303Data", "Port:" + index + " GPS handled");
                         handled = true;
                    }
                    // RFID needs i above 23. The backward search from i-3 stops at the last comma.
                    // The tag is taken only if that comma is at position 10 or later and i - j is
                    // 8, which leaves exactly six bytes before the CR. For example, a 24-byte tag,
                    // a comma and six bytes give j = 24 and i = 32, and bytes 0 to 23 become the
                    // tag.
                    if (!handled && i > 23){
                      for (int j = i-3; j > 0; j--) {
                            if (prolificBuffers[index].get(j) == (byte)0x2C) {
                                // RFID tag: at least 10 bytes before the last comma, 6 bytes after it
                                if(j >= 10 &&  (i - j  == 8 )) {
                                    byte b[] = new byte[j];
                                    for (int k=0; k < j ; k++) {
                                        b[k] = prolificBuffers[index].get(k);
                                    }
                                    // The tag bytes are decoded with the platform default charset.
                                    String tag = new String(b) ;

                                   // A tag that fails the filter leaves handled false, so the same
                                   // record is then passed to the scales parsing below.
                                   if( !this.rfidTagFilter.isEmpty() && !tag.matches(this.rfidTagFilter)) {
                                            Logging.WriteLog(LogEntryType.LOG, 2, "HandleprolificPL2303Data", "Port:" + index + " RFID Tag:" + tag + " does not match filter:" + this.rfidTagFilter);
                                   } else {
                                       this.notifyRfidEvent(tag);
                                       Logging.WriteLog(LogEntryType.LOG, 2, "HandleprolificPL2303Data", "Port:" + index + " RFID handled. Tag:" + tag );
                                       handled = true;
                                   }
                                }
                                break;
                            }
                        } //scales is otherwise
                    }
                    // Any other record of at least three bytes is treated as a scales line.
                    // Shorter records, such as a bare CR LF, are not parsed.
                    if (!handled && i > 3) {
                        // Scales Records can be text records like GPS/RFID or binary data records
                            processScaleBuffer(new ArrayList<Byte>(prolificBuffers[index].subList(0, i-1)));
                            Logging.WriteLog(LogEntryType.LOG, 2, "HandleprolificPL2303Data", "Port:" + index + " Scale handled");
                            handled = true;
                    }
                    crlf = true;
                }
                // For AIRWEIGH, once more than 20 bytes are pending, frames are cut by content. A
                // 21-byte window is accepted when byte 19 equals the CRC-8 of bytes 0 to 18 and
                // byte 20 equals the low byte of the sum of bytes 0 to 19. Otherwise one byte is
                // dropped and the window slides. The loop stops with at most 20 bytes left, and
                // the scan restarts.
                if (!handled && this.scaleType == ScaleType.AIRWEIGH && prolificBuffers[index].size() > 20) {
                    // Scales Records are binary data records
                        Logging.WriteLog(LogEntryType.LOG, 3, "HandleprolificPL2303Data", "Scales AIRWEIGH serial buffer at 21 bytes or more...");
                        while (prolificBuffers[index].size() > 20) {
                            Integer[] buf = new Integer[21];
                            for (int k = 0; k < 21; k++) {
                                // Bytes are widened with sign extension, so 0xF0 becomes -16.
                                // computeCrc8 masks each value, and the checksum is masked after
                                // summing. Since -16 and 240 differ by 256, the low byte of the
                                // sum is the same either way.
                                buf[k] = (int) prolificBuffers[index].get(k);
                            }
                            int rCRC8 = buf[19] & 0xFF;
                            int cCRC8 = RWSerialController.computeCrc8(buf, 0, 19) & 0xFF;
                            int rCksum = buf[20] & 0xFF;
                            int cCksum = computeChecksum(buf, 0, 20) & 0xFF;

                            if (rCRC8 == cCRC8 && rCksum == cCksum) {
                                Logging.WriteLog(LogEntryType.LOG, 3, "HandleprolificPL2303Data", "AIRWEIGH CRC and checksum match...");
                                ArrayList<Byte> rawData = new ArrayList<Byte>();
                                for (int k = 0; k < 21; k++) {
                                    // Taking element 0 twenty-one times moves the frame out of the
                                    // buffer in its original order.
                                    rawData.add(prolificBuffers[index].get(0));
                                    prolificBuffers[index].remove(0);
                                }
                                Logging.WriteLog(LogEntryType.LOG, 2, "HandleprolificPL2303Data", "AIRWEIGH Parsing weight record...");
                                parseAirweighRecord(rawData);
                            } else {
                                // remove one character and try again
                                prolificBuffers[index].remove(0);
                                if (rCRC8 == cCRC8) {
                                    Logging.WriteLog(LogEntryType.LOG, 1, "HandleprolificPL2303Data", "AIRWEIGH CRC match but Checksum mismatch: " + Integer.toString(rCksum) + " " + Integer.toString(cCksum));
                                } else if (rCksum == cCksum) {
                                    Logging.WriteLog(LogEntryType.LOG, 1, "HandleprolificPL2303Data", "AIRWEIGH CRC mismatch but Checksum match: " + Integer.toString(rCRC8) + " " + Integer.toString(cCRC8));
                                } else {
                                    Logging.WriteLog(LogEntryType.LOG, 1, "HandleprolificPL2303Data", "AIRWEIGH CRC and checksum mismatch: " + Integer.toString(rCRC8) + " " + Integer.toString(cCRC8) + " " + Integer.toString(rCksum) + " " + Integer.toString(cCksum));
                                }
                            }
                        }
                        i = 1;
                        continue;
                }
                // No record end here and nothing handled, so the scan moves on by one byte.
                if (!handled && !crlf) {
                    i++;
                    continue;
                }
                Logging.WriteLog(LogEntryType.LOG, 3, "HandleprolificPL2303Data", "Port:" + index + " Remove handled");
                //remove the record including the 0x0D, 0x0A
                for (int k = 0; k <= i; k++) {
                    prolificBuffers[index].remove(0);
                }
                i = 1;
                handled = false;
            }
        } catch (IOException e) {
            Logging.WriteLog(LogEntryType.ERROR, 1, "HandleprolificPL2303Data", e.getMessage());
        }
    }

    /**
     * Returns the plain sum of length values starting at offset, without masking, and callers
     * apply & 0xFF. For example, 200, 100 and 10 sum to 310, whose low byte is 54 (0x36).
     */
    public int computeChecksum(Integer[] buf, int offset, int length) {
        int sum = 0;

        for(int i = 0; i < length; i++) {
            sum += buf[offset + i];
        }
        return sum;
    }



    /**
     * Starts from 0xFF and feeds the low eight bits of each value through crc8Step, so the result
     * stays between 0 and 255. handleProlificData compares it with byte 19 of an AIRWEIGH frame.
     */
    public static int computeCrc8(Integer[] data, int offset, int len) {
        int crc = 0xFF;

        for(int i = 0; i < len; i++) {
            crc = crc8Step(crc, data[offset + i]);
        }
        return crc;
    }

    /**
     * Processes the bits least significant first. When the current input bit differs from bit 0 of
     * crc, crc is XORed with 0x18, shifted right and given its top bit. Otherwise crc is only
     * shifted. From crc 0xFF and input 0x00, the first bit gives ((0xFF ^ 0x18) >> 1) | 0x80 =
     * 0x73 | 0x80 = 0xF3.
     */
    public static int crc8Step(int crc, int c) {
        int k;
        int b = c & 0xFF;

        for(k = 0; k < 8; k++) {
            if(((b ^ crc) & 0x01) > 0) {
                crc = ((crc ^ 0x18) >> 1) | 0x80;
            }
            else {
                crc >>= 1;
            }

            b >>= 1;
        }

        return crc;
    }


    //*** Registration **********************************************************************************
    public void initializeComm() {
        // Unregisters any earlier receiver and replaces every listener list, the prolific driver,
        // port, reader and executor lists, the receive buffers and the GPS Location with new empty
        // ones. It then registers a new UsbBroadcastReceiver for attach, detach and permission
        // broadcasts. A second call therefore drops every registered listener and forgets the
        // known prolific devices.
        Logging.WriteLog(LogEntryType.LOG, 2, "initializeComm", "initializeComm called");

        // Unregister the listener for USB message, if it exists.

        synchronized (this.listenerLock) {

            if (this.usbReceiver != null) {
                try {
                    Logging.WriteLog(LogEntryType.LOG, 3, "initializeComm", "Unregistering Broadcast Listener");
                    // Unregistering a receiver that is not registered throws. The error is logged
                    // and setup carries on.
                    appContext.unregisterReceiver(this.usbReceiver);
                } catch (Exception ex) {
                    Logging.WriteLog(LogEntryType.ERROR, 1, "initializeComm", "Error Unregistering Broadcast Listener: " + ex.getClass().getName() + ", " + ex.getMessage());
                }
            }
            Logging.WriteLog(LogEntryType.LOG, 3, "initializeComm", "Registering Broadcast Listener");

            this.actuatorListeners = new ArrayList<IActuatorListener>();
            this.gpsListeners =  new ArrayList<IGpsListener>();
            this.scalesListeners =  new ArrayList<IScalesListener>();
            this.rfidListeners =  new ArrayList<IRFIDListener>();

            this.prolificDrivers = new ArrayList<UsbSerialDriver>();
            this.prolificPorts = new ArrayList<UsbSerialPort>();
            this.prolificIoManagers = new ArrayList<SerialInputOutputManager>();
            this.prolificExecutors = new ArrayList<ExecutorService>();

            IntentFilter usbFilter = new IntentFilter();

            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            usbFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
            usbFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
            usbFilter.addAction("android.permission.USB_PERMISSION");

            this.usbReceiver = new UsbBroadcastReceiver(this);
            appContext.registerReceiver(this.usbReceiver, usbFilter);

            this.actuatorBuffer = new LinkedList<Byte>();
            this.gpsBuffer = new LinkedList<Byte>();

            // Ten buffers, one for each of prolificListener0 to prolificListener9.
            this.prolificBuffers = new ArrayList[10];

            for (int i = 0; i < 10; i++)
            {
                this.prolificBuffers[i] =  new ArrayList<Byte>();
            }

            gpsLocation = new Location("ExtDevice");

            Logging.WriteLog(LogEntryType.LOG, 2, "initializeComm", "Registering Messaging Callback");

        }
    }

    /**
     * A listener already present, by equals, is not added twice. Instead, every actuator listener
     * receives a text notice. The GPS, RFID and scales add methods follow the same pattern.
     */
    public void addActuatorListener(IActuatorListener listener) {
        synchronized (this.listenerLock) {
            if (!this.actuatorListeners.contains(listener)) {
                this.actuatorListeners.add(listener);
            } else {
                this.notifyActuatorMessage("The specified listener was already added.");
            }
        }
    }

    public void addGPSListener(IGpsListener listener) {
        synchronized (this.listenerLock) {
            if (!this.gpsListeners.contains(listener)) {
                this.gpsListeners.add(listener);
            } else {
                this.OnGpsDeviceMessage("The specified listener was already added.");
            }
        }
    }

    public void addRFIDListener(IRFIDListener listener) {
        synchronized (this.listenerLock) {
            if (!this.rfidListeners.contains(listener)) {
                this.rfidListeners.add(listener);
            } else {
                this.OnRFIDMessage("The specified listener was already added.");
            }
        }
    }

    public void addScalesListener(IScalesListener listener) {
        synchronized (this.listenerLock) {
            if (!this.scalesListeners.contains(listener)) {
                this.scalesListeners.add(listener);
            } else {
                this.OnScalesMessage("The specified listener was already added.");
            }
        }
    }

    /**
     * Opens the first port of each driver whose slot is still null, at 9600 baud, 8 data bits, 1
     * stop bit, parity 0 and DTR on, and leaves open slots alone. Index i of prolificDrivers goes
     * with slot i of prolificPorts, so requestProlificPermission must already have added the
     * matching null slots. A failed open is logged, its slot is reset to null and the loop
     * continues. The method returns true whenever it finishes.
     */
    public boolean openProlificPorts() {
        for (int i = 0; i < this.prolificDrivers.size(); i++) {

            if (this.prolificPorts.get(i) == null) {
                try {
                    UsbDeviceConnection opened = null;

                    opened = usbManager.openDevice(prolificDrivers.get(i).getDevice());
                    if (opened != null) {
                        UsbSerialPort prolificPort = prolificDrivers.get(i).getPorts().get(0); // Most have just one port (port 0)

                        // The slot is filled before opening and reset on failure, so a failed open
                        // leaves null and a later call tries that port again.
                        this.prolificPorts.set(i, prolificPort);
                        this.baudRate = 9600;
                        try {
                            prolificPort.open(opened);
                            prolificPort.setParameters(this.baudRate, 8, 1, 0);
                            prolificPort.setDTR(true);
                        } catch (IOException e) {
                            this.prolificPorts.set(i, null);
                            releaseFailedPort(prolificPort, opened);
                            throw e;
                        }
                        Logging.WriteLog(LogEntryType.LOG, 2, "openProlificPL2303Port", "Serial port:" + i + " opened.");
                    } else {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "openProlificPL2303Port", "Cannot connect to device on port:" + i);
                    }
                } catch (IOException e) {
                    Logging.WriteLog(LogEntryType.ERROR, 1, "openProlificPL2303Port", e.getMessage());
                }
            } else {
                Logging.WriteLog(LogEntryType.LOG, 3, "openProlificPL2303Port", "Serial port:" + i + " already open.");
            }
        }
        return true;
    }

    public static boolean isProlificProductID(int productId) {
        // Prolific PL2303 product IDs: 0x2303, 0x23a3
        return (productId == 0x2303 || productId == 0x23a3);
    }

    /**
     * Probes for the two product IDs in its table. For each device found, it records the driver,
     * adds a null port slot and asks usbReceiver for permission. The flag stops GPS, RFID and
     * scales requests from probing again until a close. It is cleared when no driver is found or
     * probing throws, so the next call retries.
     */
    public void requestProlificPermission(){
        if (!this.prolificPL2303PermissionsRequested) {
            this.prolificPL2303PermissionsRequested = true;
            String errMsg = "";
            try {
                if (this.usbManager == null) {
                    this.usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
                }

                ProbeTable customTable = new ProbeTable();

                customTable.addProduct(0x067b, 0x2303, ProlificSerialDriver.class);
                customTable.addProduct(0x067b, 0x23a3, ProlificSerialDriver.class);

                UsbSerialProber mProlificProber = new UsbSerialProber(customTable);
                List<UsbSerialDriver> drivers = mProlificProber.findAllDrivers(usbManager);
                if (!drivers.isEmpty()) {
                    this.prolificDrivers.clear();

                    for (UsbSerialDriver driver : drivers) {

                        UsbDevice device = driver.getDevice();

                        int vid = device.getVendorId();
                        int pid = device.getProductId();

                        // 1659 equals 0x067b, the vendor ID used in the probe table above, so this
                        // check repeats the table's filter.
                        if (vid == 1659) { // 1659 is Vendor ID for PROLIFIC devices
                            if (isProlificProductID(pid)) {
                                this.prolificDrivers.add(driver);
                                this.prolificPorts.add(null);

                                Logging.WriteLog(LogEntryType.LOG, 2, "requestProlificPL2303Permission", "calling requestPermission for prolificPL2303 device");
                                this.usbReceiver.addPermissionRequest(device, appContext);
                            }
                        }
                    }
                } else {
                    errMsg += "No driver found";
                }
            } catch(Exception ex) {
                errMsg += ex.getMessage();
            }
            if (!errMsg.isEmpty()) {
                Logging.WriteLog(LogEntryType.LOG, 1, "requestprolificPL2303Permission", "Error:" + errMsg);
                this.prolificPL2303PermissionsRequested = false;
            }
        }
    }

    //*** Actuator Control **********************************************************************************

    public void changeActuatorChannels(int channels){
        // Sets state 3 and sends R. The device's OK then makes notifyActuatorAck resend C with the
        // new channel count, and the next OK starts a T run with actuatorRunTime. The actuator
        // port must already be open, or writeToActuatorPort reports a closed port.
        this.actuatorRunPending = true;
        this.actuatorChannels = channels;
        this.actuatorState = 3;
        // Stop the actuator
        stopActuator();
    };

    public void closeActuatorDevice() {
        // Closes the port, tells the listeners, stops the reader and records the close time. That
        // timestamp makes a reopen within 500 ms wait in openActuatorDevice.
        Logging.WriteLog(LogEntryType.LOG, 2, "closeActuatorDevice", "closeActuatorDevice called");
        synchronized (this.listenerLock) {
            try {
                if (this.actuatorPort != null) {
                    this.actuatorPort.close();
                }
                this.actuatorPort = null;
                notifyActuatorClosed();
                this.stopActuatorListener();
                this.actuatorCloseTime = new Date().getTime();
            } catch (Exception ex) {
                Logging.WriteLog(LogEntryType.ERROR, 1, "closeActuatorDevice", ex.getMessage());
                this.notifyActuatorError("Error closing actuator port: " + ex.getMessage());
            }
        }
    }

    //*** GPS Control **********************************************************************************

    public void closeGPSDevice() {
        // In prolific mode this closes every prolific port and stops all prolific readers, which
        // also ends RFID and scales input. Otherwise it closes gpsPort and stops its reader, which
        // clears gpsFixValid, before notifying the GPS listeners.
        Logging.WriteLog(LogEntryType.LOG, 3, "closeGpsDevice", "closeGpsDevice called");
        synchronized (this.listenerLock) {
            try {
                boolean success = false;

                if (this.bGPSProlific) {
                    success = this.closeProlificPorts();
                    if (success) {
                        this.stopProlificListeners();
                        this.notifyGpsClosed();
                    }
                } else {
                    if (this.gpsPort != null) {
                        this.gpsPort.close();
                    }
                    this.gpsPort = null;
                    this.stopGpsListener();
                    this.notifyGpsClosed();
                }

            } catch (IOException e) {
                Logging.WriteLog(LogEntryType.ERROR, 1, "closeGpsDevice", e.getMessage());
                this.notifyGpsError(e.getMessage());
            }
        }
    }


    //*** RFID Control **********************************************************************************
    public void closeRFIDPort() {
        // Closes all prolific ports and readers, so scales and prolific-mode GPS stop as well, but
        // only the RFID listeners are told.
        Logging.WriteLog(LogEntryType.LOG, 2, "closeRFID", "closeRFID called");
        synchronized (this.listenerLock) {
            try {
                boolean success = this.closeProlificPorts();
                if (success) {
                    this.stopProlificListeners();
                    notifyRfidClosed();
                }
            } catch (Exception e) {
                Logging.WriteLog(LogEntryType.ERROR, 1, "closeRFID", e.getMessage());
                notifyRfidError(e.getMessage());
            }
        }
    }

    //*** Scales Control **********************************************************************************
    public void closeScalesPort() {
        // Closes all prolific ports and readers, so RFID and prolific-mode GPS stop as well, but
        // only the scales listeners are told.
        Logging.WriteLog(LogEntryType.LOG, 2, "closeScales", "closeScales called");
        synchronized (this.listenerLock) {
            try {
                boolean success = this.closeProlificPorts();
                if (success) {
                    this.stopProlificListeners();
                    notifyScalesClosed();
                }

            } catch (Exception ex) {
                Logging.WriteLog(LogEntryType.ERROR, 1, "closeScales", ex.getMessage());
                notifyScalesError(ex.getMessage());
            }
        }
    }

    public void restartActuatorListener() {
        // Stopping first means only one reader serves actuatorPort. openActuatorDevice calls this
        // after each successful open.
        Logging.WriteLog(LogEntryType.LOG, 3, "restartActuatorListener", "restartActuatorListener called");
        this.stopActuatorListener();
        this.startActuatorListener();
    }

    /**
     * Advances the run sequence on each OK while a run is pending. State 0 (C sent) moves to 1 and
     * sends T with actuatorRunTime. State 1 (T sent) moves to 2, ends the pending run and calls
     * notifyActuatorReady. State 3 (R sent) moves to 0 and resends C. An OK in state 2, or with no
     * run pending, only reaches the listeners.
     */
    public void notifyActuatorAck() {
        for (int i = 0; i < this.actuatorListeners.size(); i++){
            this.actuatorListeners.get(i).onActuatorAck();
        }
        if (this.actuatorRunPending) {
            if (this.actuatorState == 0) {
                this.actuatorState = 1;
                startActuator(this.actuatorRunTime);
            } else if (this.actuatorState == 1) {
                this.actuatorState = 2;
                this.actuatorRunPending = false;
                this.notifyActuatorReady();
            } else if (this.actuatorState == 3) {
                this.actuatorState = 0;
                initActuator(this.actuatorChannels);
            }
        }
    }

    public void startActuatorListener() {
        // Needs actuatorPort to be open. The reader is queued on the single actuatorExecutor
        // thread, so it starts only after any earlier reader task there has returned.
        Logging.WriteLog(LogEntryType.LOG, 3, "startActuatorListener", "startActuatorListener called");
        if (this.actuatorDriver != null) {
            this.actuatorIoManager = new SerialInputOutputManager(this.actuatorPort, this.actuatorListener);
            this.actuatorExecutor.submit(this.actuatorIoManager);
            Logging.WriteLog(LogEntryType.LOG, 2, "startActuatorListener","SerialInputOutputManager started...");
            }
    }

    public void notifyActuatorClosed() {
        for (int i = 0; i < this.actuatorListeners.size(); i++) {
            this.actuatorListeners.get(i).onActuatorClosed();
        }
    }

    public void startGpsListener() {
        // Needs gpsPort to be open. The reader shares the single gpsExecutor thread, so it runs
        // only after any earlier GPS reader task has returned.
        Logging.WriteLog(LogEntryType.LOG, 3, "startGpsListener", "startGpsListener called");
        if (this.gpsDriver != null) {
            this.gpsIoManager = new SerialInputOutputManager(this.gpsPort, this.gpsListener);
            this.gpsExecutor.submit(this.gpsIoManager);
            Logging.WriteLog(LogEntryType.LOG, 2, "startGpsListener","SerialInputOutputManager started...");
        }
    }

    public void notifyActuatorError(String errorMsg) {
        for (int i = 0; i < this.actuatorListeners.size(); i++) {
            this.actuatorListeners.get(i).onActuatorError(errorMsg);
        }
    }

    /**
     * Does nothing while readers exist, so callers stop them first, as
     * restartProlificPL2303Listeners does. For each port slot i it builds a reader wired to
     * prolificListener i, so data from port i lands in prolificBuffers[i], and an index above 9
     * ends the method. Each reader is submitted to the executor at index i of prolificExecutors.
     */
    public void startProlificListeners() {
        if (this.prolificIoManagers.size() <= 0) {
            Logging.WriteLog(LogEntryType.LOG, 2, "startprolificPL2303Listeners", "startprolificPL2303Listeners");

            for (int i = 0; i < this.prolificPorts.size(); i++) {
                switch (i) {
                    case 0:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener0));
                        break;
                    case 1:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener1));
                        break;
                    case 2:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener2));
                        break;
                    case 3:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener3));
                        break;
                    case 4:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener4));
                        break;
                    case 5:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener5));
                        break;
                    case 6:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener6));
                        break;
                    case 7:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener7));
                        break;
                    case 8:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener8));
                        break;
                    case 9:
                        this.prolificIoManagers.add(new SerialInputOutputManager(this.prolificPorts.get(i), this.prolificListener9));
                        break;
                    default:
                        return;
                }
                this.prolificExecutors.add(Executors.newSingleThreadExecutor());
                this.prolificExecutors.get(i).submit(this.prolificIoManagers.get(i));
            }
        }
    }

    /**
     * Function to get current GPS location in a Location class
     * @return Location
     */
    public Location getGPSData()
    {
        // The returned Location is the live object that the parser threads keep updating under
        // gpsLock.
        if (this.gpsFixValid) {
            return this.gpsLocation;
        } else {
            return null;
        }
    }

    public void notifyActuatorEvent(int channel, ActuatorEvent event) {
        List<IActuatorListener> listeners = listenersNow(this.actuatorListeners);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onActuatorEvent(channel, event);
        }
    }

    public void stopActuatorListener() {
        // Setting the manager to null makes a repeated call do nothing.
        Logging.WriteLog(LogEntryType.LOG, 3, "stopActuatorListener", "stopActuatorListener called");
        if (this.actuatorIoManager != null) {
            this.actuatorIoManager.stop();
            this.actuatorIoManager = null;
            Logging.WriteLog(LogEntryType.LOG, 2, "stopActuatorListener","SerialInputOutputManager.stop() called and object set null");
        }
    }

    public void notifyActuatorMessage(String message) {
        for (int i = 0; i < this.actuatorListeners.size(); i++) {
            this.actuatorListeners.get(i).onActuatorMessage(message);
        }
    }

    public void stopGpsListener() {
        // Also clears gpsFixValid, so getGPSData returns null and the next usable RMC sentence is
        // reported as a new lock through onGpsLock.
        Logging.WriteLog(LogEntryType.LOG, 3, "stopGpsListener", "stopGpsListener called");
        if (this.gpsIoManager != null) {
            this.gpsIoManager.stop();
            this.gpsIoManager = null;
            this.gpsFixValid = false;
            Logging.WriteLog(LogEntryType.LOG, 2, "stopGpsListener","SerialInputOutputManager.stop() called and object set null");
        }
    }

    public void initActuator(int channels) {
        // Sends the C command that starts a run sequence. A count of exactly 1 sends "C,1,0,0,0",
        // and any other count (2, 3 or even 0) sends "C,7,0,0,0". actuatorChannels is filled in
        // only when it is still 0.
        Logging.WriteLog(LogEntryType.LOG, 2, "initActuator", "initActuator called");
        if (this.actuatorChannels == 0) {
            this.actuatorChannels = channels;
        }
        if (channels == 1) {
            this.writeToActuatorPort("C,1,0,0,0\r\n");
        } else {
            this.writeToActuatorPort("C,7,0,0,0\r\n");
        }
    }

    public boolean isProlificPL2303PortOpen() {
        // True if any slot holds an open port, without telling which device that port serves.
        for (int i = 0; i < this.prolificPorts.size(); i++)
        {
            if (this.prolificPorts.get(i) != null) {
                return true;
            }
        }
        return  false;
    }

    public void notifyActuatorOpened() {
        // After the listeners hear of the open, a pending run restarts from state 0 by sending C,
        // and the device's OK then drives notifyActuatorAck.
        for (int i = 0; i < this.actuatorListeners.size(); i++) {
            this.actuatorListeners.get(i).onActuatorOpened();
        }
        if (this.actuatorRunPending) {
            this.actuatorState = 0;
            initActuator(this.actuatorChannels);
        }
    }

    public void stopProlificListeners() {
        // stops all prolificPL2303 listeners
        Logging.WriteLog(LogEntryType.LOG, 2, "stopProlificPL2303Listeners", "RWSerial.stopProlificPL2303Listeners");
        // Stops and removes every reader. The emptied list is what lets startProlificListeners
        // build new ones.
        while (this.prolificIoManagers.size() > 0) {
            this.prolificIoManagers.get(0).stop();
            this.prolificIoManagers.remove(0);
        }
    }

    public void notifyActuatorPermissionDenied() {
        for (int i = 0; i < this.actuatorListeners.size(); i++) {
            this.actuatorListeners.get(i).onActuatorPermissionDenied();
        }
    }

    public void notifyActuatorPermissionGranted() {
        // With a run pending, the permission grant leads straight to openActuatorDevice,
        // continuing the sequence begun by runActuator or reconnectActuator.
        for (int i = 0; i < this.actuatorListeners.size(); i++) {
            this.actuatorListeners.get(i).onActuatorPermissionGranted();
        }
        if (this.actuatorRunPending) {
            openActuatorDevice();
        }
    }

    public void notifyActuatorReady() {
        for (int i = 0; i < this.actuatorListeners.size(); i++) {
            this.actuatorListeners.get(i).onActuatorReady();
        }
    }

    public void notifyGpsClosed() {
        for (int i = 0; i < this.gpsListeners.size(); i++){
            this.gpsListeners.get(i).onGpsDeviceClosed();
        }
    }

    public void notifyGpsError(String errorMsg) {
        for (int i = 0; i < this.gpsListeners.size(); i++) {
            this.gpsListeners.get(i).onGpsDeviceError(errorMsg);
        }
    }

    public void openActuatorDevice() {
        // Opens port 0 of actuatorDriver at 9600 baud, 8 data bits, 1 stop bit, parity 0 and DTR
        // on, restarts its reader and then calls notifyActuatorOpened. It relies on an earlier
        // requestActuatorPermission having set usbManager and actuatorDriver. A null connection
        // from openDevice is reported to the listeners as cannot_connect_to_device.
        synchronized (this.listenerLock) {
            //Determine if time between close and open was less than 500ms.
            long now = new Date().getTime();
            if (this.actuatorCloseTime > 0) {
                long diff = now - this.actuatorCloseTime;

                // A reopen within 500 ms of closing is postponed until 600 ms after the close; for
                // example, a close 200 ms ago gives a 400 ms wait. The timer then calls this
                // method again on its own thread, and by then the time check passes.
                if (diff < 500) {
                    // wait the difference
                    final Timer t = new Timer();
                    //Set the schedule function and rate
                    int Interval = (int) (600 - diff) ;
                    t.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       // Cancelling inside run ends the timer's thread once its
                                       // single retry has fired.
                                       t.cancel();
                                       openActuatorDevice();
                                   }

                               },
                    //Set how long before to start calling the TimerTask (in milliseconds)
                            Interval);

                    return;
                }
            }
            // Once we get perms, open the device.
            try {
                UsbDeviceConnection opened = this.usbManager.openDevice(this.actuatorDriver.getDevice());
                if (opened != null) {
                    this.actuatorPort = this.actuatorDriver.getPorts().get(0);

                    try {
                        this.baudRate = 9600;
                        this.actuatorPort.open(opened);
                        this.actuatorPort.setParameters(this.baudRate, 8, 1, 0);
                        this.actuatorPort.setDTR(true);
                    } catch (IOException e) {
                        // On a failed open, the port and the connection are released and
                        // actuatorPort is cleared, so later writes report a closed port.
                        releaseFailedPort(this.actuatorPort, opened);
                        this.actuatorPort = null;
                        Logging.WriteLog(LogEntryType.ERROR, 1, "openActuatorDevice", e.getMessage());
                        this.notifyActuatorError("Error: " + e.getMessage());
                        return;
                    }
                    Logging.WriteLog(LogEntryType.LOG, 2, "openActuatorDevice", "calling restartActuatorListener()");
                    this.restartActuatorListener();
                    Logging.WriteLog(LogEntryType.LOG, 2, "openActuatorDevice", "Serial port opened!");
                    this.notifyActuatorOpened();
                } else {
                    Logging.WriteLog(LogEntryType.ERROR, 1, "openActuatorDevice", "Cannot connect to the actuator device.");
                    this.notifyActuatorError("cannot_connect_to_device");
                }
            } catch (Exception ex) {
                this.notifyActuatorError("Error 2: " + ex.getMessage());
            }
        }
    }

    public void openGPSDevice() {
        // In prolific mode it opens all prolific ports, restarts their readers and tells the GPS
        // listeners, even if one port failed, because openProlificPorts returns true. Otherwise it
        // opens port 0 of gpsDriver at 4800 baud, 8 data bits, 1 stop bit, parity 0 and DTR on,
        // and restarts its reader before notifyGpsOpened.
        synchronized (this.listenerLock) {
            // Once we get perms, open the device.
            try {
                if (this.bGPSProlific) {
                    boolean success = this.openProlificPorts();
                    if (success) {
                        Logging.WriteLog(LogEntryType.LOG, 2, "openGpsDevice", "calling restartprolificPL2303Listeners");
                        this.restartProlificPL2303Listeners();
                        this.notifyGpsOpened();
                    }
                } else {
                    UsbDeviceConnection opened = this.usbManager.openDevice(this.gpsDriver.getDevice());
                    if (opened != null) {
                        this.gpsPort = this.gpsDriver.getPorts().get(0);

                        try {
                            this.baudRate = 4800;
                            this.gpsPort.open(opened);
                            this.gpsPort.setParameters(this.baudRate, 8, 1, 0);
                            this.gpsPort.setDTR(true);
                        } catch (IOException e) {
                            releaseFailedPort(this.gpsPort, opened);
                            this.gpsPort = null;
                            Logging.WriteLog(LogEntryType.ERROR, 1, "openGpsDevice", e.getMessage());
                            this.notifyGpsError("Err1: " + e.getMessage());
                            return;
                        }

                        Logging.WriteLog(LogEntryType.LOG, 3, "openGpsDevice", "Serial port opened!");

                        Logging.WriteLog(LogEntryType.LOG, 2, "openGpsDevice", "calling restartGpsListener");
                        restartGPSListener();

                        this.notifyGpsOpened();
                    } else {
                        Logging.WriteLog(LogEntryType.ERROR, 1, "openGpsDevice", "Cannot connect to the device.");
                        this.notifyGpsError("cannot_connect_to_device");
                    }
                }
            } catch (Exception ex) {
                this.notifyGpsError("openGpsDevice error:" + ex.getMessage());
            }
        }
    }

    /**
     * Shares openProlificPorts with scales and prolific-mode GPS, so it opens every known prolific
     * port and restarts all their readers. handleProlificData sorts the data by content, not by
     * which call opened the port.
     */
    public void openRFIDPort() {
        synchronized (this.listenerLock) {
            try {
                boolean success = this.openProlificPorts();
                if (success) {
                    Logging.WriteLog(LogEntryType.LOG, 2, "openRFIDPort", "calling restartprolificPL2303Listeners");
                    this.restartProlificPL2303Listeners();
                    this.notifyRfidOpened();
                }
            } catch (Exception ex) {
                this.notifyRfidError("openRFIDPort error:" + ex.getMessage());
            }
        }
    }

    /**
     * Performs the same shared open as openRFIDPort, but reports to the scales listeners.
     */
    public void openScalesPort() {
        synchronized (this.listenerLock) {
            try {
                boolean success = this.openProlificPorts();
                if (success) {
                    Logging.WriteLog(LogEntryType.LOG, 2, "openScalesPort", "calling restartprolificPL2303Listeners");
                    this.restartProlificPL2303Listeners();
                    this.notifyScalesOpened();
                }
            } catch (Exception ex) {
                this.notifyScalesError("openScalesPort error: " + ex.getMessage());
            }
        }
    }

    public void notifyGpsOpened() {
        for (int i = 0 ; i < this.gpsListeners.size(); i++) {
            this.gpsListeners.get(i).onGpsDeviceOpened();
        }
    }

    /**
     * parseGpsNmeaRecord calls this while holding gpsLock and passes the shared gpsLocation, so
     * listener code runs under that lock. notifyGpsLock is called the same way.
     */
    public void notifyGpsEvent(Location loc) {
        List<IGpsListener> listeners = listenersNow(this.gpsListeners);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onGpsEvent(loc);
        }
    }

    public void notifyGpsLock(String strMsg) {
        List<IGpsListener> listeners = listenersNow(this.gpsListeners);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onGpsLock(strMsg);
        }
    }

    /**
     * Repeats the last run only if both actuatorChannels and actuatorRunTime were set by an
     * earlier run. It restarts at state 0 with a new permission request.
     */
    public void reconnectActuator(){
        if (this.actuatorChannels != 0 && this.actuatorRunTime != 0) {
            this.actuatorRunPending = true;
            this.actuatorState = 0;
            requestActuatorPermission();
        }
    };

    public void removeActuatorListener(IActuatorListener listener) {
        // Matches by identity (==), whereas the add methods use equals. When nothing matches, the
        // actuator listeners receive a text notice. The GPS, RFID and scales remove methods work
        // the same way.
        synchronized (this.listenerLock) {
            int index = -1;
            for (int i = 0; i < this.actuatorListeners.size(); i++) {
                if (listener == this.actuatorListeners.get(i)) {
                    index = i;
                }
            }
            if (index > -1) {
                this.actuatorListeners.remove(index);
            }  else {
                this.notifyActuatorMessage("The specified listener was not found.");
            }
        }
    }

    public void removeGPSListener(IGpsListener listener) {
        synchronized (this.listenerLock) {
            int index = -1;
            for (int i = 0; i < this.gpsListeners.size(); i++) {
                if(listener == this.gpsListeners.get(i)) {
                    index = i;
                }
            }
            if (index > -1) {
                this.gpsListeners.remove(index);
            }  else {
                this.OnGpsDeviceMessage("The specified listener was not found.");
            }
        }
    }

    public void removeRFIDListener(IRFIDListener listener) {
        synchronized (this.listenerLock) {
            int index = -1;
            for (int i = 0; i < this.rfidListeners.size(); i++) {
                if (listener == this.rfidListeners.get(i)) {
                    index = i;
                }
            }
            if (index > -1) {
                this.rfidListeners.remove(index);
            }  else {
                this.OnRFIDMessage("The specified listener was not found.");
            }
        }
    }

    public void removeScalesListener(IScalesListener listener) {
        synchronized (this.listenerLock) {
            int index = -1;
            for (int i = 0; i < this.scalesListeners.size(); i++) {
                if (listener == this.scalesListeners.get(i)) {
                    index = i;
                }
            }
            if (index > -1) {
                this.scalesListeners.remove(index);
            } else {
                this.OnScalesMessage("The specified listener was not found.");
            }
        }
    }

    public void requestActuatorPermission() {
        // Probes for the single vendor and product ID pair in its table, using CdcAcmSerialDriver.
        // Each match becomes actuatorDriver, so with several matches the last one is used, and a
        // permission request is sent for each match. Finding no device is reported to the actuator
        // listeners as an error.
        synchronized (this.listenerLock) {
            try {
                if (this.usbManager == null) {
                    this.usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
                }

                ProbeTable customTable = new ProbeTable();
                customTable.addProduct(0x04d8, 0xfd92, CdcAcmSerialDriver.class);

                UsbSerialProber mHeitechProber = new UsbSerialProber(customTable);
                List<UsbSerialDriver> drivers = mHeitechProber.findAllDrivers(this.usbManager);

                if (!drivers.isEmpty()) {

                    for (UsbSerialDriver driver : drivers) {

                        UsbDevice device = driver.getDevice();

                        int vid = device.getVendorId();
                        int pid = device.getProductId();

                        if (vid == 0x04d8 && pid == 0xfd92) {
                            this.actuatorDriver = driver;

                            Logging.WriteLog(LogEntryType.LOG, 1, "requestActuatorPermission", "calling requestPermission for Heitech GPIO (Actuator) device");
                            this.usbReceiver.addPermissionRequest(device, appContext);
                        }
                    }

                } else {
                    Logging.WriteLog(LogEntryType.ERROR, 1, "requestActuatorPermission", "No actuator device found");
                    this.notifyActuatorError("No actuator device found");
                }
            } catch (Exception ex) {
                this.notifyActuatorError(ex.getMessage());
            }
        }
    }

    public void requestGPSPermission() {
        // In prolific mode it defers to requestProlificPermission, which does nothing while an
        // earlier probe is still recorded. Otherwise it probes its own ID pair with
        // CdcAcmSerialDriver and keeps the last match as gpsDriver.
        synchronized (this.listenerLock) {
            if (this.bGPSProlific) {
                this.requestProlificPermission();
            } else {

                try {
                    if (this.usbManager == null) {
                        this.usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
                    }

                    ProbeTable customTable = new ProbeTable();
                    customTable.addProduct(0x1546, 0x01a7, CdcAcmSerialDriver.class);

                    UsbSerialProber mGpsProber = new UsbSerialProber(customTable);
                    List<UsbSerialDriver> drivers = mGpsProber.findAllDrivers(this.usbManager);

                    if (!drivers.isEmpty()) {

                        for (UsbSerialDriver driver : drivers) {

                            UsbDevice device = driver.getDevice();

                            int vid = device.getVendorId();
                            int pid = device.getProductId();

                            if (vid == 0x1546 && pid == 0x01a7) {
                                this.gpsDriver = driver;

                                Logging.WriteLog(LogEntryType.LOG, 3, "requestGpsPermission", "calling requestPermission for GPS device");
                                this.usbReceiver.addPermissionRequest(device, appContext);
                            }
                        }

                    } else {
                        Logging.WriteLog(LogEntryType.ERROR, 3, "requestGpsPermission", "No GPS Device Found");
                        this.notifyGpsError("No GPS Device Found.");
                    }
                } catch (Exception ex) {
                    this.notifyGpsError(ex.getMessage());
                }
            }
        }
    }

    public void requestRFIDPermission() {
        synchronized (this.listenerLock) {
            // RFID and scales share the prolific probe, so after a close or a failed probe only
            // the first of these requests actually probes.
            requestProlificPermission();
        }
    }

    public void requestScalesPermission() {
        synchronized (this.listenerLock) {
            requestProlificPermission();
        }
    }

    public void restartGPSListener() {
        Logging.WriteLog(LogEntryType.LOG, 3, "restartGpsListener", "restartGpsListener called");
        this.stopGpsListener();
        this.startGpsListener();
    }

    public void restartProlificPL2303Listeners() {
        Logging.WriteLog(LogEntryType.LOG, 3, "restartProlificPL2303Listeners", "RWSerial.restartProlificPL2303Listeners");
        this.stopProlificListeners();
        this.startProlificListeners();
    }

    public void runActuator(int channels, int time){
        // Starts the whole sequence by storing the channels and time, resetting to state 0 and
        // requesting permission. Once notifyActuatorPermissionGranted runs, the port opens, the
        // open sends C, and the two OK replies send T and then report ready.
        this.actuatorRunPending = true;
        this.actuatorState = 0;
        this.actuatorChannels = channels;
        this.actuatorRunTime = time;
        this.requestActuatorPermission();
    };

    public void notifyGpsPermissionDenied() {
        for (int i = 0; i < this.gpsListeners.size(); i++) {
            this.gpsListeners.get(i).onGpsDevicePermissionDenied();
        }
    }

    public void setGPSFilter(float distanceMiles, long seconds) {
        // Only positive values are stored. Passing 0 for either leaves the earlier setting, so
        // neither filter can be switched off through this method.
        if (distanceMiles > (1.0e-10)) {
            this.gpsDistanceFilter =  distanceMiles;
            Logging.WriteLog(LogEntryType.LOG, 2, "setGpsFilter","Distance filter set to:" + distanceMiles + " Miles.");
        }
        if (seconds > 0) {
            this.gpsTimeFilter =  seconds;
            Logging.WriteLog(LogEntryType.LOG, 2, "setGpsFilter","Time filter set to: " + seconds + " Seconds.");
        }
    }

    public void setRFIDTagFilterRegEx(String regex) {
        synchronized (this.listenerLock) {
            Logging.WriteLog(LogEntryType.LOG, 3, "setRFIDTagFilterRegEx", "setRFIDTagFilterRegEx called: setting filter to:" + regex);
            // The pattern must match the whole tag, and an empty string turns the check off.
            this.rfidTagFilter = regex;
        }
    }

    public void setRFIDType(String rfidType) {
        synchronized (this.listenerLock) {
            // Only "zebra", ignoring case and surrounding spaces, selects ZEBRA; any other text
            // resets the type to UNKNOWN.
            if (rfidType.trim().toLowerCase().equals("zebra")) {
                Logging.WriteLog(LogEntryType.LOG, 3, "setRFIDType", "setRFIDType called: setting level to Zebra");
                this.rfidType = RFIDType.ZEBRA;
            } else {
                Logging.WriteLog(LogEntryType.LOG, 3, "setRFIDType", "setRFIDType called: setting level to Unknown");
                this.rfidType = RFIDType.UNKNOWN;
            }
        }
    }

    public void setScalesType(String scalesType) {
        synchronized (this.listenerLock) {
            // Matching ignores case and surrounding spaces. "vulcan" and "vulcan body" both select
            // VULCAN, and any other text resets to UNKNOWN, which restarts detection in
            // parseScalesLine. AIRWEIGH is chosen only here, since that detection never picks it.
            if (scalesType.trim().toLowerCase().equals("airweigh")){
                Logging.WriteLog(LogEntryType.LOG, 3, "setScalesType", "setScalesType called: setting level to Airweigh");
                this.scaleType = ScaleType.AIRWEIGH;
            } else if (scalesType.trim().toLowerCase().equals("loadman")) {
                Logging.WriteLog(LogEntryType.LOG, 3, "setScalesType", "setScalesType called: setting level to Loadman");
                this.scaleType = ScaleType.LOADMAN;
            } else if (scalesType.trim().toLowerCase().equals("vulcan")) {
                Logging.WriteLog(LogEntryType.LOG, 3, "setScalesType", "setScalesType called: setting level to Vulcan");
                this.scaleType = ScaleType.VULCAN;
            } else if (scalesType.trim().toLowerCase().equals("vulcan body")) {
                Logging.WriteLog(LogEntryType.LOG, 3, "setScalesType", "setScalesType called: setting level to Vulcan Body");
                this.scaleType = ScaleType.VULCAN;
            } else {
                Logging.WriteLog(LogEntryType.LOG, 3, "setScalesType", "setScalesType called: setting level to Unknown");
                this.scaleType = ScaleType.UNKNOWN;
            }
        }
    }

    public void startActuator(int time) {
        // Sends "T,<time>,0", for example "T,5,0" for 5. The argument is always written, but it
        // fills actuatorRunTime only when that field is 0.
        Logging.WriteLog(LogEntryType.LOG, 2, "startActuator", "startActuator called");
        if (this.actuatorRunTime == 0) {
            this.actuatorRunTime = time;
        }
        this.writeToActuatorPort("T," + Integer.toString(time)  + ",0\r\n");
    }

    public void stopActuator() {
        // changeActuatorChannels sends R before resending C, and the OK that follows is handled in
        // state 3.
        Logging.WriteLog(LogEntryType.LOG, 2, "stopActuator", "stopActuator called");
        this.writeToActuatorPort("R\r\n");
    }

    public void notifyGpsPermissionGranted() {
        for (int i = 0;i < this.gpsListeners.size(); i++) {
            this.gpsListeners.get(i).onGpsDevicePermissionGranted();
        }
    }

    public void notifyRfidClosed() {
        for (int i = 0; i < this.rfidListeners.size(); i++) {
            this.rfidListeners.get(i).onRFIDClosed();
        }
    }

    public void notifyRfidError(String errorMsg) {
        for (int i = 0; i < this.rfidListeners.size(); i++) {
            this.rfidListeners.get(i).onRFIDError(errorMsg);
        }
    }

    public void notifyRfidEvent(String tag) {
        List<IRFIDListener> listeners = listenersNow(this.rfidListeners);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRFIDEvent(tag);
        }
    }

    public void writeToActuatorPort(String data) {
        // data must end with a two-character terminator, because two characters are cut off for
        // the log and for the notice. Every caller passes a command ending in CR LF. A closed port
        // or a failed write is reported to the actuator listeners instead of being thrown.
        Logging.WriteLog(LogEntryType.LOG, 3, "writeToActuatorPort", "writeToActuatorPort called, writing: " + data.substring(0,data.length()-2));
        synchronized (this.listenerLock) {
            if (this.actuatorPort == null) {
                this.notifyActuatorError("Actuator port is closed.");
            } else {
                try {
                    byte[] buffer = data.getBytes();
                    this.actuatorPort.write(buffer, 1000);
                    this.notifyActuatorMessage("Wrote \"" + data.substring(0, data.length() - 2) + "\" to port.");
                } catch (Exception ex) {
                    Logging.WriteLog(LogEntryType.ERROR, 1, "writeToActuatorPort", ex.getMessage());
                    notifyActuatorError("Error writing to actuator port: " + ex.getMessage());
                }
            }
        }
    }


    public void notifyRfidOpened() {
        for (int i = 0; i < this.rfidListeners.size(); i++) {
            this.rfidListeners.get(i).onRFIDOpened();
        }
    }

    public void notifyRfidPermissionDenied() {
        for (int i = 0; i < this.rfidListeners.size(); i++) {
            this.rfidListeners.get(i).onRFIDPermissionDenied();
        }
    }

    public void notifyRfidPermissionGranted() {
        for (int i = 0; i < this.rfidListeners.size(); i++) {
            this.rfidListeners.get(i).onRFIDPermissionGranted();
        }
    }

    public static Context GetAppContext()
    {
        return RWSerialController.appContext;
    }


    /**
     * Clears the log file.
     */
    public static void clearLog() {
        Logging.ClearLogFile();
    }

    /**
     * The size of the log file.
     *
     * @return Log file size.
     */

    public static long getLogFileSize() {
        return Logging.getLogFileSize();
    }

    /**
     * Reads the log file.
     *
     * @param start - the line to start reading
     * @param numberOfLines - the number of lines to get
     * @param logLines - receives the lines read
     */
    public static void readLog(int start, int numberOfLines, List<String> logLines) {
        Logging.ReadLogFile(start, numberOfLines, logLines);
    }

    /**
     * Sets the name and location of the log file to use.
     *
     * @param value - the path name to the log file
     */
    public static void setLogFilePath(String value) {
        // The constructor calls this before initializeComm, so its first log lines already use the
        // given path.
        Logging.setLogFilePath(value);
    }

    /**
     * Sets the logging level
     * @param level logging level
     * @param listener to used to receive callback
     *                 for debug info
     */
    public static void setLoggingLevel(int level, ILogListener listener) {
        Logging.setLoggingLevel(level, listener);
    }

}
