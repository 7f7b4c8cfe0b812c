/*
 * Maps the stored scale type to a parser for one of five scale models, and from it to a Bluetooth
 * or IOIO looper. Also reads pending stream bytes, parses a weight and posts it on the Otto bus.
 * Each builder reads the type through ScaleUtils.getScaleParser at call time, so it reflects the
 * current settings. None or any unlisted type yields null, which IOIOScaleService treats as no
 * valid scale config.
 */
package com.dalrolio.android.emobile.scale;

import android.app.Application;

import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;
import com.dalrolio.android.emobile.scale.BluetoothLooper.BluetoothLooper;
import com.dalrolio.android.emobile.scale.IOIOLooper.NinetySixHundredIOIOLooper;
import com.dalrolio.android.emobile.scale.IOIOLooper.ScaleIOIOLooper;
import com.dalrolio.android.emobile.scale.Parser.AirWeighDataParser;
import com.dalrolio.android.emobile.scale.Parser.DigiSensDataParser;
import com.dalrolio.android.emobile.scale.Parser.DigiSensException;
import com.dalrolio.android.emobile.scale.Parser.LabrieDataParser;
import com.dalrolio.android.emobile.scale.Parser.LabrieErrorException;
import com.dalrolio.android.emobile.scale.Parser.LoadmanDataParser;
import com.dalrolio.android.emobile.scale.Parser.ParserException;
import com.dalrolio.android.emobile.scale.Parser.ScaleDataParser;
import com.dalrolio.android.emobile.scale.Parser.VulcanDataParser;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.io.InputStream;

public class LooperHelper{

    private static final String TAG = "LooperHelper";

    /**
     * Returns a BluetoothLooper wrapping a new parser for the configured type and posting on the
     * given bus; null for None.
     */
    public static BluetoothLooper BuildNewBluetoothLooper(Application app, Bus mBus){
        ScaleType scaleType = ScaleUtils.getScaleParser(app);

        switch (scaleType) {
            case AirWeigh:
                return new BluetoothLooper(app, new AirWeighDataParser(), mBus);
            case Labrie:
                return new BluetoothLooper(app, new LabrieDataParser(), mBus);
            case Vulcan:
                return new BluetoothLooper(app, new VulcanDataParser(), mBus);
            case Loadman:
                return new BluetoothLooper(app, new LoadmanDataParser(), mBus);
            case DigiSens:
                return new BluetoothLooper(app, new DigiSensDataParser(), mBus);
            default:
                return null;
        }
    }

    /**
     * Same mapping as BuildNewBluetoothLooper, but each type gets a NinetySixHundredIOIOLooper;
     * IOIOScaleService stops itself when this returns null.
     */
    public static ScaleIOIOLooper BuildNewIOIOLooper(Application app, Bus mBus){
        ScaleType scaleType = ScaleUtils.getScaleParser(app);

        switch (scaleType) {
            case AirWeigh:
                return new NinetySixHundredIOIOLooper(app, new AirWeighDataParser(), mBus);
            case Labrie:
                return new NinetySixHundredIOIOLooper(app, new LabrieDataParser(), mBus);
            case Vulcan:
                return new NinetySixHundredIOIOLooper(app, new VulcanDataParser(), mBus);
            case Loadman:
                return new NinetySixHundredIOIOLooper(app, new LoadmanDataParser(), mBus);
            case DigiSens:
                return new NinetySixHundredIOIOLooper(app, new DigiSensDataParser(), mBus);
            default:
                return null;
        }
    }

    /**
     * Returns only a new parser for the configured type, or null for None.
     */
    public static ScaleDataParser BuildNewParser(Application app){
        ScaleType scaleType = ScaleUtils.getScaleParser(app);
        switch (scaleType) {
            case AirWeigh:
                return new AirWeighDataParser();
            case Labrie:
                return new LabrieDataParser();
            case Vulcan:
                return new VulcanDataParser();
            case Loadman:
                return new LoadmanDataParser();
            case DigiSens:
                return new DigiSensDataParser();
            default:
                return null;
        }
    }

    /**
     * Reads the bytes available() reports in a single read and hands them to the parser. It posts
     * the result as a ScaleWeightEvent with false as the second argument. It returns without
     * reading or posting when available() reports 0.
     */
    public static void ReadStream(InputStream stream, ScaleDataParser parser, Bus mBus) throws IOException {

        try {
            int bytesAvailable = stream.available();
            if (bytesAvailable == 0){
                return;
            }

            byte[] tempStreamBuffer = new byte[bytesAvailable];
            stream.read(tempStreamBuffer, 0, bytesAvailable);

            // weightInt stays 0 when the parser throws one of the caught exceptions, and 0 passes
            // the >= 0 check, so a zero weight is posted then; a negative parse result is not
            // posted.
            int weightInt = 0;
            try {
                weightInt = parser.parseStream(tempStreamBuffer);
            } catch (LabrieErrorException e) {
                LogUtil.e(TAG, "Error Labrie scale:" + e.getMessage());
            } catch (DigiSensException e) {
                LogUtil.e(TAG, "Error DigiSens scale:" + e.getMessage());
            } catch (ParserException e)
            {
                LogUtil.e(TAG, "Parse error scale:" + e.getMessage());
            }
            if (weightInt >= 0) {
                mBus.post(new ScaleWeightEvent(weightInt, false));
            }
        }
        catch (IOException ie){
            LogUtil.e(TAG, "Bluetooth socket disconnected.  " + ie.getMessage());
        }
        catch (NullPointerException e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * A null parser maps to ScaleType.None; otherwise the parser reports its own type.
     */
    public static ScaleType getCurrentType(ScaleDataParser parser) {
        if (parser != null) {
            return parser.getScaleType();
        } else {
            return ScaleType.None;
        }
    }
}
