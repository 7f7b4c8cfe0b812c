/*
 * A no-op reader parser: setup opens no UART and loop returns at once, so nothing is read or
 * posted to the bus.
 */
package com.dalrolio.android.emobile.rfid;

import android.app.Activity;

import com.squareup.otto.Bus;

import ioio.lib.api.exception.ConnectionLostException;

public class EmptyRFIDParser extends RFIDParser
{
	public EmptyRFIDParser(Activity activity, Bus bus)
	{
		super(activity, bus);
	}

	@Override
	public void setup() throws ConnectionLostException {}

	@Override
	public void loop() throws ConnectionLostException {}
}
