/*
 * Checks the diagnostics screen's API health preference against WebCoreServer, both when the
 * server is up and after it is stopped. It also checks that About in the sign-on menu ends with a
 * Diagnostics link that starts DiagnosticsActivity. openDiagnostics builds the screen and waits
 * for the health summary to be set, since the check answers asynchronously. A new server comes up
 * for each test in setUp, and tearDown stops it along with any screen that was built.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowSyncStatusContentResolver;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.webcore.WebCoreServer;

/** The diagnostics screen, reached from About: its API health check against the WebCore stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi",
        shadows = {ShadowThermalPowerManager.class, ShadowSyncStatusContentResolver.class})
public class DiagnosticsActivityTest {

    private WebCoreServer server;
    // Stays null in the About test, which never opens diagnostics; hence the null check in
    // tearDown.
    private ActivityController<DiagnosticsActivity> controller;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = SignedInHome.newDeviceOn(app);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void healthCheckShowsTheStandInOnline() throws Exception {
        Preference health = openDiagnostics();

        // The summary must be exactly "Online" when the server answers.
        assertEquals("Online", health.getSummary().toString());
    }

    @Test
    public void healthCheckShowsTheOfflineMessageWhenTheServerIsDown() throws Exception {
        // Stopped before the screen opens, so the first health check already fails.
        server.stop();

        Preference health = openDiagnostics();

        // Only the prefixes are fixed; the rest of the summary and toast text may vary.
        assertTrue(health.getSummary().toString().startsWith("Offline. "));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("EnCore servers seems to be offline."));
    }

    @Test
    public void aboutFromTheSignOnMenuLinksToDiagnostics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Config.setApiPrivateKey(app, "device-private-key");
        Config.setApiToken(app, "device-token");
        ActivityController<SignOnActivity> signOn = Robolectric.buildActivity(SignOnActivity.class).setup();

        shadowOf(signOn.get()).clickMenuItem(R.id.menu_about);
        // Lets the menu click's fragment transaction run before the dialog is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment about = (DialogFragment) signOn.get().getSupportFragmentManager().findFragmentByTag("dialog_about");
        TextView text = about.getDialog().findViewById(R.id.text_about);
        Spanned message = (Spanned) text.getText();
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        // Takes the last clickable span; the next line requires it to cover exactly "Diagnostics",
        // so a link added after it fails here.
        ClickableSpan diagnostics = links[links.length - 1];
        assertEquals("Diagnostics", message.subSequence(message.getSpanStart(diagnostics), message.getSpanEnd(diagnostics)).toString());
        // Robolectric records the activity start instead of launching the screen, so it is read
        // back from the application's shadow.
        diagnostics.onClick(text);

        assertEquals(DiagnosticsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Closed here because tearDown closes only the diagnostics controller.
        signOn.pause().stop().destroy();
    }

    /** Brings the screen up and waits (bounded) for the health check's answer. */
    private Preference openDiagnostics() throws Exception {
        controller = Robolectric.buildActivity(DiagnosticsActivity.class).setup();
        Preference health = controller.get().diagnosticsFragment.findPreference("pref_key_api_health");
        // A null summary means no answer yet; each of up to 200 rounds advances the main looper
        // clock by 100 ms and sleeps 50 ms of real time so the check's thread can reply. The
        // method returns even if the summary is still null, leaving the calling test's assertion
        // to fail.
        for (int i = 0; i < 200 && health.getSummary() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return health;
    }
}
