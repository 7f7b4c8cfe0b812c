package com.dalrolio.android.emobile.scale.BluetoothLooper;

import android.app.Application;

import com.dalrolio.android.emobile.scale.Parser.ScaleDataParser;
import com.squareup.otto.Bus;

/**
 * A Bluetooth scale's parser and the bus its weights go to, as LooperHelper.BuildNewBluetoothLooper
 * pairs them; BluetoothScaleService reads the socket itself.
 */
public class BluetoothLooper {

    public final Application app;
    public final ScaleDataParser parser;
    public final Bus bus;

    public BluetoothLooper(Application app, ScaleDataParser parser, Bus bus) {
        this.app = app;
        this.parser = parser;
        this.bus = bus;
    }
}
