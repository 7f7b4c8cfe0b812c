package com.dalrolio.android.emobile.ui.tablet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.ui.WorkItemDetailActivity;
import com.dalrolio.android.emobile.util.LogUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.MessageFormat;
import java.util.List;

import unnamed.BaseFragment;

/**
 * This is a Fragment that provides a Preview of the work header.
 */
@AndroidEntryPoint
public class WorkHeaderDetailPreviewFragment extends BaseFragment {

    /**
     * Log tag for every message this fragment writes.
     */
    private static final String TAG = "WorkHeaderPreview";

    /**
     * Key for the header id passed to WorkItemDetailActivity; the receiving side must read this
     * same key.
     */
    private static final String EXTRA_HEADER_ID = "com.dalrolio.android.emobile.extra.EXTRA_HEADER_ID";
    private static final String EXTRA_ACCOUNT_NUMBER = "com.dalrolio.android.emobile.extra.EXTRA_ACCOUNT_NUMBER";

    /**
     * Saved-state keys written in onSaveInstanceState and read back in onCreate to reload the
     * preview.
     */
    private static final String STATE_PREVIEW_HEADER_ID = "state_preview_header_id";
    private static final String STATE_PREVIEW_ACCOUNT_NUMBER = "state_preview_account_number";

    public TextView addressText;
    public LinearLayout navigateLayout;
    public Button titleButton;
    public ViewGroup rootView;
    /**
     * Starts as the shared no-op so a report made before onAttach or after onDetach goes nowhere.
     */
    public Callbacks callbacks = sDefaultCallbacks;
    public String headerId;
    public String accountNumber;
    public static Callbacks sDefaultCallbacks = (workType, isCompleted, workHeaderSequence) -> {};
    public WorkTypes workType;
    /**
     * Zero in either coordinate is read as "no location" by bindSiteNavigation.
     */
    public double latitude;
    public double longitude;


    /**
     * Use these callbacks to report the work type to the hosting activity.
     */
    public interface Callbacks {
        /**
         * Reports the work type to the hosting activity.
         *
         * @param workType is the type of work.
         * @param isCompleted is whether the header is completed.
         * @param workHeaderSequence is the sequence number of the header.
         */
        void declareWorkType(WorkTypes workType, boolean isCompleted, int workHeaderSequence);
    }

    /**
     * Only the first header of the result is previewed; an empty list hides the preview through
     * bindHeader(null).
     */
    private void showFirstHeader(List<WorkHeader> workHeader) {
        if (workHeader.size() <= 0) {
            bindHeader(null);
        } else {
            bindHeader(workHeader.get(0));
        }
    }
    /**
     * Loads the headers from the database for the given {@code routeStopId} and previews the first one.
     *
     * @param routeStopId is the unique identifier of the route stop being loaded.
     * @param accountNumber is the account number of the header.
     */
    public void loadHeaderPreview(String routeStopId, String accountNumber) {
        // Ids are stored before the load so onSaveInstanceState can persist them even if the
        // result has not arrived yet.
        headerId = routeStopId;
        this.accountNumber = accountNumber;

        CoreApplication coreApplication = CoreApplication.getsInstance();
        RouteStopRepository routeStopRepository = new RouteStopRepository(coreApplication.getExecutors(), coreApplication.getDatabase());

        // headerId must be a decimal number; Long.parseLong throws NumberFormatException for null
        // or non-numeric text.
        routeStopRepository.getHeader(Long.parseLong(headerId), this::showFirstHeader);
    }

    /**
     * Fills the preview from a header, or hides the whole root view for null. Uses rootView and
     * the child views directly, so onCreateView must have run.
     */
    public final void bindHeader(WorkHeader header) {

        if (header != null) {
            String completeAddress = header.siteAddress;

            // Declare work type back to the calling activity
            workType = header.getWorkTypeEnum();
            // Reported for every non-null header, including work types the switch below leaves
            // untouched.
            callbacks.declareWorkType(workType, header.isCompleted(), header.getWorkHeaderSequence());

            // workType must be non-null here; switching on a null enum throws
            // NullPointerException.
            switch (workType) {
                case PRETRIP:
                case POSTTRIP:
                case TIMER:
                    titleButton.setText(header.workDescription);
                    // These types have no order detail, so the title does not open
                    // WorkItemDetailActivity.
                    titleButton.setClickable(false);

                    // Set address if there is one, hide Arrow if there is NO address.
                    if (!TextUtils.isEmpty(completeAddress)) {
                        addressText.setText(completeAddress);
                        addressText.setVisibility(View.VISIBLE);
                        // The arrow follows the address: shown together, hidden together.
                        rootView.findViewById(R.id.view_header_preview_arrow).setVisibility(View.VISIBLE);
                    } else {
                        addressText.setVisibility(View.GONE);
                        rootView.findViewById(R.id.view_header_preview_arrow).setVisibility(View.GONE);
                    }

                    break;
                case WO:
                case REMOVE:
                    // For example, reference number 1234 gives the title "Order# 1234".
                    String workHeaderReference = "Order# " + header.workReferenceNumber;
                    titleButton.setText(workHeaderReference);
                    titleButton.setClickable(true);

                    // Show the site detail in the text-view, the full address goes to the navigation row
                    addressText.setText(header.siteDisplayDetail);
                    // Coordinates are stored first because bindSiteNavigation reads the fields,
                    // not the header.
                    latitude = header.latitude;
                    longitude = header.longitude;
                    bindSiteNavigation(completeAddress);
                    // Only work orders and removals reset the height, so the root grows to fit the
                    // navigation row.
                    rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    break;
                // Other types leave the views as the last binding set them, but the root is still
                // made visible below.
                default:
                    break;
            }

            rootView.setVisibility(View.VISIBLE);
        } else {
            LogUtil.i(TAG, "loadHeader: header is null, hiding preview");
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the vendor's coordinates and name for the navigation row. If reading the coordinates
     * throws, the previously stored latitude and longitude stay in place.
     */
    public void setTimerSiteNav(Vendor vendor) {
        try {
            latitude = vendor.latitude;
            longitude = vendor.longitude;
        } catch (Exception e) {
            // Suppress error caused due Null Vendor
        }
        bindSiteNavigation(vendor.name);
    }

    /**
     * The text is always set, but the row is shown and wired only when both coordinates are
     * non-zero. Otherwise it is hidden and its listener is cleared. For example, latitude 0.0
     * with longitude -87.6 counts as no location.
     */
    public final void bindSiteNavigation(String address) {
        TextView siteTextView = rootView.findViewById(R.id.text_site_navigate);
        siteTextView.setText(address);
        if (latitude != 0.0 && longitude != 0.0) {
            // String.valueOf keeps the full precision. Passing the doubles straight to
            // MessageFormat would apply locale number formatting with grouping and three fraction
            // digits. For example, 41.87811 and -87.62980 give
            // "google.navigation:q=41.87811,-87.6298".
            String uri = MessageFormat.format("google.navigation:q={0},{1}", String.valueOf(latitude), String.valueOf(longitude));
            navigateLayout.setVisibility(View.VISIBLE);
            navigateLayout.setClickable(true);
            // The listener captures this uri, so later coordinate changes take effect only after
            // another bind.
            navigateLayout.setOnClickListener(view1 -> startNavigation(uri, view1));
        } else {
            navigateLayout.setVisibility(View.GONE);
            navigateLayout.setOnClickListener(null);
        }
    }

    /**
     * Initiates activity to starts navigation.
     *
     * @param uri is the formatted string having the lat/lon coordinates
     * @param view is the clicked view
     */
    private void startNavigation(String uri, View view){
        // Covers the case where no installed app handles the navigation intent; the failure is
        // only logged.
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "unable to start navigation");
        }
    }

    public WorkTypes getWorkType() {
        return workType;
    }


    /**
     * The host activity must implement Callbacks; any other host fails the attach with
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof Callbacks)) {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }
        callbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on recreation: reloads the preview from the ids saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            headerId = savedInstanceState.getString(STATE_PREVIEW_HEADER_ID);
            accountNumber = savedInstanceState.getString(STATE_PREVIEW_ACCOUNT_NUMBER);

            // Load the preview
            if (headerId != null) {
                loadHeaderPreview(headerId, accountNumber);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout and get reference to address text-view
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_work_header_preview, null);
        addressText = rootView.findViewById(R.id.text_header_preview_address);
        titleButton = rootView.findViewById(R.id.btn_header_preview_title);
        navigateLayout = rootView.findViewById(R.id.layout_navigate_preview);
        // headerId and accountNumber are read at click time, so they match the most recent
        // loadHeaderPreview call.
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WorkItemDetailActivity.class);
                intent.putExtra(EXTRA_HEADER_ID, headerId);
                intent.putExtra(EXTRA_ACCOUNT_NUMBER, accountNumber);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        LogUtil.i(TAG, "onDetach()");
        super.onDetach();
        // Restores the no-op so reports arriving after detach do not reach the old activity.
        callbacks = sDefaultCallbacks;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values may be null if no preview was ever loaded.
        outState.putString(STATE_PREVIEW_HEADER_ID, headerId);
        outState.putString(STATE_PREVIEW_ACCOUNT_NUMBER, accountNumber);
    }
}
