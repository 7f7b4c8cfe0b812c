/*
 * Shows a summary once a route is finished: the route name plus counts of missed and completed
 * stops and service orders, read from the fragment arguments under the EXTRA_ keys. The values are
 * parsed in onCreate and again in setArguments, which also refreshes any views that already exist,
 * so new arguments can be pushed into a live fragment. The single finish button reports its id to
 * the host activity through OnButtonClickListener. onAttach requires that interface, and onDetach
 * puts back a no-op so later clicks do nothing.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.dalrolio.android.emobile.R;

public class RouteFinishedFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys; a missing key falls back to "No Route" for the name and 0 for each count.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_ROUTE_NAME = "com.dalrolio.android.emobile.EXTRA_ROUTE_NAME";
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_STOP_MISSED_COUNT = "com.dalrolio.android.emobile.EXTRA_STOP_MISSED_COUNT";
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_STOP_COMPLETE_COUNT = "com.dalrolio.android.emobile.EXTRA_STOP_COMPLETE_COUNT";
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_SERVICE_ORDER_COMPLETE_COUNT =
            "com.dalrolio.android.emobile.EXTRA_SERVICE_ORDER_COMPLETE_COUNT";
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_SERVICE_ORDER_MISSED_COUNT =
            "com.dalrolio.android.emobile.EXTRA_SERVICE_ORDER_MISSED_COUNT";

    /**
     * Parsed values are kept so that onCreateView can fill views created after setArguments.
     */
    private String routeName;
    private int stopsMissedCount = 0;
    private int stopsCompleteCount = 0;
    private int serviceOrdersCompleteCount = 0;
    private int serviceOrdersMissedCount = 0;

    /**
     * Null until onCreateView, which is why setArguments checks each one before writing.
     */
    private TextView routeNameView = null;
    private TextView stopsMissedView = null;
    private TextView stopsCompleteView = null;
    private TextView serviceOrdersCompleteView = null;
    private TextView serviceOrdersMissedView = null;

    /**
     * Interface implemented by host activity
     */
    public interface OnButtonClickListener {
        void onButtonClick(@IdRes int id);
    }

    /* Default callback used while no activity is attached. */
    private static OnButtonClickListener defaultCallback = RouteFinishedFragment::ignoreButtonClick;

    /**
     * Never null: it starts as the no-op and returns to it on detach.
     */
    private OnButtonClickListener callback = defaultCallback;

    public RouteFinishedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing at attach time shows a missing interface at once rather than on the first click.
        if (!(activity instanceof OnButtonClickListener)) {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }

        callback = (OnButtonClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are turned into an Intent by BaseActivity, and the values are read from
        // its extras.
        Bundle extras = BaseActivity.fragmentArgumentsToIntent(getArguments()).getExtras();
        if (extras == null) {
            Log.e("RouteSummaryFragment", "Fragment requires extras");
        } else {

            routeName = extras.getString(EXTRA_ROUTE_NAME, "No Route");

            stopsMissedCount = extras.getInt(EXTRA_STOP_MISSED_COUNT, 0);
            stopsCompleteCount = extras.getInt(EXTRA_STOP_COMPLETE_COUNT, 0);

            serviceOrdersCompleteCount = extras.getInt(EXTRA_SERVICE_ORDER_COMPLETE_COUNT, 0);
            serviceOrdersMissedCount = extras.getInt(EXTRA_SERVICE_ORDER_MISSED_COUNT, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_route_finished, container, false);

        routeNameView = rootView.findViewById(R.id.text_finished_route_name);
        stopsMissedView = rootView.findViewById(R.id.text_finished_stops_missed);
        stopsCompleteView = rootView.findViewById(R.id.text_finished_stops_complete);
        serviceOrdersMissedView = rootView.findViewById(R.id.text_finished_so_missed);
        serviceOrdersCompleteView = rootView.findViewById(R.id.text_finished_so_complete);

        rootView.findViewById(R.id.button_route_finished).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the button's id, the same value onClick would pass through view.getId().
                callback.onButtonClick(R.id.button_route_finished);
            }
        });

        // Shows the values from onCreate or the latest setArguments call; counts appear as plain
        // integers, so 3 missed stops shows "3".
        routeNameView.setText(routeName);
        stopsMissedView.setText(String.valueOf(stopsMissedCount));
        stopsCompleteView.setText(String.valueOf(stopsCompleteCount));
        serviceOrdersMissedView.setText(String.valueOf(serviceOrdersMissedCount));
        serviceOrdersCompleteView.setText(String.valueOf(serviceOrdersCompleteCount));

        return rootView;
    }

    @Override
    public void onDetach() {
        Log.i("RouteSummaryFragment", "onDetach()");

        super.onDetach();

        // Reset after super.onDetach so that clicks arriving after detach go to the no-op instead
        // of the departed activity.
        callback = defaultCallback;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        Bundle extras = BaseActivity.fragmentArgumentsToIntent(args).getExtras();

        if (extras == null) {
            Log.e("RouteSummaryFragment", "setArguments() requires bundle");
        } else {

            routeName = extras.getString(EXTRA_ROUTE_NAME, "No Route");

            stopsMissedCount = extras.getInt(EXTRA_STOP_MISSED_COUNT, 0);
            stopsCompleteCount = extras.getInt(EXTRA_STOP_COMPLETE_COUNT, 0);

            serviceOrdersCompleteCount = extras.getInt(EXTRA_SERVICE_ORDER_COMPLETE_COUNT, 0);
            serviceOrdersMissedCount = extras.getInt(EXTRA_SERVICE_ORDER_MISSED_COUNT, 0);

            // Views exist only after onCreateView; until then the parsed values wait for
            // onCreateView to show them.
            if (routeNameView != null) {
                routeNameView.setText(routeName);
            }
            if (stopsMissedView != null) {
                stopsMissedView.setText(String.valueOf(stopsMissedCount));
            }
            if (stopsCompleteView != null) {
                stopsCompleteView.setText(String.valueOf(stopsCompleteCount));
            }
            if (serviceOrdersMissedView != null) {
                serviceOrdersMissedView.setText(String.valueOf(serviceOrdersMissedCount));
            }
            if (serviceOrdersCompleteView != null) {
                serviceOrdersCompleteView.setText(String.valueOf(serviceOrdersCompleteCount));
            }
        }
    }

    private static void ignoreButtonClick(@IdRes int id) {
        // Default implementation ignores all button clicks
    }

    @Override
    public void onClick(View view) {
        // Lets the fragment itself act as a click listener; the id of any clicked view is passed
        // on unchanged.
        callback.onButtonClick(view.getId());
    }
}
