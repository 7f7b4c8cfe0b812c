/*
 * Checks the USB serial log screen against the log file that the serial service writes. The
 * service is started through its helper, and its start intent is then run through a Robolectric
 * service controller. The test opens the log screen, raises the detail level and feeds one
 * actuator line to the serial controller's listener. It then checks that the parsed line is read
 * back from the file, and that clear empties both the view and the file.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrolio.android.emobile.usb.UsbRWSerialService;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The USB serial log screen over the log file of the serial service that BaseActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class UsbLoggingActivityTest {

    @Test
    public void detailLevelShowsTheControllersLinesAndClearEmptiesTheLog() {
        Application app = RuntimeEnvironment.getApplication();
        UsbRWSerialServiceHelper.startService(app, 0, app.getExternalFilesDir(null).toString());
        Intent started = shadowOf(app).getNextStartedService();
        // The helper can start other services before the serial one, so intents are skipped until
        // the serial service's own intent comes up.
        while (!UsbRWSerialService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        ServiceController<UsbRWSerialService> service = Robolectric.buildService(UsbRWSerialService.class, started)
                .create().startCommand(0, 1);
        UsbLoggingActivity log = Robolectric.buildActivity(UsbLoggingActivity.class).setup().get();

        log.levelSpinner.setSelection(3);
        // Runs the spinner's selection callback on the main looper, so the new level is in force
        // before the data arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // A line from the actuator board.
        UsbRWSerialServiceHelper.mSerialController.actuatorListener.onNewData("I,1,0,0\r\n".getBytes(StandardCharsets.US_ASCII));
        // Live, then back to the file from its start.
        log.sourceButton.performClick();
        // The second click leaves live mode and rereads the file from its start, which is how the
        // line the service just logged reaches logText.
        log.sourceButton.performClick();
        assertTrue(log.logText.getText().toString().contains("[ParseActuatorPacketBytes] Sending Channel 1 ON"));

        log.clearButton.performClick();
        assertEquals("", log.logText.getText().toString());
        // Clear truncates the service's log file as well as emptying the view.
        assertEquals(0, UsbRWSerialService.getLogFileSize());
        // The service is destroyed here, at the end of the test.
        service.destroy();
    }
}
