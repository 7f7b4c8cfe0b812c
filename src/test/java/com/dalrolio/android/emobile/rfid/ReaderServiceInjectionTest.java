/*
 * Checks that creating ReaderService through Robolectric fills its bus and work container with the
 * application's own instances.
 */
package com.dalrolio.android.emobile.rfid;

import static org.junit.Assert.assertSame;

import com.dalrolio.android.emobile.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RFID reader service is injected when it is created.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderServiceInjectionTest {

    @Test
    public void createdServiceHasTheApplicationsBusAndWorkContainer() {
        // assertSame compares identity, so a separate bus or container that merely looks equal
        // would fail.
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
        ReaderService service = Robolectric.buildService(ReaderService.class).create().get();
        assertSame(app.mBus, service.mBus);
        assertSame(app.mWorkContainer, service.mWorkContainer);
    }
}
