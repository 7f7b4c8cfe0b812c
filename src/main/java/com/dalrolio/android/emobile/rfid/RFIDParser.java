/*
 * Base IOIO looper for a serial RFID reader. Subclasses open mUart on RX_PIN and TX_PIN in setup,
 * keep its streams in mUartIn and mUartOut, and read them in loop. close then releases the
 * streams, the UART and the board connection, in that order. mBus carries reader results to
 * listeners, and mRandom is seeded from the clock so subclasses can add timing jitter.
 */
package com.dalrolio.android.emobile.rfid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalrolio.android.emobile.util.LogUtil;
import com.squareup.otto.Bus;

import ioio.lib.api.Uart;
import ioio.lib.api.exception.ConnectionLostException;
import ioio.lib.util.BaseIOIOLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public abstract class RFIDParser extends BaseIOIOLooper
{
	public enum Parser
	{
		None,
		Intermec
	}

	protected Uart mUart;
	protected InputStream mUartIn;
	protected OutputStream mUartOut;

	protected boolean mIsDiagEnabled = false;
	protected Random mRandom = new Random(System.currentTimeMillis());

	// IOIO pins used for the reader's UART
	protected static final int RX_PIN = 4;
	protected static final int TX_PIN = 3;

    protected Context mContext;
    public Bus mBus;

	public RFIDParser(Activity context, Bus bus)
	{
        mContext = context;
		mBus = bus;
		Log.i("RFIDParser", "RFIDParser initialized");
	}

	public void close()
	{
		try 
		{
            // Each stream is nulled after closing so a repeated close skips it; an IOException
            // from the input stream jumps past closing the output stream.
            if (mUartIn != null) {
                mUartIn.close();
                mUartIn = null;
            }

            if (mUartOut != null) {
                mUartOut.close();
                mUartOut = null;
            }
		} 
		catch (IOException e) { LogUtil.e("RFIDParser", e); }
        if (mUart != null)
        {
            mUart.close();
            mUart = null;
        }
        // A NullPointerException from an unset ioio_ is ignored so close can still finish before
        // any connection exists.
        try { ioio_.disconnect(); } catch (NullPointerException ex) {}
        try { super.finalize(); } catch (Throwable ex) {}
	}

	@Override
	public abstract void loop() throws ConnectionLostException;

	@Override
	public abstract void setup() throws ConnectionLostException;
}
