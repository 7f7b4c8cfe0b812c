/*
 * Runs RFID reading as an Android service, holding the reader connection, read counters and
 * collected tag records in static fields that the read thread, reader listeners and bus handlers
 * all share. refreshConfiguration reads the settings, asks mWorkContainer to connect over
 * Bluetooth, and on success onConnectResult calls startAsyncRead, which starts a read task whose
 * result reaches onReadFinished on the main thread. Each newly seen tag becomes a TagRecord keyed
 * by its EPC. The record is enriched from the database, and an RFIDReadEvent is posted on the bus
 * once the lookups finish. A continuous read runs until something sets reading to false: a reader
 * exception, driving resuming, a settings change or onDestroy.
 */
package com.dalrolio.android.emobile.rfid;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.LocationDrivingEvent;
import com.dalrolio.android.emobile.event.RFIDReadEvent;
import com.dalrolio.android.emobile.event.SettingsChangedEvent;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.rfid.rfidreader.BluetoothService;
import com.dalrolio.android.emobile.rfid.rfidreader.TagRecord;
import com.dalrolio.android.emobile.rfid.util.LoggerUtil;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.RFIDUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.thingmagic.ReadExceptionListener;
import com.thingmagic.ReadListener;
import com.thingmagic.Reader;
import com.thingmagic.ReaderException;
import com.thingmagic.SimpleReadPlan;
import com.thingmagic.TagProtocol;
import com.thingmagic.TagReadData;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import unnamed.BaseReaderService;

@AndroidEntryPoint
public class ReaderService extends BaseReaderService {
    /**
     * Holds the connect and read subscriptions so disconnectReader can clear them and onDestroy
     * can dispose them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public WorkContainer mWorkContainer;

    @Inject
    public Bus mBus;

    // Common instances
    public static Reader reader;
    /**
     * Read mode taken from settings in refreshConfiguration and passed along with every
     * RFIDReadEvent.
     */
    public static RFIDMode mode;
    /**
     * Static copy of the bus, set by refreshConfiguration, so the static enrichment callbacks can
     * post events.
     */
    public static Bus eventBus;

    // RFID Reading
    public static int uniqueTagCount = 0;
    public static int totalReadCount = 0;
    public static long readStartTime = 0;
    public static long readEndTime = 0;
    /**
     * Volatile because the read loop polls it while listener callbacks and bus handlers on other
     * threads clear it.
     */
    public static volatile boolean reading = true;
    /**
     * True while readRfidTags is running; OnSettingsChanged waits on it before reconnecting.
     */
    private static volatile boolean readLoopActive = false;
    public static boolean exceptionOccur = false;
    public static Long duration;
    public static String exception = "";
    /**
     * EPCs already counted by populateTags; tagRecords holds every EPC seen in the current read.
     */
    public static ArrayList<String> reportedTags = new ArrayList<>();

    // TagListeners
    public static ReadExceptionListener exceptionListener = new TagReadExceptionReceiver();
    public static ReadListener readListener = new PrintListener();
    /**
     * Concurrent map because reader callbacks add records while populateTags iterates the keys.
     */
    public static Map<String, TagRecord> tagRecords = new ConcurrentHashMap<>();

    public ReaderService() {
    }

    /**
     * Resets the per-read state and restarts the clock, so counts and getReadRate start from this
     * call.
     */
    public static void clearTagRecords() {
        reportedTags.clear();
        tagRecords.clear();
        uniqueTagCount = 0;
        totalReadCount = 0;
        readStartTime = System.currentTimeMillis();
        setExceptionOccur(false);
    }

    /**
     * Looks up the record only when its account is zero or a negative other than -1; -1 marks "no
     * inventory item" and a positive value marks an account already resolved. The repository
     * answers through callbacks, so this returns before the record is filled.
     */
    public static void enrichRecord(TagRecord tagRecord) {
        int accNumber = tagRecord.getCustomerAccount();
        if (accNumber == -1 || accNumber > 0) {
            return;
        }

        CoreApplication coreApplication = CoreApplication.getsInstance();

        RouteStopRepository mRouteStopRepository = new RouteStopRepository(
                coreApplication.getExecutors(),
                coreApplication.getDatabase()
        );

        // Chained lookup: tag to inventory item, then the item's account to work headers. Either
        // way, exactly one RFIDReadEvent is posted for this record.
        mRouteStopRepository.getInventoryItemByRFIDTag(tagRecord.getEpcString(), inventoryItems -> {
            mapInventoryItem(tagRecord, inventoryItems);

            // Get WorkHeader if InventoryItem exists; the read is reported once the record is enriched.
            if (tagRecord.getCustomerAccount() != -1)
                mRouteStopRepository.getWorkHeaders(tagRecord.getCustomerAccount(), workHeaders -> {
                    mapWorkHeader(tagRecord, workHeaders);
                    getBus().post(new RFIDReadEvent(tagRecord, mode, 1));
                });
            else
                getBus().post(new RFIDReadEvent(tagRecord, mode, 1));
        });
    }

    /**
     * Copies the serial and account from the first inventory item. An empty list or a mapping
     * failure sets the account to -1, which stops the work-header lookup and later enrichment
     * attempts.
     */
    public static void mapInventoryItem(TagRecord tagRecord, List<InventoryItem> inventoryItems) {
        if (inventoryItems.size() > 0) {
            try {
                InventoryItem inventoryItem = inventoryItems.get(0);
                tagRecord.setContainerSerial(inventoryItem.serialNumber);
                tagRecord.setCustomerAccount(inventoryItem.accountNumber);
            } catch (Exception e) {
                LoggerUtil.error("ReaderService", "Exception while mapping inventory :", e);
                tagRecord.setCustomerAccount(-1);
            }
        } else {
            tagRecord.setCustomerAccount(-1);
        }
    }

    /**
     * Attaches only the first work header, as a WorkHeaderSelectedEvent; an empty list leaves the
     * record unchanged.
     */
    public static void mapWorkHeader(TagRecord tagRecord, List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            WorkHeader workHeader = workHeaders.get(0);
            WorkHeaderSelectedEvent event = new WorkHeaderSelectedEvent(workHeader, 0, false);
            tagRecord.setWorkHeaderSelectedEvent(event);
        }
    }

    /**
     * Runs on the main thread with the connect task's outcome. A failed connect drops the reader,
     * a successful connect starts continuous reading, and any other successful status is treated
     * as a disconnect.
     */
    private void onConnectResult(String connectionStatus, Boolean isConnected) throws Throwable {
        if (!isConnected) {
            if (connectionStatus.equalsIgnoreCase("Connect")) {
                Toaster.longToast("Failure: RFID Reader Connection");
                reader = null;
            }
        } else if (connectionStatus.equalsIgnoreCase("Connect")) {
            Toaster.longToast("Success: RFID Reader Connection");
            startAsyncRead();
        } else { // Disconnect
            Toaster.longToast("Success: RFID Reader Disconnect");
        }
    }

    /**
     * Wraps toggleReaderConnection in a Callable so the connect or disconnect runs only when the
     * Callable is invoked.
     */
    public static Callable<Boolean> connectBluetoothReaderService(String deviceInfo, String connectionStatus) {
        return () -> toggleReaderConnection(connectionStatus, deviceInfo);
    }

    /**
     * Any status other than "Connect" destroys the current reader. Failures are logged, never
     * rethrown, and return false; the known connection-failure messages only get a different log
     * line.
     */
    public static Boolean toggleReaderConnection(String connectionStatus, String deviceInfo) throws Exception {
        Boolean result = true;
        try {
            if (connectionStatus.equalsIgnoreCase("Connect")) {
                reader = ReaderConnect.connect(deviceInfo);
                LoggerUtil.debug("ReaderService", "Reader Connected");
            } else {
                reader.destroy();
                LoggerUtil.debug("ReaderService", "Reader Disconnected");
            }
        } catch (Exception e) {
            result = false;
            if (e.getMessage() != null && (e.getMessage().contains("Connection is not created")
                    || e.getMessage().contains("failed to connect")
                    || e.getMessage().contains("Bluetooth Connection lost"))) {
                LoggerUtil.error("ReaderService", "Failed to connect to RFID Reader", e);
            } else {
                LoggerUtil.error("ReaderService", "Exception while Connecting :", e);
            }
        }
        return result;
    }

    /**
     * Wraps readRfidTags in a Callable so the blocking read runs only when the Callable is
     * invoked.
     */
    public static Callable<Boolean> readRFID(String readType) {
        return () -> readRfidTags(readType);
    }

    /**
     * Returns true when an exception occurred, and onReadFinished then disconnects the reader.
     * "syncRead" performs one read with a 1000 ms timeout. Any other type reads continuously
     * through the listeners and blocks, polling every 100 ms, until reading is set to false.
     */
    public static Boolean readRfidTags(String readType) throws Exception {
        clearTagRecords();

        // Takes a local reference so the read and the cleanup use the same reader even if the
        // static field is replaced meanwhile.
        Reader r = reader;
        Long previousTime = System.currentTimeMillis();

        try {
            if (readType.equalsIgnoreCase("syncRead")) {
                readStartTime = System.currentTimeMillis();
                TagReadData[] tagReads = r.read(1000L);
                readEndTime = System.currentTimeMillis();
                for (TagReadData tagRead : tagReads) {
                    if (tagRead != null)
                        handleTagRead(tagRead, false);
                }
            } else {
                readLoopActive = true;
                setReading(true);
                r.addReadExceptionListener(exceptionListener);
                r.addReadListener(readListener);
                try {
                    r.startReading();
                    readStartTime = System.currentTimeMillis();
                    startReadLoop();
                    while (reading) {
                        Thread.sleep(100);
                    }

                    readEndTime = System.currentTimeMillis();
                    Log.i("ReaderService", "readRFID: RFID Read Status: " + isReading());
                } finally {
                    r.stopReading();
                    Log.i("ReaderService", "readRFID: Stopped RFID reading... ");
                    r.removeReadListener(readListener);
                    r.removeReadExceptionListener(exceptionListener);
                    Log.i("ReaderService", "readRFID: Removed listeners...");
                }
            }
        } catch (Exception e) {
            setException(e.getMessage());
            setExceptionOccur(true);
            LoggerUtil.error("ReaderService", "Exception while reading :", e);
        } finally {
            // Whole seconds, truncated; for example 2999 ms gives 2.
            Long timeTaken = System.currentTimeMillis() - previousTime;
            setDuration(timeTaken / 1000);
            readLoopActive = false;
        }
        return isExceptionOccur();
    }

    /**
     * A true result means the read failed, so the reader is disconnected. Otherwise the EPCs seen
     * so far are counted into reportedTags.
     */
    private void onReadFinished(Boolean result) throws Throwable {
        if (result) {
            disconnectReader();
        } else {
            Log.i("ReaderService", "readThread: Read rate: " + getReadRate());
            populateTags();
        }
    }

    public static boolean isExceptionOccur() {
        return exceptionOccur;
    }

    public static void setExceptionOccur(boolean exceptionOccur) {
        ReaderService.exceptionOccur = exceptionOccur;
    }

    public static String getException() {
        return exception;
    }

    public static void setException(String exception) {
        ReaderService.exception = exception;
    }

    /**
     * Polls the reading flag every 900 ms and returns once it is false; an interrupt is logged and
     * polling continues.
     */
    public static void waitWhileReading() {
        while (isReading()) try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            LoggerUtil.error("ReaderService", "Exception ", e);
        }
    }

    public static void setReading(boolean reading) {
        ReaderService.reading = reading;
    }

    public static boolean isReading() {
        return ReaderService.reading;
    }

    public static Long getDuration() {
        return duration;
    }

    public static void setDuration(Long duration) {
        ReaderService.duration = duration;
    }

    public static Bus getBus() { return eventBus; }

    public static void setBus(Bus bus) { eventBus = bus; }

    /**
     * Adds the tag's read count to the total. A repeated EPC only increases the existing record's
     * count. A new EPC gets a record that is enriched and then stored, so a second sighting before
     * enrichment finishes still finds it.
     */
    public static void handleTagRead(final TagReadData tagRead, final boolean waiting) {
        totalReadCount += tagRead.getReadCount();
        String epcString = tagRead.getTag().epcString();
        TagRecord existing = tagRecords.get(epcString);
        if (existing != null) {
            existing.readCount += tagRead.getReadCount();
        } else {
            try {
                final TagRecord tagRecord = new TagRecord();
                tagRecord.setEpcString(epcString);
                tagRecord.setReadCount(tagRead.getReadCount());
                enrichRecord(tagRecord);
                tagRecords.put(epcString, tagRecord);
            } catch (NullPointerException nullPointerException) {
                LoggerUtil.error("ReaderService", "TAG Read Failure. ", nullPointerException);
                Toaster.shortToast("Success: RFID Reader Connection");
            }
        }
    }

    /**
     * Starts a separate thread that only waits until reading stops; readRfidTags does its own
     * polling meanwhile.
     */
    public static void startReadLoop() {
        Thread read = new Thread(ReaderService::waitWhileReading);
        read.start(); // Start waitWhileReading()
    }

    public static void onTagRead(final TagReadData tagRead, final boolean waiting) {
        handleTagRead(tagRead, waiting);
    }

    /**
     * Selecting a work header starts a fresh tag collection.
     */
    @Subscribe
    public void onWorkHeaderSelectedEvent(WorkHeaderSelectedEvent event) {
        clearTagRecords();
    }

    /**
     * Stopping the vehicle starts a continuous read. Moving again stops a running read and
     * discards the tags collected so far.
     */
    @Subscribe
    public void OnLocationDrivingEvent(LocationDrivingEvent event) {
        try {
            if (event.hasStopped) {
                startAsyncRead();
            } else {
                if (isReading()) {
                    setReading(false);
                    clearTagRecords();
                }
            }
        } catch (NullPointerException ex) {
            LoggerUtil.error("ReaderService", "onLocationDrivingEvent() :", ex);
        }
    }

    /**
     * Stops any active read and waits for readRfidTags to finish its cleanup before reapplying the
     * settings, so the reader is not reconfigured mid-read.
     */
    @Subscribe
    public void OnSettingsChanged(SettingsChangedEvent event) {
        if (reader != null && isReading()) {
            setReading(false);
            while (readLoopActive) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            refreshConfiguration();
        } else
            refreshConfiguration();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LoggerUtil.setContext(getApplicationContext());
        refreshConfiguration();
    }

    /**
     * Returns elapsed seconds rather than reads per second: from the start to now while reading,
     * otherwise from the start to the end. For example, a start at 10000 ms and an end at 13500 ms
     * gives 3.
     */
    public final long getReadRate() {
        long currentTime = System.currentTimeMillis() - readStartTime;
        return (!isReading() ? readEndTime - readStartTime : currentTime) / 1000;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ReaderService", "Received start id " + startId + ": " + intent);
        return START_STICKY; // run until explicitly stopped.
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The connect result is delivered on the main thread to onConnectResult, and the subscription
     * is kept in disposables.
     */
    public final void connectBluetooth(String deviceInfo, String connectionStatus) {
        Disposable disposable = mWorkContainer.connectBluetoothReader(deviceInfo, connectionStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isConnected) -> onConnectResult(connectionStatus, isConnected));
        disposables.add(disposable);
    }

    /**
     * Clears rather than disposes the composite, so a later connect or read on this instance
     * still runs.
     */
    public final void disconnectReader() {
        if (reader != null) {
            reader.destroy();
        }
        reader = null;
        disposables.clear();
    }

    /**
     * Clearing the reading flag first lets any blocked readRfidTags leave its loop. Disposing the
     * composite also cancels any subscription added to it later.
     */
    @Override
    public void onDestroy() {
        Toaster.longToast("Success: RFID Reader Service is disconnected.");

            /* Disconnect the reader connections, if connected. */
        setReading(false);
        disposables.dispose();
        if (reader != null) {
            reader.destroy();
            reader = null;
        }

        unregisterBus();
        clearTagRecords();
        super.onDestroy();
    }

    /**
     * With RFID disabled, this only unregisters from the bus. Otherwise it connects when Bluetooth
     * is available and a device is stored, maps the configured mode, and registers with the bus.
     */
    public final void refreshConfiguration() {
        boolean isRFIDEnabled = RFIDUtils.getRFIDEnabled(this);
        if (!isRFIDEnabled) {
            unregisterBus();
            return;
        }

        //BT Settings
        BluetoothService bluetoothService = new BluetoothService();
        boolean checkBTStatus = bluetoothService.checkBTState(getApplicationContext());
        String address = RFIDUtils.getRFIDBluetoothDevice(this);
        if (checkBTStatus && address != null) {
            try {
                String[] bluetoothDeviceDetail = address.split(",");
                if (bluetoothDeviceDetail.length == 2) {
                    String readerUri = "tmr:///" + bluetoothDeviceDetail[1];
                    connectBluetooth(readerUri, "Connect");
                }
            } catch (Exception e) {
                LogUtil.e("ReaderService", "Exception while preparing connection :", e);
            }
        }

        // RFID Settings
        String cfgMode = "";
        try {
            cfgMode = RFIDUtils.getRFIDMode(this);
            // Unknown or empty values fall back to LOG; a null value throws inside the switch, is
            // caught below, and leaves the previous mode in place.
            switch (cfgMode) {
                case "RFID_READONLY":
                    mode = RFIDMode.LOG;
                    break;
                case "RFID_READASSIGN":
                    mode = RFIDMode.ASSIGN;
                    break;
                case "RFID_FULLTHROTTLE":
                    mode = RFIDMode.DYNAMIC;
                    break;
                default:
                    mode = RFIDMode.LOG;
                    break;
            }
        } catch (NullPointerException ex) {
            LoggerUtil.error("ReaderService", "mode is NULL.", ex);
        }

        // Unregisters before registering so each refresh starts from an unregistered state, then
        // publishes the bus for the static callbacks.
        if (mBus != null) {
            unregisterBus();
            mBus.register(this);
            setBus(mBus);
        }
    }

    /**
     * Swallows any exception from the bus, such as when this object is not currently registered.
     */
    public final void unregisterBus() {
        try {
            mBus.unregister(this);
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Adds each EPC not yet reported and keeps uniqueTagCount equal to the number of distinct
     * reported EPCs.
     */
    public final void populateTags() {
        try {
            for (String tag : tagRecords.keySet()) {
                if (!reportedTags.contains(tag)) {
                    reportedTags.add(tag);
                    uniqueTagCount = reportedTags.size();
                }
            }
        } catch (Exception ex) {
            LoggerUtil.error("ReaderService", "Exception while populating tags :", ex);
        }
    }

    /**
     * With no reader yet, refreshConfiguration tries to connect, and a successful connect comes
     * back here through onConnectResult. For the "M6e Micro" model the read plan is set to
     * antennas 1 and 2 with Gen2; a failure there is logged and the read still starts.
     */
    public final void startAsyncRead() {
        if (reader != null) {
            try {
                String model = (String) reader.paramGet("/reader/version/model");
                if (model.equalsIgnoreCase("M6e Micro")) {
                    SimpleReadPlan plan = new SimpleReadPlan(new int[]{1, 2}, TagProtocol.GEN2);
                    reader.paramSet("/reader/read/plan", plan);
                }
            } catch (ReaderException e) {
                LoggerUtil.error("ReaderService", "Reading failed.", e);
            }
            startReadTask("asyncRead");
        } else {
            refreshConfiguration();
        }
    }

    /**
     * The read result is delivered on the main thread to onReadFinished, and the subscription is
     * kept in disposables.
     */
    public final void startReadTask(String readType) {
        Disposable disposable = mWorkContainer.readRFID(readType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReadFinished);
        disposables.add(disposable);
    }

    /**
     * Forwards each non-null tag reported by the reader during a continuous read to handleTagRead.
     */
    public static class PrintListener implements ReadListener {
        private PrintListener() {
        }

        @Override
        public void tagRead(Reader r, final TagReadData tr) {
            if (tr != null) {
                onTagRead(tr, true);
            }
        }
    }

    /**
     * Ignores four benign reader conditions (no antennas, high return loss, full tag buffer, no
     * tags). Any other message is recorded and stops the read, so readRfidTags returns true.
     */
    public static class TagReadExceptionReceiver implements ReadExceptionListener {
        @Override
        public void tagReadException(Reader r, ReaderException re) {
            if ((re != null) && (re.getMessage() != null)) {
                if (!re.getMessage().equalsIgnoreCase("No connected antennas found")) {
                    if (!re.getMessage().contains("The module has detected high return loss")) {
                        if (!re.getMessage().contains("Tag ID buffer full")) {
                            if (!re.getMessage().contains("No tags found")) {
                                setException(re.getMessage());
                                setExceptionOccur(true);
                                setReading(false);
                            }
                        }
                    }
                }
            }
        }
    }
}
