/*
 * Runs the RFID ReaderService behind a signed-in home screen with two stops and two inventory
 * carts, whose rfidCode values are the tag strings below. scanWithTheStopPicked sets the reader
 * preferences, starts the home screen, picks the first stop, starts the service from the intent
 * the home screen issued and feeds one tag read. Each test then checks stored events, the
 * completed or selected header, or reconnection of the reader. The static ReaderService.reader is
 * the device object the tests feed reads and errors into. SignedInHome.settle follows each step so
 * posted work finishes before any assertion.
 */
package com.dalrolio.android.emobile.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.preference.PreferenceManager;

import androidx.preference.PreferenceFragmentCompat;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.event.LocationDrivingEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.ui.SettingsActivity;
import com.thingmagic.ReaderException;
import com.thingmagic.TagData;
import com.thingmagic.TagReadData;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Container scans by the Bluetooth reader that the home screen starts, on a route of two stops (accounts 5001
 * and 5002) with the first one picked. The reader is a device: the tags it sees are put in front of it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class ReaderServiceTest {

    /**
     * Tags of the carts inventoried under accounts 5001 and 5002. UNKNOWN_CART matches no
     * inventory item.
     */
    private static final String CART_OF_5001 = "E2000017221101441890AB01";
    private static final String CART_OF_5002 = "E2000017221101441890AB02";
    private static final String UNKNOWN_CART = "E2000017221101441890FFFF";

    private SignedInHome driver;
    private ServiceController<ReaderService> reader;

    /**
     * reader and driver are set by scanWithTheStopPicked, which every test calls first.
     */
    @After
    public void tearDown() throws Exception {
        reader.destroy();
        driver.close();
    }

    @Test
    public void tagOfTheSelectedCustomerStoresAnRfidEventAndCompletesTheStop() throws Exception {
        scanWithTheStopPicked("RFID_FULLTHROTTLE", CART_OF_5001);

        List<Event> events = driver.events();
        // A tag on the picked stop's own cart stores an RFID_WD event for item 110 and completes
        // header 11.
        assertTrue(events.stream().anyMatch(event -> event.eventType == EventType.RFID_WD
                && CART_OF_5001.equals(event.dataAlpha) && event.itemId == 110));
        assertTrue(driver.header(11).completed);
    }

    @Test
    public void tagOfAnotherStopSelectsIt() throws Exception {
        scanWithTheStopPicked("RFID_FULLTHROTTLE", CART_OF_5002);

        // A tag from the other stop's cart moves the selection to header 12.
        assertEquals(12, driver.core.mWorkContainer.getSelectedHeader().workHeaderID);
        assertTrue(driver.header(12).isSelected);
    }

    @Test
    public void aReadThatFailsConnectsTheReaderAgainAtTheNextStop() throws Exception {
        scanWithTheStopPicked("RFID_FULLTHROTTLE", CART_OF_5001);
        // After the lost-connection error the service drops the static reader, which assertNull
        // checks. A LocationDrivingEvent on the bus then makes it connect again, and the new
        // reader's tag is handled as before.
        ReaderService.reader.feedError(new ReaderException("Bluetooth Connection lost"));
        SignedInHome.settle();
        assertNull(ReaderService.reader);

        driver.core.mBus.post(new LocationDrivingEvent(null, true));
        SignedInHome.settle();
        ReaderService.reader.feed(new TagReadData(new TagData(CART_OF_5002), 3));
        SignedInHome.settle();

        assertEquals(12, driver.core.mWorkContainer.getSelectedHeader().workHeaderID);
    }

    @Test
    public void unknownTagInAssignModeAddsEquipment() throws Exception {
        scanWithTheStopPicked("RFID_READASSIGN", UNKNOWN_CART);

        Event added = driver.events().stream().filter(event -> event.eventType == EventType.RFID_ADD).findFirst().get();
        assertEquals(UNKNOWN_CART, added.dataAlpha);
        // In assign mode an unknown tag is added as equipment under the picked stop's account,
        // 5001.
        assertEquals("5001", added.clientId);
    }

    @Test
    public void modeChosenInSettingsReachesTheRunningReaderBackHome() throws Exception {
        scanWithTheStopPicked("RFID_FULLTHROTTLE", UNKNOWN_CART);
        // In RFID_FULLTHROTTLE mode the unknown tag adds nothing, which is the baseline for the
        // mode change.
        assertTrue(driver.events().stream().noneMatch(event -> event.eventType == EventType.RFID_ADD));

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SignedInHome.settle();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_settings_container);
        // callChangeListener runs the preference's change listener without setting the
        // preference's value, so whatever that listener does is what carries the new mode to the
        // reader.
        screen.findPreference(SettingsActivity.KEY_PREF_RFID_MODE).callChangeListener("RFID_READASSIGN");
        settings.pause().stop().destroy();
        // Settings is torn down and the home screen comes back before the next read, as when the
        // driver leaves settings.
        driver.comeBack();
        ReaderService.reader.feed(new TagReadData(new TagData(UNKNOWN_CART), 3));
        SignedInHome.settle();

        assertTrue(driver.events().stream().anyMatch(event -> event.eventType == EventType.RFID_ADD));
    }

    private void scanWithTheStopPicked(String mode, String tag) throws Exception {
        // Stops 11 and 12 for accounts 5001 and 5002. The remaining arguments are passed as
        // SignedInHome.stop takes them.
        driver = new SignedInHome(SignedInHome.stop(11, 1, "5001", 39.80), SignedInHome.stop(12, 2, "5002", 39.81));
        // Links each cart's tag to its account, which is how a read is tied to a stop.
        driver.stops.insertInventory(cart(1, 5001, CART_OF_5001), cart(2, 5002, CART_OF_5002));
        // commit() writes synchronously, so the preferences are in place before the home screen
        // starts.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putBoolean("pref_key_rfid_enabled", true)
                .putString("pref_key_rfid_interface", "RFID_GENERIC_BT")
                .putString("pref_key_rfid_bluetooth_mac", "M6e Nano,00:11:22:33:44:66")
                .putString("pref_key_rfid_mode", mode)
                .commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        driver.start();
        // Picks the first stop, header 11, before any tag is read.
        driver.tapStop(0);

        // The service is built from the intent the home screen started it with, not from a bare
        // intent.
        reader = Robolectric.buildService(ReaderService.class, driver.started(ReaderService.class)).create().startCommand(0, 1);
        SignedInHome.settle();
        ReaderService.reader.feed(new TagReadData(new TagData(tag), 3));
        SignedInHome.settle();
    }

    private static InventoryItem cart(int id, int account, String rfid) {
        // The serial number is "C-" plus the account, for example "C-5001".
        InventoryItem item = new InventoryItem();
        item.id = id;
        item.accountNumber = account;
        item.serialNumber = "C-" + account;
        item.rfidCode = rfid;
        return item;
    }
}
