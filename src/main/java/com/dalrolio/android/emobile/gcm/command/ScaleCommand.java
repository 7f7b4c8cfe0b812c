/*
 * Maps a scale code to scale settings. Each ENABLE_ code turns scales on and selects its parser,
 * while DISABLE_SCALES only turns them off.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.content.Context;

import com.dalrolio.android.emobile.scale.ScaleType;
import com.dalrolio.android.emobile.util.ScaleUtils;

public class ScaleCommand extends GCMCommand {

    @Override
    public void execute(Context context, String message, String code) {
        // A null code is ignored.
        if (code == null)
            return;

        // Matching is exact and case-sensitive, and unknown codes change nothing.
        if (code.equals("ENABLE_AIRWEIGH")) {
            ScaleUtils.setScaleEnabled(context, true);
            ScaleUtils.setScaleParser(context, ScaleType.AirWeigh);
        } else if (code.equals("ENABLE_LABRIE")) {
            ScaleUtils.setScaleEnabled(context, true);
            ScaleUtils.setScaleParser(context, ScaleType.Labrie);
        } else if (code.equals("ENABLE_LOADMAN")) {
            ScaleUtils.setScaleEnabled(context, true);
            ScaleUtils.setScaleParser(context, ScaleType.Loadman);
        } else if (code.equals("ENABLE_VULCAN")) {
            ScaleUtils.setScaleEnabled(context, true);
            ScaleUtils.setScaleParser(context, ScaleType.Vulcan);
        } else if (code.equals("ENABLE_DIGISENS")) {
            ScaleUtils.setScaleEnabled(context, true);
            ScaleUtils.setScaleParser(context, ScaleType.DigiSens);
        } else if (code.equals("DISABLE_SCALES")) {
            // The previously selected parser is left in place when scales are disabled.
            ScaleUtils.setScaleEnabled(context, false);
        }
    }
}
