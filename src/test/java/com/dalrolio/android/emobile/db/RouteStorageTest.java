/*
 * Stores routes and events through RouteStopRepository and RouteDefaultsRepository on a new
 * in-memory AppDatabase for each test. The plain Application from @Config keeps the app's own
 * application class out of the test. The executors run each task inline, so the lists the
 * callbacks fill are complete when the calls return. The tests cover headers listed by sequence
 * with their details, completing and clearing details, a stop downloaded again replacing the
 * stored one, and events leaving the unsent list once they are marked sent.
 */
package com.dalrolio.android.emobile.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkFilters;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkSort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The route and event storage through AppDatabase and the repositories, on an in-memory database.
 * The repositories' executors run each task at once, so every callback has fired on return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteStorageTest {

    private AppDatabase database;
    private RouteStopRepository stops;
    private RouteDefaultsRepository defaults;

    @Before
    public void openDatabase() {
        // Main-thread queries are allowed because the inline executors run every query on the
        // test's thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .build();
        // All three executors run the task right away on the calling thread.
        AppExecutors now = new AppExecutors(Runnable::run, Runnable::run, Runnable::run);
        stops = new RouteStopRepository(now, database);
        defaults = new RouteDefaultsRepository(now, database);
    }

    @After
    public void closeDatabase() {
        // Closing drops the in-memory database, so no rows carry over to the next test.
        database.close();
    }

    @Test
    public void downloadedRouteIsListedInSequenceAndWorkedThrough() {
        // Inserted out of order: header 11 has sequence 2 and header 12 has sequence 1, so the
        // ascending list comes back as 12, then 11.
        stops.insertWorkHeader(header(11, 2, "RR", detail(101, 11), detail(102, 11)),
                header(12, 1, "WO", detail(103, 12)));

        List<WorkHeader> route = headers();
        assertEquals(12, route.get(0).workHeaderID);
        assertEquals(11, route.get(1).workHeaderID);
        assertEquals(2, route.get(1).details.size());
        assertEquals("WO", route.get(0).workType);

        // Marks detail 102 complete but not successful, with status "Blocked"; detail 101 is
        // untouched.
        stops.setDetailComplete(102, true, false, "Blocked");
        List<WorkDetail> details = new ArrayList<>();
        stops.getWorkDetails(11, details::addAll);
        // detail() sets the sequence to id % 100, so 101 has sequence 1 and 102 has sequence 2,
        // which is the order the details come back in.
        assertFalse(details.get(0).isComplete);
        assertTrue(details.get(1).isComplete);
        assertFalse(details.get(1).isSuccessful);
        assertEquals("Blocked", details.get(1).statusName);

        // Clearing removes the headers and also their details, as the empty detail list for header
        // 11 shows.
        stops.clearHeaderRoom(true);
        assertTrue(headers().isEmpty());
        details.clear();
        stops.getWorkDetails(11, details::addAll);
        assertTrue(details.isEmpty());
    }

    @Test
    public void aStopDownloadedAgainReplacesTheStoredOne() {
        stops.insertWorkHeader(header(11, 1, "RR", detail(101, 11)));
        // The second insert has the same header id 11 and detail id 101, so one header remains,
        // with the new sequence 5 and a single detail.
        stops.insertWorkHeader(header(11, 5, "RR", detail(101, 11)));

        List<WorkHeader> route = headers();
        assertEquals(1, route.size());
        assertEquals(5, route.get(0).workHeaderSequence);
        assertEquals(1, route.get(0).details.size());
    }

    @Test
    public void eventsWaitUntilMarkedSent() {
        Event done = event(EventType.WD_DONE);
        Event note = event(EventType.WD_NOTE);
        // Both events share transDT 1234 and come back unsent in the order they were inserted.
        defaults.insertEvents(done, note);

        List<Event> unsent = new ArrayList<>();
        defaults.getEvents(unsent::addAll);
        assertEquals(2, unsent.size());
        assertEquals(EventType.WD_DONE, unsent.get(0).eventType);
        assertEquals(Long.valueOf(1234L), unsent.get(0).transDT);

        // The id is read back from the stored row because event() leaves it unset; once marked
        // sent, WD_DONE drops out and only WD_NOTE remains.
        defaults.updateEventSent(unsent.get(0).id, 5000L);
        unsent.clear();
        defaults.getEvents(unsent::addAll);
        assertEquals(1, unsent.size());
        assertEquals(EventType.WD_NOTE, unsent.get(0).eventType);
    }

    private List<WorkHeader> headers() {
        List<WorkHeader> headers = new ArrayList<>();
        stops.getWorkHeaders(WorkFilters.NONE, WorkSort.ASC, headers::addAll);
        return headers;
    }

    /**
     * Sets only the id, the sequence, the work type and an address built from the sequence, then
     * attaches the given details.
     */
    private static WorkHeader header(long id, int sequence, String workType, WorkDetail... details) {
        WorkHeader header = new WorkHeader();
        header.workHeaderID = id;
        header.workHeaderSequence = sequence;
        header.workType = workType;
        header.siteAddress = sequence + " Elm St";
        for (WorkDetail detail : details) {
            header.details.add(detail);
        }
        return header;
    }

    /**
     * The sequence is the last two digits of the id; for example, 103 gives 3.
     */
    private static WorkDetail detail(long id, long headerId) {
        WorkDetail detail = new WorkDetail();
        detail.id = id;
        detail.workHeaderId = headerId;
        detail.sequence = (int) (id % 100);
        detail.display = "96 gal cart";
        return detail;
    }

    private static Event event(EventType type) {
        Event event = new Event();
        event.eventType = type;
        event.transDT = 1234L;
        return event;
    }
}
