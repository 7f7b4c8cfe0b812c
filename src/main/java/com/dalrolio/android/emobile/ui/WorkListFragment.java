/*
 * Fragment that lists work headers and keeps one of them selected. loadWorkHeaders asks the shared
 * RouteStopRepository for a LiveData built from the WorkContainer's filter and sort.
 * observeWorkHeaders binds that LiveData to the view lifecycle, and each emission flows through
 * onWorkHeadersLoaded into the adapter and then into updateForResults, which restores the
 * selection or falls back to the summary. The selected header id and list position are shared
 * state that item clicks, bus events and reloads all read and rewrite. Results reach the host
 * activity through Callbacks, and Otto bus events are only received between onStart and onStop.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.lifecycle.LiveData;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.CompletedTimerSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListCompleteEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListFilterChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListSummaryEvent;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.ui.adapter.WorkListAdapter;
import com.dalrolio.android.emobile.util.DistanceMap;
import com.dalrolio.android.emobile.util.DistanceUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.Toaster;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class WorkListFragment extends Hilt_WorkListFragment implements AbsListView.OnScrollListener{

    private final static String TAG = "WorkListFragment";

    /**
     * Starts as the no-op defaultCallbacks so that calls made before onAttach or after onDetach do
     * nothing; onAttach replaces it with the host activity.
     */
    public Callbacks callbacks = defaultCallbacks;

    @Inject
    public Bus mBus;
    @Inject
    public WorkContainer mWorkContainer;

    public WorkListAdapter adapter;

    /**
     * A single repository shared by every instance, built once when the class loads from the
     * CoreApplication singleton, so that singleton must already exist the first time this class is
     * touched.
     */
    public static final RouteStopRepository routeStopRepository;

    static {
        CoreApplication application = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(application.getExecutors(), application.getDatabase());
    }

    /**
     * Current position in list view
     */
    public int selectedPosition = ListView.INVALID_POSITION;

    /**
     * Currently selected work header id
     */
    public String selectedHeaderId;

    /**
     * missedFilterActive is recomputed in updateForResults from the filter name; hasWorkHeaders
     * records whether the last load was non-empty and decides how onWorkListChangedEvent reacts.
     */
    public boolean missedFilterActive = false, hasWorkHeaders;

    /**
     * Set only by loadRouteStats when the adapter's list is empty; it makes onWorkListChangedEvent
     * refresh the summary instead of repositioning.
     */
    public boolean nothingScheduled = false;

    /**
     * The LiveData currently observed; every load replaces it, and removeWorkObservers detaches
     * from it.
     */
    public LiveData<List<WorkHeader>> workHeaders;

    /**
     * Contract the host activity must implement; onAttach throws if it does not.
     */
    public interface Callbacks {

        /**
         * Called when an item in the list is long-pressed
         *
         * @param routeId    id of the route selected
         * @param occurrence sequence of the selected header
         * @param headers    all headers currently in the list
         */
        void onListItemLongPress(long routeId, int occurrence, ArrayList<WorkHeader> headers);

        void onEmptyWorkResults();

        /**
         * loadRouteStats passes the first RR header's reference number, the RR count, the
         * WO/WO_SINGLE count, the RR count with sequence 0, and the RR count whose
         * siteDisplayDetail starts with "$R".
         */
        void onSummarySelected(String nextWO, int routeCount, int MRs, int rdcList, int rFacility);

        /**
         * Receives completed and open counts for RR headers, then completed and open counts for
         * WO/WO_SINGLE headers.
         */
        void onFinishedSelected(String nextWO, int completedRoutes, int openRoutes, int completedWOs, int openWOs);

        /**
         * Fired on the UI thread after each non-empty load.
         */
        void onWorkListReady();
    }

    public static Callbacks defaultCallbacks = new Callbacks() {

        @Override
        public void onEmptyWorkResults() {
        }

        @Override
        public void onSummarySelected(String nextWO, int routeCount, int MRs, int rdcList, int rFacility) {

        }

        @Override
        public void onFinishedSelected(String nextWO, int completedRoutes, int openRoutes, int completedWOs, int openWOs) {

        }

        @Override
        public void onListItemLongPress(long routeId, int occurrence, ArrayList<WorkHeader> headers) {

        }

        @Override
        public void onWorkListReady() {
        }
    };



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast to Activity throws ClassCastException on its own if the context is not an
        // Activity, before the Callbacks check runs.
        Activity activity = (Activity) context;
        if (!(activity instanceof Callbacks)) {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }
        callbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the id comes from the saved bundle; otherwise it comes from the
        // WorkContainer's selected header, and any failure there is logged so creation still
        // completes.
        if (savedInstanceState != null) {
            selectedHeaderId = savedInstanceState.getString("selectedId");
        } else {
            try {
                WorkHeader wh = mWorkContainer.getSelectedHeader();
                if (wh != null) {
                    selectedHeaderId = String.valueOf(wh.workHeaderID);
                    selectedPosition = ListView.INVALID_POSITION;
                }
            } catch (Exception ex) {
                LogUtil.e(TAG, ex);
            }
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the LiveData observer along with the view; errors from getViewLifecycleOwner are
        // absorbed inside removeWorkObservers.
        removeWorkObservers();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Back to the no-op callbacks so later events cannot reach the detached activity.
        callbacks = defaultCallbacks;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedHeaderId != null) {
            outState.putString("selectedId", selectedHeaderId);
        }
    }

    /**
     * Guards against registering twice or unregistering when not registered, since onStart and
     * onStop can repeat.
     */
    public boolean busRegistered = false;

    @Override
    public void onStart() {
        super.onStart();
        if (mBus != null && !busRegistered) {
            mBus.register(this);
            busRegistered = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBus != null && busRegistered) {
            try {
                // Otto throws IllegalArgumentException for an object that is not registered; it is
                // ignored, and the finally block clears the flag either way.
                mBus.unregister(this);
            } catch (IllegalArgumentException e) {
            } finally {
                busRegistered = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadWorkHeaders calls resetSelectedWorkHeader, which overwrites the selection with "0"
        // and 0, so the values restored in onCreate are saved here and put back; for example "123"
        // at row 5 becomes "0"/0 and then "123"/5 again.
        String restoredHeaderId = selectedHeaderId;
        int restoredPosition = selectedPosition;
        loadWorkHeaders();
        if (restoredHeaderId != null) {
            selectedHeaderId = restoredHeaderId;
            selectedPosition = restoredPosition;
        }
        try {
            ListView listView = getListView();
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setSelector(R.color.transparent);
            listView.setDivider(null);

            listView.setLongClickable(true);
            // Returns false so the long press is not consumed.
            listView.setOnItemLongClickListener((arg0, arg1, position, id) -> {
                return onItemLongClick(arg0, arg1, position, id);
            });
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
    }

    private boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
        List<WorkHeader> workHeaders = adapter.getHeaders();
        // This cast requires the adapter to hold an ArrayList.
        ArrayList<WorkHeader> headers = (ArrayList<WorkHeader>) workHeaders;
        if (headers.size() > 0) {
            try {
                // getActualPosition maps a list row to an index into headers; any exception is
                // logged and the long press is otherwise ignored.
                WorkHeader wh = headers.get(adapter.getActualPosition(position));
                long routeId = wh.workHeaderID;
                int occurrence = wh.workHeaderSequence;
                callbacks.onListItemLongPress(routeId, occurrence, headers);
            } catch (Exception ex) {
                LogUtil.e(TAG, ex);
            }
        }
        return false;
    }

    public final void loadWorkHeaders() {
        Activity activity = getActivity();
        resetSelectedWorkHeader();
        final WorkListFragment me = this;

        // The activity is captured now and handed to the observer, which uses it to build the
        // adapter on the first emission.
        routeStopRepository.getLiveWorkHeaders(mWorkContainer.getWorkFilter(), mWorkContainer.getWorkSort(),
                workHeaders -> me.observeWorkHeaders(activity, workHeaders));
    }

    @Subscribe
    public void onWorkListChangedEvent(WorkListChangedEvent event) {
        // With headers loaded, the list is repositioned on the UI thread; after an empty load the
        // summary is refreshed; otherwise the event is dropped.
        if (hasWorkHeaders) {
            getActivity().runOnUiThread(this::onWorkListChangedUi);
        } else if (nothingScheduled) {
            onWorkListSummaryEvent(null);
        }
    }

    private void onWorkListChangedUi() {
        positionListView();
    }

    /**
     * Scroll the work list to the position passed in
     *
     * @param position of actual route
     */
    private void scrollToPosition(int position) {
        try {
            ListView lv = getListView();
            // Places the row half the list height below the top, which roughly centres it.
            lv.setSelectionFromTop(position, lv.getHeight() / 2);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, e);
        }

    }

    /**
     * Resets selected header
     */
    public void resetSelectedWorkHeader() {
        // Uses "0" rather than null, so the isEmpty check in updateForResults passes and
        // findAndSelectHeaderId is still called with it.
        selectedHeaderId = "0";
        selectedPosition = 0;
    }

    @Subscribe
    public void onWorkListCompletedEvent(WorkListCompleteEvent event) {
        // Bus events can arrive off the main thread, so the UI work is posted with runOnUiThread.
        getActivity().runOnUiThread(this::showFinishedSummary);
    }

    @Subscribe
    public void onWorkListSummaryEvent(WorkListSummaryEvent event) {
        getActivity().runOnUiThread(this::showSummary);
    }

    private void showSummary() {
        loadRouteStats(true, false);
        positionListView();
    }

    private void showFinishedSummary() {
        // completeItem=true routes the counts to onFinishedSelected rather than onSummarySelected.
        loadRouteStats(true, true);
    }

    @Subscribe
    public void onCompletedTimerSelectedEvent(CompletedTimerSelectedEvent event) {
        selectNextAvailableHeader();
    }

    @Subscribe
    public void onWorkListFilterChangedEvent(WorkListFilterChangedEvent event) {
        // Update selected filter in WorkContainer
        mWorkContainer.setWorkFilter(event.getFilter());
        // Reloading also resets the selection through loadWorkHeaders.
        loadWorkHeaders();
    }

    private void scrollToTop() {
        try {
            ListView lv = getListView();
            lv.setSelection(0);
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * Scrolls the list toward the selected position
     */
    public final void positionListView() {
        final int currentPosition;
        try {
            // getListView throws IllegalStateException when there is no content view, which is
            // caught and ignored below.
            currentPosition = getListView().getFirstVisiblePosition();
            if (currentPosition < selectedPosition) {
                int distance = selectedPosition - currentPosition;
                // Within 20 rows the list smooth-scrolls by the gap minus 2; for example, first
                // visible row 5 and selected row 12 give an offset of 5. Larger gaps use a delayed
                // jump that centres the row.
                if (distance < 20) {
                    getListView().smoothScrollByOffset(selectedPosition - currentPosition - 2);
                } else {
                    scrollToPositionDelayed(selectedPosition);
                }
            } else if (currentPosition == selectedPosition) {
                // When the selected row is already at the top, the list scrolls up by one row.
                getListView().smoothScrollByOffset(-1);
            } else {
                // Here the selected row is above the view, so the gap is negative; for example,
                // first visible row 30 and selected row 25 give an offset of -7, while a gap of
                // -20 or more jumps instead.
                int distance = selectedPosition - currentPosition;
                if (distance > -20) {
                    getListView().smoothScrollByOffset(selectedPosition - currentPosition - 2);
                } else {
                    scrollToPositionDelayed(selectedPosition);
                }
            }
        } catch (IllegalStateException ignore) {
        }
    }

    public final void scrollToPositionDelayed(final int position) {
        if (isVisible()) {
            // The scroll waits 375 ms and is dropped entirely if the fragment is not visible.
            getListView().postDelayed(() -> scrollToPosition(position), 375);
        }
    }

    private void onWorkHeadersLoaded(Activity activity, List<WorkHeader> workHeaders) {
        // The first emission creates and attaches the adapter; later emissions only swap its data.
        if (adapter == null) {
            adapter = new WorkListAdapter(activity, R.id.list_item_work_header, workHeaders);
            setListAdapter(adapter);
        } else {
            adapter.setHeaders(workHeaders);
            adapter.notifyDataSetChanged();
        }
        boolean hasResults = workHeaders.size() > 0;
        updateForResults(hasResults);
    }

    private void observeWorkHeaders(Activity activity, LiveData<List<WorkHeader>> workHeaders) {
        // Previous observers are dropped first so that only the newest query drives the adapter.
        removeWorkObservers();
        this.workHeaders = workHeaders;
        try {
            // getViewLifecycleOwner throws IllegalStateException when there is no view; in that
            // case the exception is logged and nothing is observed.
            workHeaders.observe(getViewLifecycleOwner(), workHeaderList -> this.onWorkHeadersLoaded(activity, workHeaderList));
        } catch (IllegalStateException ex) {
            LogUtil.e(TAG, ex);
        }
    }

    public final void updateForResults(boolean hasResults) {
        // Returns early when detached, since both the callbacks and the adapter depend on the
        // activity.
        if (getActivity() == null) {
            return;
        }

        if (hasResults) {
            hasWorkHeaders = true;

            adapter.setHasFinishItem(true);

            String currentFilter = mWorkContainer.getWorkFilter().name();
            LogUtil.d(TAG, "Work Filter: " + currentFilter);
            // Compares the filter enum's name with "MISSED".
            missedFilterActive = currentFilter.equals("MISSED");

            // If the stored id is found, the stored position is synced and the list scrolled;
            // otherwise a non-negative position with the MISSED filter picks the next available
            // header; otherwise the summary is shown. After a reset the position is 0, so the
            // middle branch applies when the id is not found.
            if (!TextUtils.isEmpty(selectedHeaderId)
                    && adapter.findAndSelectHeaderId(selectedHeaderId)
                    ) {

                if (selectedPosition != adapter.getCurrentPosition()) {
                    selectedPosition = adapter.getCurrentPosition();
                    try {
                        positionListView();
                    } catch (NullPointerException e) {
                        // A NullPointerException while scrolling falls back to selecting the
                        // summary.
                        setSummarySelected();
                    }
                }
            } else if (selectedPosition >= 0) {
                if (missedFilterActive) {
                    selectNextAvailableHeader();
                }
            } else {
                setSummarySelected();
            }
            postWorkListReady();
        } else {
            hasWorkHeaders = false;
            callbacks.onEmptyWorkResults();
            // An empty list is reported as empty, followed by a "No Route" summary with every
            // count at zero.
            callbacks.onSummarySelected("No Route", 0, 0, 0, 0);
        }
    }

    public boolean isFinishItemSelected() {
        return adapter != null && adapter.isFinishItem(selectedPosition);
    }

    /**
     * Stores the row first, because loadRouteStats and the adapter lookups below read
     * selectedPosition.
     */
    public final void handleItemClick(int position) {
        selectedPosition = position;

        if (selectedPosition >= 0) {
            long headerId = adapter.getSelectedHeaderId(selectedPosition);

            // A header id of 0 means the row has no header, so the route stats are shown and an
            // INVALID_POSITION click is posted.
            if (headerId == 0) {
                loadRouteStats(true, adapter.isFinishItem(selectedPosition));
                mBus.post(new WorkListItemClickEvent(ListView.INVALID_POSITION));
            } else {
                setSelectedWorkHeaderId(String.valueOf(headerId));

                // Persists the choice; the repository's callback list feeds selectFirstHeader.
                routeStopRepository.persistSelectedWorkHeader(headerId, this::selectFirstHeader);

                // Real rows post their actual index and id, while fake rows are handled like the
                // summary row.
                if (!adapter.isFakePosition(selectedPosition)) {
                    mBus.post(new WorkListItemClickEvent(adapter.getActualPosition(selectedPosition), headerId));
                } else {
                    loadRouteStats(true, adapter.isFinishItem(selectedPosition));
                    mBus.post(new WorkListItemClickEvent(ListView.INVALID_POSITION));
                }
            }
        } else {
            // A negative position also falls back to showing the stats.
            loadRouteStats(true, adapter.isFinishItem(selectedPosition));
            mBus.post(new WorkListItemClickEvent(ListView.INVALID_POSITION));
        }
    }

    /**
     * An empty list leaves the WorkContainer's current selection untouched.
     */
    private void selectFirstHeader(List<WorkHeader> headers) {
        if (headers.size() > 0) {
            WorkHeader header = headers.get(0);
            mWorkContainer.setSelectedHeader(header);
        }
    }

    public void setSelectedWorkHeaderId(String selectedHeaderId) {
        this.selectedHeaderId = selectedHeaderId;
    }

    /**
     * Sets summary to be selected
     */
    public void setSummarySelected() {
        if (adapter == null) {
            return;
        }

        loadRouteStats(true, false);
        adapter.notifyDataSetChanged();
        try {
            getListView().postDelayed(this::scrollToTop, 100);
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * Whether the adapter has loaded any headers
     *
     * @return true if at least one header is loaded
     */
    public boolean hasInitialized() {
        return adapter != null && adapter.getHeaders() != null && adapter.getHeaders().size() > 0;
    }

    public void jumpToNearestItem(Location eventLatLng) {
        LogUtil.d(TAG, "jumpToNearestItem() called with: " + "location = [" + eventLatLng + "]");

        if (adapter == null) {
            return;
        }

        if (null == eventLatLng) {
            Toaster.longToast("Couldn't load your current location, please try again.");
            return;
        }

        WorkHeader currentClosest = null;
        // Linear scan over the observed headers that are not completed, keeping the smallest
        // integer distance; on a tie the first header wins.
        int minimumDistance = Integer.MAX_VALUE;
        for (WorkHeader iteratedRoute : workHeaders.getValue()) {
            if (!iteratedRoute.completed) {
                int distance;
                try {
                    distance = DistanceMap.distanceBetween(eventLatLng, iteratedRoute.latitude, iteratedRoute.longitude);
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException from the distance calculation ends the search
                    // silently, with no selection change.
                    return;
                }
                if (distance < minimumDistance) {
                    minimumDistance = distance;
                    currentClosest = iteratedRoute;
                }
            }
        }

        //noinspection ConstantConditions
        try {
            // If every header is completed, currentClosest stays null and the resulting
            // NullPointerException is logged below; otherwise the header id is mapped to its list
            // row and the click is replayed through onListItemClick.
            selectedPosition = adapter.getListPosition(currentClosest.workHeaderID);

            selectedHeaderId = String.valueOf(currentClosest.workHeaderID);
            if (!TextUtils.isEmpty(selectedHeaderId)) {
                LogUtil.ilt(TAG, "Nearest Work : " + DistanceUtils.formatDistanceTwoDecimalPoints(minimumDistance) + " mi");
                ListView listView = getListView();
                onListItemClick(listView, null, selectedPosition, 0);
            } else {
                LogUtil.ilt(TAG, "Nearest work order could not be determined");
            }
        } catch (NullPointerException ex) {
            LogUtil.ilt(TAG, "Nearest work order could not be determined");
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        handleItemClick(position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tallies the adapter's headers by type and reports them to the callbacks; with isFirstCall
     * false nothing is reported.
     */
    public void loadRouteStats(boolean isFirstCall, boolean completeItem) {
        LogUtil.i(TAG, "Loading Route Summary Info");

        if (adapter == null) {
            return;
        }

        List<WorkHeader> headers = adapter.getHeaders();
        if (headers == null) return;

        int stopCount;
        String firstHeaderStopNumber = null;
        int workCount = 0;
        int RDC = 0;
        int specialServices = 0;
        int routeCompletedCount = 0, routeOpenCount = 0;
        int workCompletedCount = 0, workOpenCount = 0;

        // For example, RR(sequence 0, "$R…", open), RR(sequence 1, completed) and WO(open) give a
        // stopCount of 2, workCount 1, RDC 1 and specialServices 1, with route counts of 1
        // completed and 1 open and work counts of 0 completed and 1 open.
        if (headers.size() > 0) {
            boolean firstHeaderLoaded = false;
            int MRs = 0;

            for (WorkHeader header : headers) {
                String type = header.workType;
                // Headers of any other type are counted nowhere.
                if (type.equals("RR")) {
                    if (!firstHeaderLoaded) {
                        firstHeaderStopNumber = header.workReferenceNumber;
                        firstHeaderLoaded = true;
                    }
                    MRs++;
                    if (header.workHeaderSequence == 0) {
                        RDC++;
                    }
                    // siteDisplayDetail must be non-null on every RR header.
                    if (header.siteDisplayDetail.startsWith("$R")) {
                        specialServices++;
                    }
                    if (header.isCompleted()) {
                        routeCompletedCount++;
                    } else {
                        routeOpenCount++;
                    }
                } else if (type.equals("WO") || type.equals("WO_SINGLE")) {
                    workCount++;
                    if (header.isCompleted()) {
                        workCompletedCount++;
                    } else {
                        workOpenCount++;
                    }
                }

            }
            if (firstHeaderLoaded) {
                stopCount = MRs;
            } else {
                // A non-empty list with no RR header is labelled "On Call".
                firstHeaderStopNumber = "On Call";
                stopCount = 0;
            }
        } else {
            nothingScheduled = true;
            firstHeaderStopNumber = "Nothing Scheduled";
            stopCount = 0;
        }

        // completeItem chooses between the summary callback and the finished callback.
        if (isFirstCall && !completeItem) {
            callbacks.onSummarySelected(firstHeaderStopNumber, stopCount, workCount, RDC, specialServices);
        } else if (isFirstCall) {
            callbacks.onFinishedSelected(firstHeaderStopNumber, routeCompletedCount, routeOpenCount, workCompletedCount, workOpenCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    public final void removeWorkObservers() {
        try {
            // A NullPointerException occurs before the first load, when there is no LiveData yet,
            // and an IllegalStateException occurs when there is no view lifecycle owner; both are
            // expected and ignored.
            workHeaders.removeObservers(getViewLifecycleOwner());
        } catch (NullPointerException | IllegalStateException e) {
            //OK we're not concerned, can happen in some cases
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public final void selectNextAvailableHeader() {
        LogUtil.d(TAG, "findNextAvailableHeader() called");

        // Look in the currently loaded work order list and find out if there is a work order that can be worked
        try {
            // The adapter searches using the sort name and the current row; a match is clicked
            // through the normal item-click path, and a NullPointerException, for example when
            // there is no adapter yet, falls back to the summary.
            WorkHeader availableHeader = adapter.findNextWorkHeader(mWorkContainer.getWorkSort().name(), selectedPosition);

            if (availableHeader != null) {
                // Click the next available work item in the list
                onListItemClick(getListView(), null, adapter.getPosition(availableHeader), 0);
            } else {
                // Need to clear the selected item in the list since nothing is available
                setSummarySelected();
            }
        } catch (NullPointerException e) {
            setSummarySelected();
        }
    }


    @Subscribe
    public void onWorkHeaderSelectedEvent(WorkHeaderSelectedEvent event) {
        // A position of 0 is treated as absent, so the row is looked up by header id instead.
        if (event.getPosition() != 0) {
            selectedPosition = event.getPosition();
        } else {
            selectedPosition = adapter.getListPosition(event.getWorkHeaderId());
        }
        getActivity().runOnUiThread(this::onHeaderSelectedUi);
    }

    private void onHeaderSelectedUi() {
        positionListView();
    }

    public final void postWorkListReady() {
        // Posted to the UI thread because callers can run off it.
        getActivity().runOnUiThread(this::dispatchWorkListReady);
    }

    private void dispatchWorkListReady() {
        callbacks.onWorkListReady();
    }
}
