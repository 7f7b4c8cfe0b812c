package com.dalrolio.android.emobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application named in the manifest builds the Hilt component and gets its singletons.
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
}
