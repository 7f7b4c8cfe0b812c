package com.dalrolio.android.emobile.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.launchdarkly.sdk.android.LDClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Assumptive service is switched by the LaunchDarkly flag eMobile.AssumptiveService, read through the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AssumptiveServiceUtilsTest {
    @After
    public void clearFlags() {
        LDClient.clearFlags();
    }

    @Test
    public void driverChoiceCountsOnlyWhileTheFlagIsOn() {
        AssumptiveServiceUtils.setAssumptiveServiceEnabled(true);

        // Flag at its default (off): the service is off whatever the driver chose.
        assertFalse(AssumptiveServiceUtils.getAssumptiveServiceEnabled());

        // Flag on: the driver's stored choice counts, on or off.
        LDClient.setFlag("eMobile.AssumptiveService", true);
        assertTrue(AssumptiveServiceUtils.getAssumptiveServiceEnabled());
        AssumptiveServiceUtils.setAssumptiveServiceEnabled(false);
        assertFalse(AssumptiveServiceUtils.getAssumptiveServiceEnabled());
    }
}
