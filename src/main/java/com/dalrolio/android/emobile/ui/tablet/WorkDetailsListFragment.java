package com.dalrolio.android.emobile.ui.tablet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.BulkWorkEvent;
import com.dalrolio.android.emobile.event.CurrentSiteLiftsCompleteEvent;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkDetailSelectedEvent;
import com.dalrolio.android.emobile.event.WorkEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkStatus;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.UIUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The details of the selected work header on the home screen. It keeps one detail selected, turns
 * the action buttons' WorkActionEvents into the work events WorkListService records (WorkEvent
 * for the selected detail, BulkWorkEvent for a long press on the whole header) and, once an event
 * is handled, selects the next open detail or asks for the next stop.
 */
@AndroidEntryPoint
public class WorkDetailsListFragment extends Hilt_WorkDetailsListFragment {

    private static final String TAG = "WorkDetailsListFragment";

    @Inject
    public Bus mBus;

    @Inject
    public WorkContainer mWorkContainer;

    /**
     * Position of the selected detail; HomeActivity reads it to tell whether the last detail is
     * being acted on.
     */
    public int mSelectedWorkDetailPosition;

    public long workHeaderId;
    public String selectedWorkDetailId;
    public List<WorkDetail> workDetails = new ArrayList<>();
    public LiveData<List<WorkDetail>> workDetailsData;
    public boolean listLoaded;
    public boolean advancePending;
    public RouteStopRepository routeStopRepository;

    public interface Callbacks {
        void onDetailListReady(boolean background);

        boolean onWorkDetailSelected(String id);
    }

    public static Callbacks emptyCallbacks = new Callbacks() {
        @Override
        public void onDetailListReady(boolean background) {
        }

        @Override
        public boolean onWorkDetailSelected(String id) {
            return false;
        }
    };

    public Callbacks callbacks = emptyCallbacks;

    /**
     * On the phone the list sits in WorkDetailFragment, on the tablet straight in HomeActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Callbacks) {
            callbacks = (Callbacks) getParentFragment();
        } else if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        } else {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreApplication coreApp = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase());

        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                workHeaderId = Long.parseLong(arguments.getString("state_selected_work_header_id"));
            } catch (Exception e) {
                // workHeaderId stays 0 when the argument is missing or not a number
            }
            selectedWorkDetailId = arguments.getString("state_selected_work_detail_id");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        routeStopRepository.getLiveWorkDetails(workHeaderId, this::observeWorkDetails);
    }

    private void observeWorkDetails(LiveData<List<WorkDetail>> liveData) {
        // The callback can arrive after the view is gone.
        if (getView() == null) return;

        workDetailsData = liveData;
        workDetailsData.observe(getViewLifecycleOwner(), this::populateList);
    }

    /**
     * Every emission rebuilds the rows. The first one selects the requested detail, or the first
     * open one; one after a handled work event moves on to the next open detail.
     */
    public final void populateList(List<WorkDetail> details) {
        workDetails = details;
        setListAdapter(new WorkDetailsAdapter(requireContext(), details));
        if (details.isEmpty()) {
            return;
        }

        if (!listLoaded) {
            int position = findDetailPosition(selectedWorkDetailId);
            selectDetail(position >= 0 ? position : findNextOpenPosition());
            listLoaded = true;
            callbacks.onDetailListReady(false);
        } else if (advancePending) {
            advanceToNextDetail();
        } else {
            selectDetail(Math.min(mSelectedWorkDetailPosition, details.size() - 1));
            callbacks.onDetailListReady(true);
        }
    }

    public final int findDetailPosition(String detailId) {
        for (int i = 0; i < workDetails.size(); i++) {
            if (String.valueOf(workDetails.get(i).id).equals(detailId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first open detail after the selected one, else the first open one, else -1.
     */
    public final int findNextOpenPosition() {
        for (int i = 0; i < workDetails.size(); i++) {
            int position = (mSelectedWorkDetailPosition + i) % workDetails.size();
            if (!workDetails.get(position).isComplete) {
                return position;
            }
        }
        return workDetails.isEmpty() ? -1 : 0;
    }

    public final void advanceToNextDetail() {
        advancePending = false;
        for (WorkDetail detail : workDetails) {
            if (!detail.isComplete) {
                selectDetail(findNextOpenPosition());
                return;
            }
        }
        // Every detail is complete: WorkListService moves on to the next stop now, or with the
        // list that shows this one complete.
        mBus.post(new CurrentSiteLiftsCompleteEvent());
    }

    public final void selectDetail(int position) {
        if (position < 0 || position >= workDetails.size()) {
            return;
        }
        WorkDetail detail = workDetails.get(position);
        mSelectedWorkDetailPosition = position;
        selectedWorkDetailId = String.valueOf(detail.id);
        getListView().setItemChecked(position, true);

        callbacks.onWorkDetailSelected(selectedWorkDetailId);
        mBus.post(new WorkDetailSelectedEvent(detail));
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        selectDetail(position);
        ((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mBus.unregister(this);
        } catch (IllegalArgumentException iae) {
            // not registered
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = emptyCallbacks;
    }

    /**
     * A work event of the given type for a detail, with the trigger as its status id; null when no
     * detail is given.
     */
    public Event getEvent(EventType eventType, int triggerId, String detailId) {
        if (TextUtils.isEmpty(detailId)) {
            return null;
        }
        return EventUtils.getLoadedEvent(eventType, "", triggerId, detailId);
    }

    @Subscribe
    public void onWorkActionEvent(WorkActionEvent actionEvent) {
        LogUtil.d(TAG, "onWorkActionEvent(): " + actionEvent.getAction());
        String detailId = TextUtils.isEmpty(actionEvent.getWorkDetailId())
                ? selectedWorkDetailId : actionEvent.getWorkDetailId();
        Event event = null;

        switch (actionEvent.getAction()) {
            case ADVANCE_TO_NEXT_ROUTE_STOP:
                // The completed detail comes back with the next emission of the list.
                advancePending = true;
                return;
            case DONE:
                event = getEvent(EventType.WD_DONE, WorkStatus.COMPLETE.getStatusId(), detailId);
                if (event != null && actionEvent.getEventInfo() != null) {
                    event.weightEvent = actionEvent.getEventInfo().weightEvent;
                }
                break;
            case SKIP:
                event = getEvent(EventType.WD_SKIP, actionEvent.getStatus() != null
                        ? actionEvent.getStatus().id : WorkStatus.SKIP.getStatusId(), detailId);
                break;
            case NOT_DONE:
                event = getEvent(EventType.WD_NOT_DONE, WorkStatus.MISSED.getStatusId(), detailId);
                break;
            case MORE:
                // HomeActivity has built the WD_MORE event with the status and what it required.
                event = actionEvent.getEventInfo();
                if (event != null) {
                    EventUtils.setItemId(event, detailId);
                }
                break;
            case DONE_LONG_PRESS:
                postBulkEvent(EventType.WD_DONE, WorkStatus.COMPLETE.getStatusId());
                return;
            case SKIP_LONG_PRESS:
                postBulkEvent(EventType.WD_SKIP, WorkStatus.SKIP.getStatusId());
                return;
            case NOT_DONE_LONG_PRESS:
                postBulkEvent(EventType.WD_NOT_DONE, WorkStatus.MISSED.getStatusId());
                return;
            case REDO:
                routeStopRepository.setDetailsIncomplete(workHeaderId);
                return;
            default:
                // OVERRIDE: HomeActivity records the WH_OVERRIDE event through getEvent.
                return;
        }

        if (event != null) {
            WorkEvent workEvent = new WorkEvent(event);
            workEvent.setStatus(actionEvent.getStatus());
            mBus.post(workEvent);
        }
    }

    /**
     * One event for each open detail of the header; WorkListService then closes the header.
     */
    public final void postBulkEvent(EventType eventType, int statusId) {
        List<Event> events = new ArrayList<>();
        for (WorkDetail detail : workDetails) {
            if (!detail.isComplete) {
                events.add(getEvent(eventType, statusId, String.valueOf(detail.id)));
            }
        }
        mBus.post(new BulkWorkEvent(events.toArray(new Event[0])));
    }

    public class WorkDetailsAdapter extends ArrayAdapter<WorkDetail> {

        public WorkDetailsAdapter(@NonNull Context context, @NonNull List<WorkDetail> details) {
            super(context, R.layout.list_item_work_detail, details);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View layout = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_work_detail, parent, false);
            WorkDetail detail = getItem(position);
            UIUtils.setActivatedCompat(layout, position == mSelectedWorkDetailPosition);

            ((TextView) layout.findViewById(R.id.work_detail_title)).setText(
                    TextUtils.isEmpty(detail.workCode) ? "Item " + (position + 1) : detail.workCode);
            ((TextView) layout.findViewById(R.id.work_detail_subtitle)).setText(
                    detail.isComplete && !TextUtils.isEmpty(detail.statusName) ? "Status: " + detail.statusName : "");

            ImageView indicator = layout.findViewById(R.id.indicator_complete_status);
            if (detail.isComplete) {
                indicator.setImageResource(detail.isSuccessful ? R.drawable.ic_action_tick : R.drawable.ic_action_cancel);
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
            return layout;
        }
    }
}
