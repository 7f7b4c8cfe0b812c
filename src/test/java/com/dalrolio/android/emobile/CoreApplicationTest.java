package com.dalrolio.android.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;
import com.dalrolio.android.emobile.util.LogUtil;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.ZoneId;

import java.io.File;

/**
 * The application named in the manifest builds the Hilt component and gets its singletons; Robolectric runs its
 * onCreate before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

    @Test
    public void applicationFromTheManifestGetsItsFieldsInjected() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CoreApplication);
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.appDatabase);
        assertNotNull(app.mWorkContainer);
        assertNotNull(app.mBus);
        assertNotNull(app.mApi);
        assertNotNull(app.mAppExecutors);
    }

    @Test
    public void onCreateStartsTheLibrariesAndRunsToItsEnd() throws InterruptedException {
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();

        assertSame(app, CoreApplication.getsInstance());
        assertEquals(1, FirebaseApp.getApps(app).size());
        assertNotNull(LaunchDarklyManager.client);
        assertNotNull(CoreApplication.sSyncHelper);
        // Time zone rules come from the data that AndroidThreeTen.init registered.
        assertNotNull(ZoneId.of("America/Chicago"));

        // The last step, the log-file clean-up, runs on the disk executor and then the main thread: it reuses
        // today's log file or starts a new one.
        for (int i = 0; i < 100 && LogUtil.filenameLogging == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(LogUtil.filenameLogging);
        assertTrue(LogUtil.filenameLogging, new File(LogUtil.filenameLogging).exists());
    }
}
