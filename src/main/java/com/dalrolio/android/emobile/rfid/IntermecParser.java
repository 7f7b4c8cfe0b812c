package com.dalrolio.android.emobile.rfid;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dalrolio.android.emobile.event.RFIDEvent;
import com.dalrolio.android.emobile.scale.ScaleFragment;
import com.dalrolio.android.emobile.util.EquipmentUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.RFIDUtils;
import com.squareup.otto.Bus;

import ioio.lib.api.Uart;
import ioio.lib.api.exception.ConnectionLostException;

import java.io.IOException;

public class IntermecParser extends RFIDParser
{
	// Time and content of the last tag seen, plus unprocessed reader output
	public long lastTagTime;
	public String pendingData = "";
	public String lastTag;

	// Serial settings for the Intermec reader
	public static final Uart.Parity PARITY = Uart.Parity.NONE;

	public static final Uart.StopBits STOP_BITS = Uart.StopBits.ONE;

	/**
	 * Create a new looper
	 * @param fragment
	 * @param bus
	 */
	public static IntermecParser NewLooper(ScaleFragment fragment, Bus bus)
	{
		IntermecParser parser = new IntermecParser(fragment.getActivity(), bus);
		parser.mIsDiagEnabled = RFIDUtils.getDiagnosticsEnabled(fragment.getActivity());
		// Starting the clock at creation means a tag seen in the first 1500 ms is only remembered,
		// not dispatched.
		parser.lastTagTime = System.currentTimeMillis();
		return parser;
	}

	public IntermecParser(Activity activity, Bus bus)
	{
		super(activity, bus);
	}

	/**
	 * Sleep between polls of the reader, with a small random jitter.
	 * 	The delay is longer after a tag report has been handled.
	 * @param hasData
	 */
	public final void pollDelay(boolean hasData)
	{
		//Polling speed.
		int pollTime = hasData ? 1500 : 700;
		try
		{
			// Sleeps 700 to 1199 ms when idle, 1500 to 1999 ms after data.
			Thread.sleep(pollTime + mRandom.nextInt(500));
		} catch (InterruptedException e)
		{
			LogUtil.e("IntermecParser", e);
		}
	}

	/*
	 * Turn off the polling for the Intermec reader and close the connection
	 * (non-Javadoc)
	 * @see com.dalrolio.android.emobile.rfid.RFIDParser#close()
	 */
	@Override
	public void close()
	{
		try {
			// Reports and reading are turned off before super.close() closes the streams.
			mUartOut.write("READ REPORT=NO\r\n".getBytes());
			mUartOut.write("READ STOP\r\n".getBytes());
		} catch (Exception ex){ LogUtil.e("IntermecParser",ex); }
		super.close();
	}

	@Override
	public void loop() throws ConnectionLostException
	{
		int bytesRead = 0;
		try
		{
			bytesRead = mUartIn.available();
			boolean hasData = false;
			Log.i("IntermecParser", "loop found bytes: " + String.valueOf(bytesRead));
			if (bytesRead == 0)
			{
				mUartOut.write("\r\n".getBytes());
				pollDelay(hasData);
				return;
			}

			byte[] uartData = new byte[bytesRead];
			bytesRead = mUartIn.read(uartData, 0, bytesRead);
			String value = new String(uartData, "UTF8");
			Log.i("IntermecParser", "looper read: " + String.valueOf(bytesRead) + " bytes");
			Log.i("IntermecParser", value);
			// Prompts are stripped and text is kept across reads until a tag event marker appears.
			pendingData = pendingData + value.replace("OK>\r\n", "");
			if (!pendingData.contains("EVT:TAG "))
			{
				pollDelay(hasData);
				return;
			}
			// The text before the first marker is also an element; the filters below drop empty or
			// status-only pieces.
			// A last report with no line end yet is kept for the next read.
			int lastMarker = pendingData.lastIndexOf("EVT:TAG ");
			String carry = "";
			if (pendingData.indexOf("\r\n", lastMarker) < 0)
			{
				carry = pendingData.substring(lastMarker);
				pendingData = pendingData.substring(0, lastMarker);
			}
			String[] indMatches = pendingData.split("EVT:TAG ");
			pendingData = carry;
			mUartOut.write("READ POLL\r\n".getBytes());
			for(String tag : indMatches)
			{
				Log.i("IntermecParser", "tag: " + tag);
				long timeDiff = System.currentTimeMillis();
				// A new tag is dispatched only if it differs from the last one and more than 1500
				// ms have passed since the last tag time.
				if (!TextUtils.isEmpty(tag) &&
					!tag.contains("ERR\r\n") &&
					!tag.contains("NOTAG\r\n") &&
					!tag.contains("OK>\r\n") &&
					!tag.equals("\r\n") &&
					!tag.equals(lastTag) &&
					timeDiff - lastTagTime > 1500)
				{
					lastTag = tag;
					lastTagTime = System.currentTimeMillis();
					Log.i("IntermecParser", "found a new tag, dispatch lookup process");
					EquipmentUtils.lookupRFIDTag(mBus, new RFIDEvent(tag.replace("\r\n", "")));
				}
				else if (tag.equals(lastTag))
				{
					// The same tag is dispatched again only after more than 2300 ms; otherwise its
					// time is refreshed, so a tag held in range keeps pushing its next report out.
					if (timeDiff - lastTagTime > 2300)
					{
						Log.i("IntermecParser", "second sighting after " + (timeDiff - lastTagTime) + "ms, dispatch lookup process");
						lastTagTime = timeDiff;
						EquipmentUtils.lookupRFIDTag(mBus, new RFIDEvent(tag.replace("\r\n", "")));
					} else {
						lastTagTime = timeDiff;
					}
				}
				else if (!TextUtils.isEmpty(tag) && !tag.equals("\r\n") && (timeDiff - lastTagTime) < 2001)
				{
					lastTag = tag;
				}
			}
		}
		catch (Exception ex) 
		{
			// Every exception, including ConnectionLostException, is only logged here, and the
			// loop then sleeps as after data.
			LogUtil.e("IntermecParser", new Exception("Intermec IF2 Parsing Exception -" + ex.toString()));
		}
		pollDelay(true);
	}

	@Override
	public void setup() throws ConnectionLostException
	{
		// 115200 baud, no parity, one stop bit, RX on pin 4, TX on pin 3.
		mUart = ioio_.openUart(RX_PIN, TX_PIN, 115200, PARITY, STOP_BITS);
		Log.i("IntermecParser", "Opening UART");
		mUartIn = mUart.getInputStream();
		mUartOut = mUart.getOutputStream();
		try
		{
			mUartOut.write("\r\n".getBytes());
			mUartOut.write("ATTRIBUTE RPTTIMEOUT=500\r\n".getBytes());
			mUartOut.write("READ REPORT=EVENT\r\n".getBytes());
			mUartOut.flush();
		} catch (IOException ex) {
			LogUtil.e("IntermecParser", ex);
		}
	}
}
