/*
 * Provisions a new device through AuthenticatorActivity against a stub WebCore server that setUp
 * starts fresh for each test. SignedInHome.newDeviceOn points the app at that server and clears
 * the cached credentials and session, and start() launches the activity with the intent
 * ProvisioningUtils builds, with HomeActivity as the next screen. Provisioning finishes off the
 * main thread, so waitFor pumps the main looper until the activity finishes or shows its dialog.
 * The tests then compare the server's record of the device with the app's cached credentials and
 * with the screen it moved to.
 */
package com.dalrolio.android.emobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.util.ProvisioningUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.webcore.WebCoreServer;

/** Provisioning a new device through AuthenticatorActivity against the WebCore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorActivityTest {

    /**
     * Must match the ANDROID_ID that newDeviceOn writes, because the server keys each device's
     * state by this id.
     */
    private static final String DEVICE_ID = "a1b2c3d4e5f60718";
    private WebCoreServer server;

    /**
     * Runs once per class, before any setUp starts a server, so the HTTPS calls of every test
     * reach a trusted server.
     */
    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Context context = CoreApplication.getsInstance();
        server = SignedInHome.newDeviceOn(context);
    }

    @After
    public void tearDown() throws Exception {
        // Each test starts its own server, and this stops it so none is left listening for the
        // next test.
        server.stop();
    }

    @Test
    public void aNewDeviceIsRegisteredGetsKeyAndTokenAndGoesOn() {
        AuthenticatorActivity activity = start();

        // The activity finishes only once provisioning has succeeded, so the checks below run only
        // after that.
        waitFor(activity::isFinishing);

        assertTrue(server.state().device(DEVICE_ID).registered);
        assertTrue(ProvisioningUtils.isAuthenticated());
        // The key and token the server issued for this device must be the ones cached in Config.
        assertEquals(server.state().device(DEVICE_ID).key, Config.getApiCredentials().pKey);
        assertEquals(server.state().device(DEVICE_ID).token, Config.getApiCredentials().token);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The HomeActivity intent given to startProvisioningFlow is the screen started after
        // success.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDeviceThatIsNotActiveIsToldToCallSupport() {
        // Deactivated before the activity starts, so the first provisioning request already sees
        // an inactive device.
        server.state().deactivate(DEVICE_ID);

        AuthenticatorActivity activity = start();
        // getLatestDialog can be null or a different dialog while the steps run, and instanceof is
        // false on null, so this waits for a showing AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is also the assertion text, so a failure shows what the dialog said.
        assertTrue(message, message.contains("not active on our network") && message.contains(DEVICE_ID));
        assertFalse(ProvisioningUtils.isAuthenticated());
        // On this error the activity stays open, starts no screen and caches no credentials.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static AuthenticatorActivity start() {
        Context context = CoreApplication.getsInstance();
        Intent intent = ProvisioningUtils.startProvisioningFlow(context, new Intent(context, HomeActivity.class));
        ActivityController<AuthenticatorActivity> controller = Robolectric.buildActivity(AuthenticatorActivity.class, intent);
        // setup() takes the activity through create, start and resume; a non-null binding shows
        // that its layout was bound.
        AuthenticatorActivity activity = controller.setup().get();
        assertNotNull(activity.binding);
        return activity;
    }

    /** The provisioning steps run as AsyncTasks: their results come back through the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of idling and sleeping 50 ms, about ten seconds, ending early once the
        // condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on polling.
                Thread.currentThread().interrupt();
            }
        }
        // Checks once more after the loop, so running out of rounds fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
