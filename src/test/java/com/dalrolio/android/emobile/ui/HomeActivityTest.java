/*
 * Launches HomeActivity under Robolectric for a device prepared by SignedInHome.newDeviceOn, which
 * returns the WebCoreServer that tearDown stops. Each setUp stores the device key and token, so
 * the device counts as provisioned. Without a stored username the home screen starts
 * SignOnActivity and finishes. With a username and a fresh authentication time it stays open,
 * showing its drawer and work list. WebCoreServer.trust() runs once per class before any server is
 * made.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowSyncStatusContentResolver;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.util.CoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.webcore.WebCoreServer;

/** The launcher screen on a provisioned device, with and without a signed-in driver. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class HomeActivityTest {

    private WebCoreServer server;
    private Application app;
    /**
     * Every test assigns this, and tearDown destroys it so the home screen stops watching the
     * shared database.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignedInHome.newDeviceOn(app);
        // A provisioned device: its key and token are stored.
        Config.setApiPrivateKey(app, "device-private-key");
        Config.setApiToken(app, "device-token");
    }

    @After
    public void tearDown() throws Exception {
        // Nothing of this test may keep watching the database that later tests use.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void withoutSignedInUserHandsOverToSignOn() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        // The first activity the application recorded as started is the sign-on screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SignOnActivity.class.getName(), next.getComponent().getClassName());
        // The sign-on intent carries an intent back to HomeActivity under FINISH_INTENT.
        Intent finishIntent = next.getParcelableExtra("com.dalrolio.android.emobile.FINISH_INTENT");
        assertEquals(HomeActivity.class.getName(), finishIntent.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowSyncStatusContentResolver.class)
    public void launcherComesUpAtSignOnUnderTheExportFlagCheckOfAndroid14() {
        // From Android 14 on, an app that targets it may not register a receiver for its own actions without an export flag.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher's intent from the package manager, so home starts as it would from the
            // launcher; SignOnActivity is then built from the intent home recorded.
            controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
            ActivityController<SignOnActivity> signOn =
                    Robolectric.buildActivity(SignOnActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            // Sign-on must still be up under the export-flag check; it is destroyed here because
            // tearDown only destroys the home controller.
            assertFalse(signOn.get().isFinishing());
            signOn.pause().stop().destroy();
        } finally {
            // Cleared in finally, so the check does not carry over to later tests in the same JVM.
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    @Test
    public void signedInUserStaysOnHomeWithDrawerAndWorkList() {
        // A stored username plus an authentication time of now make the driver count as signed in.
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());

        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Runs work the activity posted during setup before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // The navigation view must be a direct child of the drawer layout.
        assertTrue(home.findViewById(R.id.navigation).getParent() == home.findViewById(R.id.drawer_layout));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_work_list) instanceof WorkListFragment);
    }
}
