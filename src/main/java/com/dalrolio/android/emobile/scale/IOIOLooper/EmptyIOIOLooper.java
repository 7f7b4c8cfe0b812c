/*
 * A looper for a scale that opens no UART, so each loop only calls the empty connection check.
 */
package com.dalrolio.android.emobile.scale.IOIOLooper;

import ioio.lib.api.exception.ConnectionLostException;

/**
 * Empty IOIOLooper
 */
public class EmptyIOIOLooper extends ScaleIOIOLooper {

	@Override
	public void setup() throws ConnectionLostException {

	}

	@Override
	public void loop() throws ConnectionLostException {
		checkConnection();
	}
}
