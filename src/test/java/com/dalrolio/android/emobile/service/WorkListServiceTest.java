/*
 * Checks that WorkListService, built from the intent already passed to startService, announces the
 * stored work list on the Otto bus after a ReadyForWorkListMonitoringEvent. It must stay silent
 * after a StopWorkListMonitoringEvent, even when a stored header changes, and announce again once
 * readied a second time. The test registers itself on the bus and records every
 * WorkListChangedEvent and WorkHeaderSelectedEvent in arrival order, so assertions can check the
 * order of announcements. Database work runs off the main thread, so each step alternates
 * drainDisk and settle before reading what was posted.
 */
package com.dalrolio.android.emobile.service;

import static com.dalrolio.android.emobile.SignedInHome.drainDisk;
import static com.dalrolio.android.emobile.SignedInHome.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.ReadyForWorkListMonitoringEvent;
import com.dalrolio.android.emobile.event.WorkListActions.StopWorkListMonitoringEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListChangedEvent;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** WorkListService watches the stored work list from the moment the home screen is ready until sign-on stops it. */
@RunWith(RobolectricTestRunner.class)
public class WorkListServiceTest {

    /**
     * Bus events in arrival order; cleared between phases so each phase's assertion sees only its
     * own posts.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onWorkListChanged(WorkListChangedEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onWorkHeaderSelected(WorkHeaderSelectedEvent event) {
        posted.add(event);
    }

    @Test
    public void watchesTheWorkListFromReadyUntilStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreApplication core = CoreApplication.getsInstance();
        RouteStopRepository stops = new RouteStopRepository(core.getExecutors(), core.getDatabase());
        // Two headers with sequences 1 and 2, and only id 21 marked selected, which is the id the
        // first announcement must carry.
        stops.insertWorkHeader(stop(21, 1, true), stop(22, 2, false));
        // Lets the insert finish before the service starts, so its first query sees both rows.
        drainDisk();
        // getNextStartedService hands over the intent the application already started the service
        // with, instead of a freshly built one.
        ServiceController<WorkListService> service = Robolectric.buildService(WorkListService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Registered only after the service is created, so posted collects only what the
        // monitoring phases announce.
        core.mBus.register(this);

        core.mBus.post(new ReadyForWorkListMonitoringEvent());
        settleUntilTheListIsAnnounced();
        // The stored selection is announced with the list.
        assertEquals(21, ((WorkHeaderSelectedEvent) posted.get(0)).getWorkHeader().workHeaderID);
        // Index 0 holds the selection and the last entry the list change, so the selection must be
        // posted before the list.
        assertTrue(posted.get(posted.size() - 1) instanceof WorkListChangedEvent);

        core.mBus.post(new StopWorkListMonitoringEvent());
        // Cleared after Stop is posted; the update to header 21 below would produce a new
        // WorkListChangedEvent if monitoring were still on.
        posted.clear();
        stops.updateHeaderCompleteSuccess(21, true, true);
        settle();
        assertTrue(posted.isEmpty());

        core.mBus.post(new ReadyForWorkListMonitoringEvent());
        settleUntilTheListIsAnnounced();
        assertTrue(posted.get(posted.size() - 1) instanceof WorkListChangedEvent);
        service.destroy();
    }

    /** The database outlives a test's application: each test starts and leaves it empty. */
    @Before
    @After
    public void clearDatabase() throws Exception {
        SignedInHome.clearDatabase();
    }

    /** Runs the main looper until the service has announced the list (the database query runs on another thread). */
    private void settleUntilTheListIsAnnounced() throws InterruptedException {
        settle();
        // Bounded at 100 rounds, so a service that never announces fails the next assertion
        // instead of hanging; each round drains the disk executor, then runs the main-thread posts
        // that work queued.
        for (int i = 0; i < 100 && !posted.stream().anyMatch(WorkListChangedEvent.class::isInstance); i++) {
            drainDisk();
            settle();
        }
    }

    /**
     * Sets only id, sequence, work type and selection; every other field keeps its default.
     */
    private static WorkHeader stop(long id, int sequence, boolean selected) {
        WorkHeader header = new WorkHeader();
        header.workHeaderID = id;
        header.workHeaderSequence = sequence;
        header.workType = "RR";
        header.isSelected = selected;
        return header;
    }
}
