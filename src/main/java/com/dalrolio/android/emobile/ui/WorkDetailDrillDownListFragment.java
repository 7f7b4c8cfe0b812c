/*
 * Shows the work details of one work header as a list, marks which are complete and successful,
 * and reports progress and the chosen detail to the hosting activity. onViewCreated calls
 * refreshDetails, which asks RouteStopRepository for LiveData of the details of workHeaderId and
 * passes it to observeWorkDetails. Each emission goes to populateList, which builds a new
 * WorkDetailsAdapter and calls reportProgress. reportProgress sends counts to the activity's
 * Callbacks and calls selectDetail, which records the selection and posts a
 * WorkDetailSelectedEvent on the Otto bus. The bus is registered only between onResume and
 * onPause, and the selection survives recreation through the saved-instance bundle.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkDetailSelectedEvent;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.tablet.WorkHeaderDetailPreviewFragment;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.UIUtils;
import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

import unnamed.BaseListFragment;

@AndroidEntryPoint
public class WorkDetailDrillDownListFragment extends BaseListFragment
        implements AbsListView.OnScrollListener, WorkHeaderDetailPreviewFragment.Callbacks {

    private static final String TAG = "WDDrillDownListFragment";
    /**
     * Keys for the saved-instance bundle only; the work header id and work type are read from the
     * fragment arguments instead.
     */
    private static final String STATE_SELECTED_ID = "state_selected_id";
    private static final String STATE_SELECTED_POSITION = "state_selected_position";
    private static final String STATE_FINISH_EVNT_TYPE = "state_finish_event_type";

    /**
     * Parsed from a string argument in onCreate and passed to the repository as the header whose
     * details are loaded.
     */
    public long workHeaderId;
    /**
     * String form of the selected WorkDetail id; rows whose id text equals it are drawn activated.
     */
    public String selectedDetailId;
    public WorkTypes declaredWorkType; // set by declareWorkType()
    /**
     * Read from the arguments; ALERT switches the adapter to title-only rows.
     */
    public WorkTypes workType;
    /**
     * Only saved to and restored from the instance bundle in this class.
     */
    public String finishEventType;

    /**
     * Kept so removeObservers can detach from the latest LiveData.
     */
    public LiveData<List<WorkDetail>> workDetailsData;
    public WorkDetailsAdapter detailsAdapter;

    public static Callbacks emptyCallbacks = new Callbacks() {
        @Override
        public boolean onWorkDetailItemSelected(String id) {
            return true;
        }

        @Override
        public void onWorkProgress(int completed, int total) {
            // do nothing
        }

        @Override
        public void onEmptyResults() {
            // do nothing
        }

        @Override
        public void onWorkDetailsComplete() {
            // do nothing
        }
    };

    public Callbacks callbacks = emptyCallbacks;

    public Uri dataUri;
    /**
     * Index of the selected row; populateList also uses it as a running count of complete details
     * before reportProgress may select it.
     */
    public int selectedPosition;
    /**
     * One-shot flag: only the first list delivery may stop the scan in populateList and reselect a
     * row when the complete count reaches one less than the list size.
     */
    public boolean autoSelectPending = true;

    @Inject
    public Bus mBus;

    @Override
    public void onAttach(@NonNull Activity context) {
        LogUtil.d(TAG, "onAttach()");

        super.onAttach(context);

        // The hosting Activity must implement Callbacks, otherwise attaching fails with
        // ClassCastException.
        if (!(context instanceof Callbacks)) {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }

        callbacks = (Callbacks) context;

        // The data URI is taken from the arguments only while still null, so a value set earlier
        // survives a re-attach.
        if (dataUri == null) dataUri = BaseActivity.fragmentArgumentsToIntent(getArguments()).getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intent = getArguments();
        try {
            workHeaderId = Long.parseLong(intent.getString("state_selected_work_header_id"));
        } catch (Exception e) {
            // workHeaderId stays 0 when the argument is missing or not a number
        }
        selectedDetailId = intent.getString("state_selected_work_detail_id");
        workType = (WorkTypes) intent.getSerializable("state_selected_work_type");

        // If reactivating activity
        if (savedInstanceState != null) {
            // The saved selection overrides the argument; getString and getInt give null and 0
            // when no selection was saved.
            selectedDetailId = savedInstanceState.getString(STATE_SELECTED_ID);
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            finishEventType = savedInstanceState.getString(STATE_FINISH_EVNT_TYPE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only once the view exists, because observeWorkDetails needs the view
        // lifecycle owner.
        refreshDetails();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The selection is written only when one exists, so a restore without it falls back to a
        // null id and position 0.
        if (selectedDetailId != null) {
            outState.putString(STATE_SELECTED_ID, selectedDetailId);
            outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
        }

        outState.putString(STATE_FINISH_EVNT_TYPE, finishEventType);
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG, "onPause()");

        super.onPause();

        // Unregistering here pairs with registering in onResume, so bus events reach the fragment
        // only while resumed; Otto throws IllegalArgumentException when unregistering an object
        // that is not registered, and that is ignored.
        try {
            if (mBus != null) {
                mBus.unregister(this);
            }
        } catch (IllegalArgumentException iae) {
            // noop
        }
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume()");

        super.onResume();
        // An IllegalArgumentException from register is ignored as well, so resuming does not fail
        // on it.
        try {
            if (mBus != null) {
                LogUtil.i(TAG, "registering otto bus");
                mBus.register(this);
            }
        } catch (IllegalArgumentException iae) {
            // noop
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops LiveData deliveries to this fragment before its view goes away.
        removeObservers();
    }

    @Override
    public void onDetach() {
        LogUtil.d(TAG, "onDetach()");

        super.onDetach();
        // Swapping back to the no-op callbacks keeps late list deliveries from reaching a detached
        // activity.
        callbacks = emptyCallbacks;
    }

    /**
     * Counts complete details, sends the complete and incomplete counts to the callbacks, then
     * picks a row: the first incomplete one if any, else the current selectedPosition when
     * reselectFirstIncomplete is true, else it reports completion. Example: five details with the
     * first two complete send (2, 3) and select index 2. An empty list only reports empty results;
     * a null list or no activity does nothing.
     */
    public final void reportProgress(List<WorkDetail> workDetails, boolean reselectFirstIncomplete) {
        if (getActivity() == null || workDetails == null) return;

        if (workDetails.size() == 0) {
            callbacks.onEmptyResults();
            return;
        }

        int totalWorkDetails = workDetails.size();
        int completeWorkDetails = 0;
        int firstNonCompleteIndex = -1;

        for (int i = 0; i < workDetails.size(); i++) {
            WorkDetail d = workDetails.get(i);
            if (d.isComplete) {
                completeWorkDetails++;
            } else if (firstNonCompleteIndex == -1) {
                firstNonCompleteIndex = i;
            }
        }

        int incompleteWorkDetails = totalWorkDetails - completeWorkDetails;
        callbacks.onWorkProgress(completeWorkDetails, incompleteWorkDetails);

        if (incompleteWorkDetails > 0) {
            selectDetail(firstNonCompleteIndex);
        } else if (!reselectFirstIncomplete) {
            callbacks.onWorkDetailsComplete();
        } else {
            selectDetail(selectedPosition);
        }
    }

    /**
     * Returns when the view is gone, because the repository callback can arrive after that.
     * Observing with the view lifecycle owner drops the observer when the view is destroyed, and
     * each emission rebuilds the whole list.
     */
    private void observeWorkDetails(Activity activity, LiveData<List<WorkDetail>> workDetailsLiveData) {
        if (getView() == null) return;

        workDetailsData = workDetailsLiveData;

        workDetailsData.observe(getViewLifecycleOwner(), workDetails -> populateList(activity, workDetails));
    }

    /**
     * Builds a fresh adapter for each emission, then scans the details to decide what
     * reportProgress selects. selectedPosition counts complete details; when the count reaches
     * size minus one and autoSelectPending is still set, the scan stops and true is passed.
     * Example with three complete details: after the second the count is 2, so the first delivery
     * stops there and reportProgress reselects row 2; a later delivery finds the flag off, passes
     * false and onWorkDetailsComplete fires.
     */
    private void populateList(Activity activity, List<WorkDetail> workDetails) {
        detailsAdapter = new WorkDetailsAdapter(activity, R.layout.list_item_work_detail,
                workDetails, workType == WorkTypes.ALERT);
        setListAdapter(detailsAdapter);

        selectedPosition = 0;
        boolean completeWorkDetails = true;

        for (WorkDetail workDetail : workDetails) {
            if (workDetail.isComplete) {
                selectedPosition++;
            }

            if (selectedPosition == workDetails.size() - 1) {
                if (autoSelectPending) {
                    selectedPosition = workDetails.size() - 1;
                    autoSelectPending = false;
                    break;
                }
                completeWorkDetails = false;
            }
        }

        reportProgress(workDetails, completeWorkDetails);
    }

    /**
     * May be called before any data arrived: a null LiveData raises NullPointerException, which is
     * ignored, while other failures such as no view lifecycle owner are logged.
     */
    public final void removeObservers() {
        try {
            workDetailsData.removeObservers(getViewLifecycleOwner());
        } catch (NullPointerException e) {
            // LiveData may not be set yet
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Stores the work type that bindDetailItem checks before adding the WO prefix to WD rows.
     */
    @Override
    public void declareWorkType(WorkTypes workType, boolean callEvent, int eventKind) {
        declaredWorkType = workType;
    }

    /**
     * Fetches the row through the adapter, whose getItem maps positions past the end to the last
     * row, so position must be non-negative and an adapter must already be set. The id and
     * position are stored only if the callbacks accept them, but the WorkDetailSelectedEvent is
     * posted either way, which needs mBus injected.
     */
    public final void selectDetail(int position) {
        WorkDetail workDetail = detailsAdapter.getItem(position);

        if (workDetail != null) {
            String idFromPosition = String.valueOf(workDetail.id);

            if (callbacks.onWorkDetailItemSelected(idFromPosition)) {
                selectedPosition = position;
                selectedDetailId = idFromPosition;
            }

            mBus.post(new WorkDetailSelectedEvent(workDetail));
        } else {
            // refresh workDetails
            refreshDetails();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // A tap goes through the same selection path as the automatic selection in reportProgress.
        selectDetail(position);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // NA
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // NA
    }

    /**
     * Clears the list before reloading so old rows are not shown, and returns when no activity is
     * attached. Each call builds a repository from the application's executors and database and
     * hands the LiveData it supplies to observeWorkDetails.
     */
    public void refreshDetails() {
        LogUtil.d(TAG, "refreshDetails()");
        setListAdapter(null);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        CoreApplication coreApp = CoreApplication.getsInstance();
        RouteStopRepository repository = new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase());

        repository.getLiveWorkDetails(workHeaderId, workDetailsData -> observeWorkDetails(activity, workDetailsData));
    }

    /**
     * Array adapter over the details list; alertMode picks title-only rows instead of full detail
     * rows.
     */
    public class WorkDetailsAdapter extends ArrayAdapter<WorkDetail> {

        public final List<WorkDetail> details;
        public final boolean alertMode;

        public WorkDetailsAdapter(@NonNull Context context, int resource, @NonNull List<WorkDetail> objects, boolean alertMode) {
            super(context, resource, objects);

            this.details = objects;
            this.alertMode = alertMode;
        }

        @Override
        @NonNull
        public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
            // A new row is inflated on every call rather than reusing the passed-in view, then
            // bound according to the mode.
            WorkDetail workDetail = details.get(i);
            View layout = inflateItemView(viewGroup);

            if (!alertMode) {
                layout = bindDetailItem(layout, workDetail);
            } else {
                layout = bindHeaderItem(layout, workDetail);
            }

            return layout;
        }

        /**
         * Positions at or past the end give the last detail, e.g. position 7 on a four-item list
         * returns index 3; on an empty list the lookup throws IndexOutOfBoundsException.
         */
        @Nullable
        @Override
        public WorkDetail getItem(int position) {
            if (position < details.size()) {
                return details.get(position);
            } else {
                return details.get(details.size() - 1);
            }
        }

        /**
         * Alert rows show only the display text and the activated state.
         */
        public final View bindHeaderItem(View layout, WorkDetail workDetail) {
            UIUtils.setActivatedCompat(layout, String.valueOf(workDetail.id).equals(selectedDetailId));

            ((TextView) layout.findViewById(R.id.work_detail_title)).setText(workDetail.display);
            return layout;
        }

        public final View inflateItemView(ViewGroup viewGroup) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.list_item_work_detail, viewGroup, false);
        }

        /**
         * The title is the work code, prefixed by event type, or "Item n" when the code is empty;
         * the status icon and subtitle depend on completion and success.
         */
        public final View bindDetailItem(View layout, WorkDetail workDetail) {
            UIUtils.setActivatedCompat(layout, String.valueOf(workDetail.id).equals(selectedDetailId));

            TextView titleTextView = layout.findViewById(R.id.work_detail_title);
            TextView subtitleTextView = layout.findViewById(R.id.work_detail_subtitle);
            String workCode = workDetail.workCode;
            // One-based position of the first equal element, e.g. the third detail shows "Item 3".
            String itemNumber = "Item " + (details.indexOf(workDetail) + 1); //Item Number
            String statusName = workDetail.statusName;
            boolean completed = workDetail.isComplete;
            boolean success = workDetail.isSuccessful;
            // The stored event type text must name an EventType constant, or valueOf throws.
            EventType eventType = EventType.valueOf(workDetail.eventType);

            if (eventType == EventType.TIMER_EMBEDDED) {
                // Timer rows get a wider left padding, which indents them under the other rows.
                layout.setPadding(32, 8, 8, 8);
                workCode = "Timer - " + workCode;
            } else if (eventType == EventType.WD) {
                // WD rows get the WO prefix only when the declared work type is WO.
                if (declaredWorkType == WorkTypes.WO) {
                    workCode = "WO - " + workCode;
                }
                layout.setPadding(8, 8, 8, 8);
            } else {
                layout.setPadding(8, 8, 8, 8);
            }

            if (completed && success) {
                ImageView workDetailCheckImage = layout.findViewById(R.id.indicator_complete_status);
                workDetailCheckImage.setImageResource(R.drawable.ic_action_tick);
                workDetailCheckImage.setVisibility(View.VISIBLE);
            } else if (completed && !success) {
                ImageView workDetailCheckImage = layout.findViewById(R.id.indicator_complete_status);
                workDetailCheckImage.setImageResource(R.drawable.ic_action_cancel);
                workDetailCheckImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so titles line up across
                // rows.
                layout.findViewById(R.id.indicator_complete_status).setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(workCode)) {
                titleTextView.setText(itemNumber);
            } else {
                titleTextView.setText(workCode);
            }

            // The subtitle stays blank for incomplete details or a missing status.
            if (!completed || statusName == null || TextUtils.isEmpty(statusName)) {
                subtitleTextView.setText("");
            } else {
                // These checks read the unprefixed workCode field, so a "Timer - " or "WO - "
                // prefix never affects them; e.g. a complete "Depart Yard" shows "Status: Done".
                if (workDetail.returnDataType == WorkContract.WorkDetails.ReturnType.DONE ||
                        (workDetail.workCode.contains("Arrive") || workDetail.workCode.contains("Depart")
                                || workDetail.workCode.equalsIgnoreCase("start")
                                || workDetail.workCode.equalsIgnoreCase("end"))) {
                    // Done return types and arrive/depart/start/end codes are reported as "Done"
                    subtitleTextView.setText("Status: " + "Done");
                } else {
                    subtitleTextView.setText("Status: " + statusName);
                }
            }

            return layout;
        }
    }

    /**
     * Implemented by the hosting activity; onWorkDetailItemSelected returns whether the fragment
     * should record that id and position as its selection.
     */
    public interface Callbacks {
        boolean onWorkDetailItemSelected(String id);

        void onWorkProgress(int workDetailsCompleted, int workDetailsRemaining);

        void onEmptyResults();

        void onWorkDetailsComplete();
    }
}
