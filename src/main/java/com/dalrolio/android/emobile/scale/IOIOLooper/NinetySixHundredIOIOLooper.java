/*
 * Reads a scale at 9600 baud with no parity and one stop bit. setup opens the UART on RX pin 4 and
 * keeps its input stream. The inherited loop then passes that stream to LooperHelper with the
 * injected parser and bus.
 */
package com.dalrolio.android.emobile.scale.IOIOLooper;

import android.app.Application;

import com.dalrolio.android.emobile.scale.Parser.ScaleDataParser;
import com.squareup.otto.Bus;

import ioio.lib.api.Uart;
import ioio.lib.api.exception.ConnectionLostException;

import javax.inject.Inject;

public class NinetySixHundredIOIOLooper extends ScaleIOIOLooper {

    public static final Uart.Parity parity = Uart.Parity.NONE;
    public static final Uart.StopBits stopBits = Uart.StopBits.ONE;

    @Inject
    public NinetySixHundredIOIOLooper(Application app, ScaleDataParser parser, Bus bus) {
        // mParser is static in the base class, so the parser given to the most recently built
        // looper is the one that every looper reads with.
        mParser = parser;
        mBus = bus;
    }

    @Override
    public void setup() throws ConnectionLostException {
        mUart = ioio_.openUart(RX_PIN, TX_PIN, 9600, parity, stopBits);
        mUartIn = mUart.getInputStream();
    }
}
