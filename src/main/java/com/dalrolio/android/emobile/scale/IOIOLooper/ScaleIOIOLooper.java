/*
 * Base for IOIO loopers that read a scale over a UART. A subclass's setup must open mUart and
 * mUartIn before loop runs. loop hands that stream, the static parser and the bus to
 * LooperHelper.ReadStream, then sleeps 500 ms before the next read. close releases the stream, the
 * UART and the board connection in that order, logging or swallowing errors. Because the parser
 * field is static, every looper shares the parser assigned last.
 */
package com.dalrolio.android.emobile.scale.IOIOLooper;

import com.dalrolio.android.emobile.scale.LooperHelper;
import com.dalrolio.android.emobile.scale.Parser.ScaleDataParser;
import com.dalrolio.android.emobile.scale.ScaleType;
import com.dalrolio.android.emobile.util.LogUtil;
import com.squareup.otto.Bus;

import ioio.lib.api.Uart;
import ioio.lib.api.exception.ConnectionLostException;
import ioio.lib.util.BaseIOIOLooper;

import java.io.IOException;
import java.io.InputStream;

public abstract class ScaleIOIOLooper extends BaseIOIOLooper {

    protected final static int RX_PIN = 4;
    protected final static int TX_PIN = -1;

    protected Uart mUart;
    protected InputStream mUartIn;
    public Bus mBus;
    protected static ScaleDataParser mParser;

    public void checkConnection() throws ConnectionLostException {
    }

    /**
     * Closes the stream before the UART, then disconnects the board and waits for it; errors along
     * the way are logged or ignored.
     */
    public void close() {
        try {
            if (mUartIn != null) {
                mUartIn.close();
                mUartIn = null;
            }
        } catch(IOException e) {
            LogUtil.e("ScaleIOIOLooper", e);
        }

        if (mUart != null) {
            mUart.close();
            mUart = null;
        }

        try {
            // waitForDisconnect blocks until the link to the board is down, so close can hold its
            // caller for that long.
            ioio_.disconnect();
            ioio_.waitForDisconnect();
        } catch (Exception e) {
        }

        try {
            super.finalize();
        } catch (Throwable throwable) {
        }
    }

    public ScaleType getCurrentType() {
        return LooperHelper.getCurrentType(mParser);
    }

    @Override
    public abstract void setup() throws ConnectionLostException;

    @Override
    public void loop() throws ConnectionLostException {
        try {
            LooperHelper.ReadStream(mUartIn, mParser, mBus);
        } catch (IOException e) {
            // An IOException from the stream leaves loop as the only checked exception its
            // signature allows.
            throw new ConnectionLostException(e);
        }

        try {
            // The 500 ms pause caps reads at about two per second, and an interrupt only ends the
            // pause early.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            //ignore
        }
    }
}
