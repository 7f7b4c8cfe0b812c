/*
 * Checks that the stop detail activity, opened for a stop already stored in the app's database,
 * fills its site fields from that stored row and that its navigate button starts a geo view. setUp
 * signs a device in on a new WebCoreServer and stores the API key, token, username and a current
 * sign-in time. The test writes one WorkHeader through the repository, launches the activity with
 * the header id and account number as string extras, and polls the main looper until the fields
 * are filled. tearDown empties the database and stops the server, so each test starts with no
 * stored stops.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.WorkHeader;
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

/** The stop detail screen of a stored stop, opened as the header detail pane opens it; its navigate button. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class WorkItemDetailActivityTest {

    /**
     * Created for each test by SignedInHome.newDeviceOn and stopped in tearDown.
     */
    private WebCoreServer server;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        // Runs once for the class, before setUp creates any server.
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = SignedInHome.newDeviceOn(app);
        Config.setApiPrivateKey(app, "device-private-key");
        Config.setApiToken(app, "device-token");
        CoreUtils.setUsername(app, "1001");
        // Set last, so the device has its key, token, username and a current sign-in time before
        // any activity is built.
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
    }

    @After
    public void tearDown() throws Exception {
        // Runs before the server stops, and blocks until the tables are empty.
        WorkLookupActivityTest.emptyDatabase(CoreApplication.getsInstance());
        server.stop();
    }

    @Test
    public void showsTheStopsContactAndNotesAndNavigatesToIt() throws Exception {
        WorkHeader stop = new WorkHeader();
        stop.workHeaderID = 31;
        stop.workHeaderSequence = 1;
        stop.workType = "RR";
        stop.workReferenceNumber = "4401";
        stop.workDescription = "Cart pickup";
        stop.siteDisplayHeader = "118 Elm St";
        stop.siteDisplayDetail = "2 carts";
        stop.siteAddress = "118 Elm St";
        stop.siteName = "Alvarez residence";
        // The zip follows a vertical bar here; the assertion below expects only 60601 in the zip
        // field, so the screen must split it off.
        stop.siteCityState = "Riverton, IL| 60601";
        stop.siteContact = "Maria Alvarez";
        stop.sitePhone = "555-010-0142";
        stop.workInstructions = "Carts are behind the side gate";
        stop.accountNumber = "4401";
        stop.latitude = 41.8842;
        stop.longitude = -87.7301;
        CoreApplication core = CoreApplication.getsInstance();
        // Cleared again before the insert, so stop 31 is the only stored row even if an earlier
        // test left some.
        WorkLookupActivityTest.emptyDatabase(core);
        new RouteStopRepository(core.getExecutors(), core.getDatabase()).insertWorkHeader(stop);

        // Both extras are strings; "31" names the workHeaderID stored above.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkItemDetailActivity.class)
                .putExtra(WorkItemDetailActivity.EXTRA_HEADER_ID, "31")
                .putExtra(WorkItemDetailActivity.EXTRA_ACCOUNT_NUMBER, "4401");
        ActivityController<WorkItemDetailActivity> controller = Robolectric.buildActivity(WorkItemDetailActivity.class, open).setup();
        WorkItemDetailActivity detail = controller.get();
        // The stop is read from the database off the main thread, so this polls until the contact
        // is filled and the title view exists; await gives up after 500 looper turns without
        // failing.
        WorkLookupActivityTest.await(() -> text(detail, R.id.SiteContact).length() > 0 && detail.findViewById(R.id.tvOrderTitle) != null);

        assertEquals("Maria Alvarez", text(detail, R.id.SiteContact));
        assertEquals("555-010-0142", text(detail, R.id.SitePhone));
        assertEquals("Alvarez residence", text(detail, R.id.SiteAccount));
        assertEquals("60601", text(detail, R.id.SiteAddressZip));
        assertEquals("Carts are behind the side gate", text(detail, R.id.siteNotes).trim());
        // The title carries the workHeaderID, 31, not the reference number 4401.
        assertEquals("Recurring Route Stop # 31", text(detail, R.id.tvOrderTitle));

        // Navigate hands the site's coordinates to a maps app.
        detail.findViewById(R.id.btnSiteNavigation).performClick();
        Intent maps = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The geo point and the query both use the stored latitude and longitude, and the site
        // name is URL-encoded with %20 for its spaces.
        assertEquals("geo:41.8842,-87.7301?q=41.8842,-87.7301(Alvarez%20residence)", maps.getDataString());
        // Ends the activity before tearDown clears the database under it.
        controller.pause().stop().destroy();
    }

    /**
     * Reads a TextView's text by view id; an id that is missing or belongs to another view type
     * makes this throw.
     */
    private static String text(WorkItemDetailActivity detail, int viewId) {
        return ((TextView) detail.findViewById(viewId)).getText().toString();
    }
}
