/*
 * Checks what a driver records at one stored stop: a photo, a signature, a note, an extra and a
 * service request, each read back from the database. setUp sets up a signed-in device on route 7
 * through SignedInHome.newDeviceOn, stores stop 11 with detail 101, and starts the WorkListService
 * that the application asked for. Most tests open HomeActivity on that stop through homeOnTheStop
 * and use its options menu; the signature test opens SignatureActivity directly. settle and
 * waitFor keep work in step by draining the disk executor, the database's query executor and the
 * main looper; reads run on the disk executor through query.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.ui.cameraxbasic.CameraActivity;
import com.dalrolio.android.emobile.ui.component.BadgeDrawable;
import com.dalrolio.android.emobile.ui.widget.SignatureView;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.webcore.WebCoreServer;

/**
 * What the driver records at a stored stop: a photo, the customer's signature, a note, a chargeable extra, a
 * service request.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class StopRecordsTest {

    private WebCoreServer server;
    private CoreApplication app;
    private ServiceController<WorkListService> workList;
    /**
     * Set only by homeOnTheStop, so tearDown checks it for null; the signature test never sets it.
     */
    private ActivityController<HomeActivity> homeController;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        // Each test's application. The database and HomeActivity's repositories outlive it, which
        // setUp and tearDown account for.
        app = (CoreApplication) RuntimeEnvironment.getApplication();
        // A device runs one application. Here each test has its own, while HomeActivity's repositories, made
        // once, keep the first one's executors: the app's work queues on those too, in order as on a device.
        app.mAppExecutors = HomeActivity.routeStopRepository.appExecutors;
        // FileProvider keeps the folders of the first application it served, maybe an earlier test's with its own
        // files folder: this test's photos are shared from this application's folders.
        Field pathsCache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is opened by reflection. It is cleared under the
        // map's own lock.
        pathsCache.setAccessible(true);
        Map<?, ?> paths = (Map<?, ?>) pathsCache.get(null);
        synchronized (paths) {
            paths.clear();
        }
        // Cleared before the stop is inserted, so every query below counts only this test's rows.
        clearDatabase();
        server = SignedInHome.newDeviceOn(app);
        // The device credentials, user, authenticate time and route are written directly instead
        // of through the sign-on screens.
        Config.setApiPrivateKey(app, "device-private-key");
        Config.setApiToken(app, "device-token");
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
        CoreUtils.setRouteId(app, 7);

        // Stop 11 with its one detail 101; the tests expect these ids in events, in
        // SignatureActivity's extras and in the selected routeId.
        WorkHeader stop = new WorkHeader();
        stop.workHeaderID = 11;
        stop.workHeaderSequence = 1;
        stop.workType = "RR";
        stop.accountNumber = "501";
        stop.siteName = "Elm Bakery";
        stop.siteDisplayHeader = "Elm Bakery";
        stop.siteDisplayDetail = "";
        stop.siteAddress = "1 Elm St";
        stop.workReferenceNumber = "R7";
        WorkDetail cart = new WorkDetail();
        cart.id = 101;
        cart.workHeaderId = 11;
        cart.display = "96 gal cart";
        stop.details.add(cart);
        // The insert runs on the app's executors; settle waits for it before the service starts.
        new RouteStopRepository(app.getExecutors(), app.getDatabase()).insertWorkHeader(stop);
        settle();
        // Android starts the service CoreApplication asks for.
        workList = Robolectric.buildService(WorkListService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        if (homeController != null) {
            // Takes HomeActivity through pause, stop and destroy, so it stops observing the
            // database before the rows are cleared.
            homeController.pause().stop().destroy();
        }
        workList.destroy();
        server.stop();
        // Cleared again so that no later test class finds this test's rows.
        clearDatabase();
    }

    @Test
    public void photoFromTheMenuIsWrittenByTheCameraAndStoredForUpload() throws Exception {
        // The camera permission is granted only here; no other test reaches the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = homeOnTheStop();
        // The menu item starts CameraActivity for a result. Home is paused as if the camera screen
        // covered it.
        shadowOf(home).clickMenuItem(R.id.menu_take_picture);
        settle();
        Intent cameraActivityIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        homeController.pause();

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraActivityIntent).setup().get();
        // CameraActivity in turn asks the device camera for ACTION_IMAGE_CAPTURE, with an output
        // URI.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The device's camera app writes the photo where it is asked to, then reports success.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 40×30 JPEG at quality 90 to that URI, then reports RESULT_OK, after which
        // CameraActivity must finish with RESULT_OK.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // Hands CameraActivity's result back to home, then resumes home so that it shows the save
        // dialog.
        shadowOf(home).receiveResult(cameraActivityIntent, shadowOf(camera).getResultCode(), null);
        homeController.resume();
        settle();
        // The save dialog is found by its fragment tag. A note is typed into it and it is
        // confirmed.
        Dialog save = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_save_picture")).getDialog();
        ((EditText) save.findViewById(R.id.input_picture_note)).setText("Blocked by car");
        ((AlertDialog) save).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // One image for stop 11, with the note, backed by a non-empty file; one upload row whose
        // uri ends with that file's name.
        List<ImageState> images = query(() -> app.getDatabase().imageStateDao().getImages(11L, true));
        assertEquals(1, images.size());
        assertEquals("Blocked by car", images.get(0).getNote());
        File photo = new File(Uri.parse(images.get(0).getImageUri()).getPath());
        assertTrue(photo.length() > 0);
        List<ImageEvent> uploads = query(() -> app.getDatabase().imageEventDao().getImageEvents());
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).uri.endsWith(photo.getName()));
    }

    @Test
    public void signatureDrawnByTouchIsSavedAsAnImageEvent() throws Exception {
        // SignatureActivity takes the stop and detail ids as strings inside a bundle extra.
        Bundle ids = new Bundle();
        ids.putString(SignatureActivity.EXTRA_WORK_HEADER_ID, "11");
        ids.putString(SignatureActivity.EXTRA_WORK_DETAIL_ID, "101");
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class,
                new Intent(app, SignatureActivity.class).putExtra(SignatureActivity.EXTRA_BUNDLE, ids))
                .setup().get();
        settle();
        SignatureView pad = activity.findViewById(R.id.Signature);
        // Draws one stroke, from (10,10) through (60,40) to (90,20), as down, move and up 10 ms
        // apart.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
        activity.findViewById(R.id.Accept).performClick();
        settle();

        // Accept finishes the activity and returns the file's URI as data. That URI must be the
        // one upload row.
        assertTrue(activity.isFinishing());
        Uri signature = shadowOf(activity).getResultIntent().getData();
        assertTrue(new File(signature.getPath()).length() > 0);
        List<ImageEvent> uploads = query(() -> app.getDatabase().imageEventDao().getImageEvents());
        assertEquals(1, uploads.size());
        assertEquals(signature.toString(), uploads.get(0).uri);
    }

    @Test
    public void noteIsStoredAsStopNoteEvent() throws Exception {
        HomeActivity home = homeOnTheStop();
        // The note dialog is found by the fragment tag dialog_note and confirmed with a note; one
        // STOP_NOTE event for stop 11 must carry the text.
        shadowOf(home).clickMenuItem(R.id.menu_record_note);
        settle();
        Dialog note = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_note")).getDialog();
        ((EditText) note.findViewById(R.id.input_note)).setText("Gate code 4411");
        ((AlertDialog) note).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        List<Event> notes = query(() -> app.getDatabase().eventDao().getEvents(EventType.STOP_NOTE));
        assertEquals(1, notes.size());
        assertEquals("Gate code 4411", notes.get(0).dataAlpha);
        assertEquals(11, notes.get(0).itemId);
    }

    @Test
    public void extraOfQuantityTwoIsStoredAndCountedOnTheBadge() throws Exception {
        HomeActivity home = homeWithExtras();
        Dialog quantity = pickTheExtra(home);
        // Keypad button2 is the quantity 2: the event stores dataNumber "2.0", and codeId 7 comes
        // from homeWithExtras.
        quantity.findViewById(R.id.button2).performClick();
        ((android.app.AlertDialog) quantity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        List<Event> extras = query(() -> app.getDatabase().eventDao().getEvents(EventType.WD_EXTRA));
        assertEquals(1, extras.size());
        assertEquals("2.0", extras.get(0).dataNumber);
        assertEquals(7, extras.get(0).codeId);
        assertEquals(1, query(() -> app.getDatabase().activeExtrasDao().load(11L)).size());
        // The badge counts active extra rows, not quantity: one row of quantity 2 shows "1".
        waitFor(() -> "1".equals(badgeOf(home, R.id.menu_record_extra)));
    }

    @Test
    public void emptyQuantityIsRefusedWithItsMessage() throws Exception {
        HomeActivity home = homeWithExtras();
        // Confirming with nothing typed must show the invalid-value toast and store no WD_EXTRA
        // event.
        Dialog quantity = pickTheExtra(home);
        ((android.app.AlertDialog) quantity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("Please enter number again as the entered value is invalid.", ShadowToast.getTextOfLatestToast());
        assertTrue(query(() -> app.getDatabase().eventDao().getEvents(EventType.WD_EXTRA)).isEmpty());
    }

    @Test
    public void serviceRequestIsStoredWithItsEventAndCountedOnTheBadge() throws Exception {
        // The request menu opens two list dialogs in turn. Services, then Incorrect Location,
        // gives a SRV_REQ_SRV_GEO event and a work request for "11".
        HomeActivity home = homeOnTheStop();
        shadowOf(home).clickMenuItem(R.id.menu_request);
        settle();
        clickItem(2); // Services
        clickItem(1); // Incorrect Location

        List<Event> requests = query(() -> app.getDatabase().eventDao().getEvents(EventType.SRV_REQ_SRV_GEO));
        assertEquals(1, requests.size());
        assertEquals("Incorrect Location", requests.get(0).dataAlpha);
        assertEquals(11, requests.get(0).itemId);
        assertEquals(1, query(() -> app.getDatabase().workRequestDao().getRequests("11")).size());
        waitFor(() -> "1".equals(badgeOf(home, R.id.menu_request)));
    }

    /** HomeActivity with the stored stop tapped in its work list. */
    private HomeActivity homeOnTheStop() throws Exception {
        // Stored in homeController so tearDown can tear it down.
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        ListView list = ((WorkListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_work_list)).getListView();
        // The list, and the selection that the work list service hands on, come through the database.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Taps the first row, then waits until home.routeId reads "11", the stop's workHeaderID.
        shadowOf(list).performItemClick(0);
        waitFor(() -> "11".equals(home.routeId));
        return home;
    }

    private HomeActivity homeWithExtras() throws Exception {
        // Extra code 7, marked as a work extra, is stored before HomeActivity opens; the Callable
        // returns null only to fit query.
        Code extraCode = new Code();
        extraCode.id = 7;
        extraCode.description = "Extra bag";
        extraCode.isWorkExtra = true;
        query(() -> {
            app.getDatabase().codeDao().insertOrUpdate(extraCode);
            return null;
        });
        HomeActivity home = homeOnTheStop();
        // Shown once the stored extra codes have come in.
        waitFor(() -> home.optionsMenu.findItem(R.id.menu_record_extra).isVisible());
        return home;
    }

    /** Picks the stop's one extra from the menu; gives the quantity keypad. */
    private Dialog pickTheExtra(HomeActivity home) throws Exception {
        // Opens the extra list and takes row 0, the only code stored. It then returns the keypad
        // dialog found by the tag dialog_extra.
        shadowOf(home).clickMenuItem(R.id.menu_record_extra);
        settle();
        clickItem(0);
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_extra")).getDialog();
    }

    /** Picks an entry of the list dialog on top (the platform's or AppCompat's). */
    private void clickItem(int position) throws Exception {
        // Extras use the platform's AlertDialog and service requests use AppCompat's, so the list
        // is taken from whichever class is on top.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        shadowOf(list).performItemClick(position);
        settle();
    }

    private static String badgeOf(HomeActivity home, int menuItemId) {
        // The menu icon is a layer list; the count is read from its ic_group_count layer as text.
        LayerDrawable icon = (LayerDrawable) home.optionsMenu.findItem(menuItemId).getIcon();
        return ((BadgeDrawable) icon.findDrawableByLayerId(R.id.ic_group_count)).getCount();
    }

    /** The app's database outlives each test's application; every test starts without rows. */
    private void clearDatabase() throws Exception {
        // Runs on the disk executor, since Room refuses clearAllTables on the main thread.
        query(() -> {
            app.getDatabase().clearAllTables();
            return null;
        });
    }

    /** Runs the queued database work and then what it handed to the main thread, up to the next frame. */
    private void settle() throws Exception {
        // Each round waits for a no-op queued on the disk executor and another on the database's
        // query executor, then idles the main looper for 17 ms, about one frame. Three rounds let
        // work passed between these threads run through.
        for (int i = 0; i < 3; i++) {
            query(() -> null);
            run(app.getDatabase().getQueryExecutor(), () -> null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    private void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 200 rounds of settle plus 10 ms of real sleep, then a failing assertTrue if the
        // condition still does not hold. A last settle runs whatever that state set off.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
        settle();
    }

    private <T> T query(Callable<T> callable) throws Exception {
        // Reads run on the app's diskIO executor, where the app queues its own database work.
        return run(app.getExecutors().diskIO(), callable);
    }

    private static <T> T run(Executor executor, Callable<T> callable) throws Exception {
        // FutureTask carries the result or exception back; get fails with a TimeoutException after
        // 10 seconds rather than hanging the test.
        FutureTask<T> task = new FutureTask<>(callable);
        executor.execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
