/*
 * Shows a route's summary: its name, the vehicle number, four counts (stops, service orders,
 * unsequenced and do-not-service), and a list of work summaries loaded from the route stop
 * repository. The counts arrive as fragment arguments, which are converted to Intent extras.
 * setArguments stores all of them and pushes them into any text views already bound, while
 * onCreate rereads the name and two of the counts. onCreateView binds the views, fills them from
 * the stored fields and requests the work summary. The repository's callback installs a
 * WorkSummaryAdapter and makes the list layout visible only when at least one summary comes back.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.WorkSummary;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.util.CoreUtils;

import java.util.List;

public class RouteSummaryFragment extends Fragment {

    /////////////////////////////
    //  STRING PUBLIC CONSTANTS
    /////////////////////////////
    public static final String EXTRA_ROUTE_NAME = "com.dalrolio.android.emobile.EXTRA_ROUTE_NAME";
    /**
     * Keys read from the arguments bundle; a missing key falls back to 0, or to "No Route" for the
     * name.
     */
    public static final String EXTRA_STOP_COUNT = "com.dalrolio.android.emobile.EXTRA_STOP_COUNT";
    public static final String EXTRA_SERVICE_ORDER_COUNT = "com.dalrolio.android.emobile.EXTRA_SERVICE_ORDER_COUNT";
    public static final String EXTRA_UNSEQUENCED_COUNT = "com.dalrolio.android.emobile.EXTRA_UNSEQUENCED_COUNT";
    public static final String EXTRA_DO_NOT_SERVICE_COUNT = "com.dalrolio.android.emobile.EXTRA_DO_NOT_SERVICE_COUNT";

    private final String TAG = "RouteSummaryFragment";
    /**
     * These values outlive view creation, so a view inflated later shows whatever was stored last;
     * unsequencedCount and doNotServiceCount are assigned only in setArguments.
     */
    public String routeName = null;
    public int stopCount;
    public int serviceOrderCount;
    public int unsequencedCount;
    public int doNotServiceCount;

    /**
     * View references stay null until onCreateView runs, which is why setArguments checks each one
     * before writing to it.
     */
    public TextView vehicleText = null;
    public TextView stopsText = null;
    public TextView serviceOrderText = null;
    public TextView unsequencedText = null;
    public TextView doNotServiceText = null;
    public TextView routeNameText = null;
    public LinearLayout summaryListLayout = null;

    /**
     * Assigned only inside the repository callback, and only when the summary list is non-empty.
     */
    public WorkSummaryAdapter workSummaryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Use Activity's intents with Fragment's arguments
        Intent intent = BaseActivity.fragmentArgumentsToIntent(getArguments());
        Bundle extras = intent.getExtras();
        // With no extras, the fields keep whatever setArguments already stored and only an error
        // is logged.
        if (extras == null) {
            Log.e(TAG, "Fragment requires extras");
            return;
        }
        // Only the name and the stop and service-order counts are reread here.
        routeName = extras.getString(RouteSummaryFragment.EXTRA_ROUTE_NAME, "No Route");
        stopCount = extras.getInt(RouteSummaryFragment.EXTRA_STOP_COUNT, 0);
        serviceOrderCount = extras.getInt(RouteSummaryFragment.EXTRA_SERVICE_ORDER_COUNT, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_route_summary, container, false);
        routeNameText = view.findViewById(R.id.text_summary_route_name);
        vehicleText = view.findViewById(R.id.text_summary_vehicle);
        stopsText = view.findViewById(R.id.text_summary_stops);
        serviceOrderText = view.findViewById(R.id.text_summary_so);
        unsequencedText = view.findViewById(R.id.text_summary_unsequenced);
        doNotServiceText = view.findViewById(R.id.text_summary_dns);
        ListView summaryList = view.findViewById(R.id.summary_list);
        summaryListLayout = view.findViewById(R.id.summary_list_layout);
        // Pushes the values stored by setArguments/onCreate into the freshly bound views.
        routeNameText.setText(routeName);
        vehicleText.setText(CoreUtils.getVehicleNumber(getActivity()));
        stopsText.setText(String.valueOf(stopCount));
        serviceOrderText.setText(String.valueOf(serviceOrderCount));
        unsequencedText.setText(String.valueOf(unsequencedCount));
        doNotServiceText.setText(String.valueOf(doNotServiceCount));

        // The Activity is captured once so the callback gets the same instance; if the fragment is
        // detached, no summary is requested and the list layout keeps its layout-defined
        // visibility.
        Activity activity = getActivity();
        if (activity != null) {
            CoreApplication coreApp = CoreApplication.getsInstance();
            // A new repository is built on each view creation from the application's shared
            // executors and database.
            RouteStopRepository stopRepository = new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase());
            stopRepository.getWorkSummary(summaries -> showWorkSummary(activity, summaryList, summaries));
        }
        return view;
    }

    private void showWorkSummary(Activity activity, ListView summaryList, List<WorkSummary> summaries) {
        // An empty result sets no adapter and leaves the list layout's visibility unchanged.
        if (summaries.size() > 0) {
            summaryListLayout.setVisibility(View.VISIBLE);
            workSummaryAdapter = new WorkSummaryAdapter(activity, R.layout.list_item_work_detail_summary, summaries);
            summaryList.setAdapter(workSummaryAdapter);
        }
    }

    /**
     * Lets arguments supplied after the view exists still update the screen: all five values are
     * stored, then written to whichever text views are already bound. The vehicle text is not
     * touched here.
     */
    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);

        // Use Activity's intents with Fragment's arguments
        Intent intent = BaseActivity.fragmentArgumentsToIntent(arguments);
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Log.e(TAG, "setArguments() requires bundle");
            return;
        }
        routeName = extras.getString(RouteSummaryFragment.EXTRA_ROUTE_NAME, "No Route");
        stopCount = extras.getInt(RouteSummaryFragment.EXTRA_STOP_COUNT, 0);
        serviceOrderCount = extras.getInt(RouteSummaryFragment.EXTRA_SERVICE_ORDER_COUNT, 0);
        unsequencedCount  = extras.getInt(RouteSummaryFragment.EXTRA_UNSEQUENCED_COUNT, 0);
        doNotServiceCount = extras.getInt(RouteSummaryFragment.EXTRA_DO_NOT_SERVICE_COUNT, 0);
        // Each view is checked separately because this can run before onCreateView has bound any
        // of them.
        if (routeNameText != null) {
            routeNameText.setText(routeName);
        }
        if (stopsText != null) {
            stopsText.setText(String.valueOf(stopCount));
        }
        if (serviceOrderText != null) {
            serviceOrderText.setText(String.valueOf(serviceOrderCount));
        }
        if (unsequencedText != null) {
            unsequencedText.setText(String.valueOf(unsequencedCount));
        }
        if (doNotServiceText != null) {
            doNotServiceText.setText(String.valueOf(doNotServiceCount));
        }
    }

    /**
     * Row adapter over the work summaries; it keeps its own reference to the list so that getView
     * can fetch rows by position.
     */
    public class WorkSummaryAdapter extends ArrayAdapter<WorkSummary> {
        public List<WorkSummary> summaries;

        public WorkSummaryAdapter(@NonNull Context context, int resource, @NonNull List<WorkSummary> objects) {
            super(context, resource, objects);
            this.summaries = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            final WorkSummary summary = summaries.get(position);
            // convertView is not reused: every call inflates a new row and binds it.
            View view = inflateItemView(parent);
            return bindSummary(view, summary);
        }

        public final View inflateItemView(ViewGroup parent) {
            // Uses the enclosing fragment's Activity, so the fragment must be attached when rows
            // are drawn.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            int resource = R.layout.list_item_work_detail_summary;
            return inflater.inflate(resource, parent, false);
        }

        // Codes of the form "<n> X <code>" multiply the quantity by n
        public final View bindSummary(View convertView, WorkSummary summary) {
            TextView summaryTitleText = convertView.findViewById(R.id.work_detail_summary_title);
            String description = summary.code;
            int quantity = summary.quantity;
            // Example: code "3 X BAG" with quantity 2 splits into ["3", "BAG"], so the quantity
            // becomes 6 and the title "6 X BAG". For "AB X BAG" the parse fails, the quantity
            // stays 2 and the description still becomes "BAG".
            if (description.contains(" X ")) {
                String[] parts = description.split(" X ");
                try {
                    int baseQuantity = Integer.parseInt(parts[0]);
                    quantity *= baseQuantity;
                } catch (NumberFormatException ignored) {
                }
                description = parts[1];
            }
            // A code without " X " is shown unchanged, after its own quantity.
            summaryTitleText.setText(String.format("%d X %s", quantity, description));
            return convertView;
        }
    }
}
