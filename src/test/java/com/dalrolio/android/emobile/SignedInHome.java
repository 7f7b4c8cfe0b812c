package com.dalrolio.android.emobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkFilters;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkSort;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.WorkListFragment;
import com.dalrolio.android.emobile.util.CoreUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.squareup.picasso.PicassoProvider;
import stubs.webcore.WebCoreServer;

/**
 * A signed-in driver on a provisioned tablet with a stored route: the WorkListService that CoreApplication
 * starts, and the home screen once started. The database outlives each test's application, so it starts and
 * is left empty.
 */
public class SignedInHome {

    public final Application app = RuntimeEnvironment.getApplication();
    public final CoreApplication core = CoreApplication.getsInstance();
    public final RouteStopRepository stops = new RouteStopRepository(core.getExecutors(), core.getDatabase());
    public final RouteDefaultsRepository defaults = new RouteDefaultsRepository(core.getExecutors(), core.getDatabase());
    private final ServiceController<WorkListService> workList;
    private ActivityController<HomeActivity> controller;
    public HomeActivity home;

    public SignedInHome(WorkHeader... route) throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
        CoreUtils.setRouteId(app, 7);
        clearDatabase();
        stops.insertWorkHeader(route);
        drainDisk();
        settle();
        workList = Robolectric.buildService(WorkListService.class, started(WorkListService.class)).create().startCommand(0, 1);
    }

    /**
     * Starts the WebCore stand-in and points this tablet (its device id) at it as a new device would be:
     * credentials and session are cached in statics, so none are left from an earlier test.
     */
    public static WebCoreServer newDeviceOn(Context app) throws Exception {
        WebCoreServer server = WebCoreServer.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        CoreUtils.setAPIUrl(app, server.url());
        Config.apiCredentials = null;
        Config.session = null;
        // Android creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    public HomeActivity start() throws Exception {
        // Provisioned: set once the application's start-up threads are done with the credentials.
        Config.apiCredentials = null;
        Config.setApiPrivateKey(app, "device-private-key");
        Config.setApiToken(app, "device-token");
        // The screen reads the stored route on other threads than the test's writes.
        drainDisk();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        settle();
        return home;
    }

    /** The intent of the next start of that service the app asked Android for. */
    public Intent started(Class<?> service) {
        Intent started = shadowOf(app).getNextStartedService();
        while (!service.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        return started;
    }

    /** Back on the home screen from another of the app's screens. */
    public void comeBack() throws Exception {
        controller.pause().stop().restart().start().resume();
        settle();
    }

    public void tapStop(int row) throws Exception {
        ListView list = ((WorkListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_work_list))
                .getListView();
        shadowOf(list).performItemClick(row);
        settle();
    }

    public List<Event> events() throws Exception {
        List<Event> events = new ArrayList<>();
        defaults.getEvents(events::addAll);
        settle();
        return events;
    }

    public WorkHeader header(long id) throws Exception {
        List<WorkHeader> headers = new ArrayList<>();
        stops.getWorkHeaders(WorkFilters.NONE, WorkSort.ASC, headers::addAll);
        settle();
        return headers.stream().filter(header -> header.workHeaderID == id).findFirst().orElse(null);
    }

    public void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        workList.destroy();
        clearDatabase();
    }

    /** The database outlives a test's application: empties it. */
    public static void clearDatabase() throws Exception {
        CoreApplication core = CoreApplication.getsInstance();
        core.getExecutors().diskIO().execute(core.getDatabase()::clearAllTables);
        drainDisk();
        settle();
    }

    /** Waits until the disk work queued so far, on this application's and the database's executors, is done. */
    public static void drainDisk() throws InterruptedException {
        CoreApplication core = CoreApplication.getsInstance();
        for (Executor executor : new Executor[] {core.getExecutors().diskIO(), core.getDatabase().getQueryExecutor()}) {
            CountDownLatch done = new CountDownLatch(1);
            executor.execute(done::countDown);
            if (!done.await(30, TimeUnit.SECONDS)) {
                throw new AssertionError("the disk threads are stuck");
            }
        }
    }

    /** Runs the main looper while the app's disk and reader threads work. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A residential stop of one cart, at a place of its own. */
    public static WorkHeader stop(long id, int sequence, String account, double latitude) {
        WorkHeader header = new WorkHeader();
        header.workHeaderID = id;
        header.workHeaderSequence = sequence;
        header.workType = "RR";
        header.workReferenceNumber = "R7";
        header.accountNumber = account;
        header.siteName = "Site " + sequence;
        header.siteAddress = sequence + " Elm St";
        header.siteCityState = "Springfield";
        header.siteDisplayDetail = "";
        header.latitude = latitude;
        header.longitude = -89.65;
        WorkDetail cart = new WorkDetail();
        cart.id = id * 10;
        cart.workHeaderId = id;
        cart.sequence = 1;
        cart.workCode = "96 gal cart";
        header.details.add(cart);
        return header;
    }
}
