// Stand-in for the ThingMagic Mercury API's Reader (vendor jar, not served): an RFID reader device, named by a
// "tmr://" URI. No device can be had here: the tags it reads are the ones a run or test feeds it with feed(), and
// each fed tag is read once, by a timed read or by continuous reading; an error fed with feedError() ends a timed
// read with that error, or goes to the exception listeners of continuous reading.
package com.thingmagic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Reader {
    static final String MODEL = "/reader/version/model";

    private final String uri;
    private final Map<String, Object> params = new ConcurrentHashMap<>();
    private final BlockingQueue<Object> inRange = new LinkedBlockingQueue<>();
    private final List<ReadListener> readListeners = new CopyOnWriteArrayList<>();
    private final List<ReadExceptionListener> exceptionListeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;
    private volatile Thread readingThread;

    private Reader(String uri) {
        this.uri = uri;
        params.put(MODEL, "Stand-in");
    }

    public static Reader create(String uri) throws ReaderException {
        if (uri == null || !uri.startsWith("tmr://")) {
            throw new ReaderException("Unsupported reader URI: " + uri);
        }
        return new Reader(uri);
    }

    public void connect() throws ReaderException {
        connected = true;
    }

    /** Puts tags in front of the antennas: the next reads report each of them once (runs and tests only). */
    public void feed(TagReadData... tags) {
        for (TagReadData tag : tags) {
            inRange.add(tag);
        }
    }

    /** Makes the next read meet this error (runs and tests only). */
    public void feedError(ReaderException error) {
        inRange.add(error);
    }

    /** Reads for the given time and returns every tag seen in it. */
    public TagReadData[] read(long timeout) throws ReaderException {
        checkConnected();
        List<TagReadData> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + timeout;
        try {
            for (long left = timeout; left > 0; left = end - System.currentTimeMillis()) {
                Object next = inRange.poll(left, TimeUnit.MILLISECONDS);
                if (next instanceof ReaderException) {
                    throw (ReaderException) next;
                } else if (next != null) {
                    seen.add((TagReadData) next);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return seen.toArray(new TagReadData[0]);
    }

    public void addReadListener(ReadListener listener) {
        readListeners.add(listener);
    }

    public void removeReadListener(ReadListener listener) {
        readListeners.remove(listener);
    }

    public void addReadExceptionListener(ReadExceptionListener listener) {
        exceptionListeners.add(listener);
    }

    public void removeReadExceptionListener(ReadExceptionListener listener) {
        exceptionListeners.remove(listener);
    }

    /** Starts continuous reading: each tag seen goes to the read listeners until stopReading. */
    public synchronized void startReading() throws ReaderException {
        checkConnected();
        if (readingThread != null) {
            return;
        }
        Thread thread = new Thread(this::readContinuously, "Reader " + uri);
        readingThread = thread;
        thread.start();
    }

    public synchronized void stopReading() {
        Thread thread = readingThread;
        readingThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void readContinuously() {
        while (readingThread == Thread.currentThread()) {
            try {
                Object next = inRange.poll(100, TimeUnit.MILLISECONDS);
                if (next instanceof ReaderException) {
                    for (ReadExceptionListener listener : exceptionListeners) {
                        listener.tagReadException(this, (ReaderException) next);
                    }
                } else if (next != null) {
                    for (ReadListener listener : readListeners) {
                        listener.tagRead(this, (TagReadData) next);
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public Object paramGet(String key) throws ReaderException {
        checkConnected();
        Object value = params.get(key);
        if (value == null) {
            throw new ReaderException("Unknown parameter " + key);
        }
        return value;
    }

    public void paramSet(String key, Object value) throws ReaderException {
        checkConnected();
        params.put(key, value);
    }

    /** Stops reading and closes the connection. */
    public void destroy() {
        stopReading();
        connected = false;
    }

    private void checkConnected() throws ReaderException {
        if (!connected) {
            throw new ReaderException("Reader is not connected");
        }
    }
}
