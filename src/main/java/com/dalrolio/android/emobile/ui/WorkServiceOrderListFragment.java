/*
 * Lists the work headers of one customer account, pairing work orders with their service order
 * details. onCreate reads the account number from the arguments, and onViewCreated loads that
 * account's headers. loadServiceOrders then either shows the headers directly or, when a header's
 * type contains "WO", first loads the account's service orders and passes both lists to
 * WorkOrderAdapter. The adapter binds each row and matches a service order to a header by
 * comparing SRV_ID with the header's workReferenceNumber. Row buttons open the work detail screen
 * or cancel the job by recording an abort event.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.ServiceOrderRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

public class WorkServiceOrderListFragment extends ListFragment {
    /**
     * Argument key for the customer account number, read in onCreate.
     */
    public static final String WSOLF_ACCOUNT_NUMBER = "com.dalrolio.android.emobile.ui.WorkServiceOrderListFragment.WSOLF_ACCOUNT_NUMBER";

    /**
     * Parsed as an int in several places, so it must hold a decimal integer. The empty default
     * used when the key is missing makes parseInt throw.
     */
    public String accountNumber;

    private void handleOpenOrderClick(View view) {
        LogUtil.i("WorkServOrderListFrag", "onOpenOrderClicked: ");

        // The tag is the header ID string that bindView sets on the open button.
        final String workId = (String) view.getTag();

        // An empty or missing tag shows an error toast instead of opening the detail screen.
        if (!TextUtils.isEmpty(workId))
            getActivity().runOnUiThread(() -> openWorkOrder(workId));
        else {
            LogUtil.e("WorkServOrderListFrag", "work id could not be determined from the open order button");
            Toaster.longToast(getString(R.string.error_text));
        }
    }

    public View.OnClickListener onOpenOrderClicked = view -> handleOpenOrderClick(view);

    private void cancelOrder(String workId, View view) {
        // Builds an abort event for this work item and stores it, then marks all of the item's
        // details incomplete and closes the hosting activity.
        Event event = EventUtils.getLoadedEvent();
        event.eventType = EventType.SYS_ABORT_JOB;
        EventUtils.setItemId(event, workId);
        event.dataAlpha = "Job canceled by user.";

        CoreApplication application = CoreApplication.getsInstance();
        RouteDefaultsRepository routeDefaultsRepository = new RouteDefaultsRepository(application
                .getExecutors(), application.getDatabase());

        WorkHelper workHelper = new WorkHelper(application);
        routeDefaultsRepository.insertEvents(event);
        workHelper.setAllDetailsIncomplete(workId);

        getActivity().finish();
    }

    /**
     * Each row gets its own listener, bound to that row's work ID.
     */
    public View.OnClickListener onCancelClicked(String workId) {
        return (view) -> cancelOrder(workId, view);
    }

    private void showServiceOrders(Activity activity, List<WorkHeader> headers, List<ServiceOrderWireModel> wireModels) {

        // With no service orders for the account, a sync is requested and no adapter is set, so
        // the list stays empty on this pass.
        if (wireModels.size() > 0) {
            setListAdapter(new WorkOrderAdapter(activity, R.layout.fragment_work_service_order_list, headers, wireModels));
        } else {
            LogUtil.elt("WorkServOrderListFrag", "Service order data was not found for the customer, refreshing from EnCORE...");

            CoreApplication.sSyncHelper.loadFromCore(6, this.requireContext());
        }
    }

    private void loadServiceOrders(CoreApplication application, List<WorkHeader> workHeaders) {
        boolean containsServiceOrder = false;

        for (WorkHeader header : workHeaders) {
            // contains("WO") matches both WO and WO_SINGLE; a single match is enough to load
            // service orders for the whole account.
            if (header.workType != null && header.workType.contains("WO")) {
                containsServiceOrder = true;
                break;
            }
        }

        // Captured once so the asynchronous callback builds its adapter with this activity.
        Activity activity = getActivity();

        if (containsServiceOrder) {
            new ServiceOrderRepository(application
                    .getExecutors(), application.getDatabase())
                    .getServiceOrders(Integer.parseInt(accountNumber),
                            serviceOrders ->
                                    showServiceOrders(activity, workHeaders, serviceOrders));
        } else {
            // Populate the list adapter with just the given headers if there are no service orders.
            setListAdapter(new WorkOrderAdapter(activity, R.layout.fragment_work_service_order_list, workHeaders));
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Bundle args = getArguments();

        if(args != null) {
            // A missing key leaves accountNumber as an empty string; a missing argument bundle
            // leaves it null.
            accountNumber = args.getString(WSOLF_ACCOUNT_NUMBER, "");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CoreApplication application = CoreApplication.getsInstance();
        // Loading starts once the view exists, and the callback chain sets the list adapter.
        new RouteStopRepository(application
                .getExecutors(), application.getDatabase()).getWorkHeaders(Integer.parseInt(accountNumber), (workHeaders) -> loadServiceOrders(application, workHeaders));
    }

    public final void launchWorkDetail(String headerId) {
        Intent launch = new Intent(CoreApplication.getsInstance(), WorkDetailDrillDownActivity.class);
        launch.putExtra(Intent.EXTRA_TITLE, "Work Order");
        launch.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, headerId);
        // The customer ID extra is parsed from accountNumber. The request code identifies this
        // launch when a result comes back.
        launch.putExtra("com.dalrolio.android.emobile.extra.EXTRA_CUSTOMER_ID", Integer.parseInt(accountNumber));

        startActivityForResult(launch, 12377);
    }

    private void openWorkOrder(String headerId) {
        launchWorkDetail(headerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_backbone, container, false);
    }

    /**
     * Binds each WorkHeader to a service-order row. serviceOrders is null when the adapter is
     * built with the three-argument constructor, and bindView treats that like an empty list.
     */
    public class WorkOrderAdapter extends ArrayAdapter<WorkHeader> {

        public final List<WorkHeader> headers;
        public List<ServiceOrderWireModel> serviceOrders;

        /**
         * Fills one row from a service order: the line items, the task total, the order time, the
         * notes and the open button's colour.
         */
        public final void fillServiceOrderRow(View serviceOrderLayout, WorkHeader workHeader, ServiceOrderWireModel serviceOrderModel) {
            int itemNumber = 1;
            int total = 0;

            String description = "";

            final TextView tvSOOpenOrderTv = serviceOrderLayout.findViewById(R.id.tvOrderTitle);
            final TextView tvSOTaskCount = serviceOrderLayout.findViewById(R.id.tvTaskCount);
            final TextView tvSOItemList = serviceOrderLayout.findViewById(R.id.tvOrderTaskDetail);
            final TextView tvOrderTime = serviceOrderLayout.findViewById(R.id.orderTime);
            final TextView tvSONotes = serviceOrderLayout.findViewById(R.id.tvOrderNotes);
            final Button soNavigate = serviceOrderLayout.findViewById(R.id.btnOpenOrder);

            // Each line becomes "quantity  -  description", joined by newlines with no trailing
            // one. For lines (2, Bags) and (1, Tire), the text is "2  -  Bags\n1  -  Tire" and the
            // total is 3.
            for (ServiceOrderLineModel line : serviceOrderModel.getLines()) {
                description += line.quantity + "  -  " + line.description;
                total += line.quantity;

                if (itemNumber < Array.getLength(serviceOrderModel.getLines())) {
                    description += "\n";
                    itemNumber++;
                }
            }

            tvSOOpenOrderTv.setText("Service Order # " + workHeader.workReferenceNumber);
            tvSOTaskCount.setText(String.valueOf(total));
            tvSOItemList.setText(description);

            // Takes characters 11 to 15 of the date-time string, the HH:mm part of a value laid
            // out like yyyy-MM-dd'T'HH:mm:ss. A string shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            String time = serviceOrderModel.getSRV_ORD_DATETIME().substring(11, 16);
            // "HH" keeps the 24-hour value, so "14:05" is shown as "14 : 05".
            DateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                final String formatted = sdf.format(sdf.parse(time)).replace(":", " : ");
                // display formatted time in this textview:
                tvOrderTime.setText(formatted);
                LogUtil.i("WorkServOrderListFrag", "ServiceOrder id: " + serviceOrderModel.SRV_ID + "| Time: " + formatted);
            } catch (NullPointerException npe) {
            } catch (ParseException e) {
                LogUtil.e("WorkServOrderListFrag", e);
            }

            String notes = "";

            // The collection line appears only when the subtotal plus tax and fees is positive and
            // codRequired is set. For example, 12.50 plus 1.00 gives "Please collect $13.50 \n".
            double total_orderAmount = serviceOrderModel.SRV_DET_ACT_SUBTOTAL + serviceOrderModel.SRV_DET_ACT_TAXFEE_SUBTOTAL;
            if (total_orderAmount > 0 && workHeader.codRequired)
                notes += String.format("Please collect $%.2f \n", total_orderAmount);

            try {
                // Null instructions append "No notes available." after any collection line.
                // Instructions of exactly "0" are replaced by that text only when no collection
                // line comes before them, since otherwise the trimmed notes are not "0".
                notes += Objects.requireNonNull(serviceOrderModel.getSRV_INSTRUCTIONS());

                if (notes.trim().equalsIgnoreCase("0")) {
                    notes = "No notes available.";
                }
            } catch (NullPointerException e) {
                notes += "No notes available.";
            }
            tvSONotes.setText(notes);

            // is the item completed and was it successful?
            boolean goodNews = workHeader.completed && workHeader.successful;
            // A completed, successful order turns the open button green, and a completed but
            // unsuccessful one turns it pale yellow. An open order keeps the layout's colour.
            boolean completed = workHeader.completed;
            if (goodNews) {
                soNavigate.setBackgroundColor(Color.parseColor("#4cd964"));
            } else if (completed) {
                soNavigate.setBackgroundColor(Color.parseColor("#fdf6aa"));
            }
        }

        public WorkOrderAdapter(@NonNull Context context, int resourceId, @NonNull List<WorkHeader> headers) {
            // The same ID is passed as both layout and text view ID, but getView is overridden, so
            // ArrayAdapter's own row binding is never used.
            super(context, resourceId, resourceId, headers);
            this.headers = headers;
        }

        public WorkOrderAdapter(@NonNull Context context, int rowId, @NonNull List<WorkHeader> headers,
                                @NonNull List<ServiceOrderWireModel> serviceOrders) {
            // Used when service orders were found; bindView then matches rows against this list
            // instead of querying per row.
            super(context, rowId, rowId, headers);
            this.headers = headers;
            this.serviceOrders = serviceOrders;
        }

        @NonNull
        @Override
        public View getView(int pos, @Nullable View convertView, @NonNull ViewGroup parent) {
            WorkHeader header = headers.get(pos);

            // convertView is not reused, so each call inflates and binds a fresh row.
            View view = newView(parent.getContext(), parent);

            return bindView(view, header);
        }

        public View newView(Context context, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(R.layout.fragment_work_service_order_list, parent, false);
        }

        private void attachServiceOrder(WorkHeader item, View view, List<ServiceOrderWireModel> loadedServiceOrders) {
            if (loadedServiceOrders.size() > 0) {
                for (ServiceOrderWireModel serviceOrder : loadedServiceOrders) {
                    // workReferenceNumber is parsed as a long, so it must be numeric. Only the
                    // first matching order fills the row; a row with no match keeps the layout's
                    // text.
                    if (serviceOrder.SRV_ID == Long.parseLong(item.workReferenceNumber)) {
                        fillServiceOrderRow(view, item, serviceOrder);
                        break;
                    }
                }
            } else {
                LogUtil.w("WorkServOrderListFrag", "no service orders found for customer id : " + item.accountNumber);
            }
        }

        public View bindView(View view, WorkHeader item) {

            String workId = String.valueOf(item.workHeaderID);
            String type = item.workType;

            final TextView tvSOTaskCount = view.findViewById(R.id.tvTaskCount);
            final TextView tvSOOpenOrderTv = view.findViewById(R.id.tvOrderTitle);
            final TextView tvSOItemList = view.findViewById(R.id.tvOrderTaskDetail);
            final Button btnSoOpenOrder = view.findViewById(R.id.btnOpenOrder);
            final Button btnSoCancel = view.findViewById(R.id.btnCancel);

            // The tag carries the header ID to handleOpenOrderClick.
            btnSoOpenOrder.setTag(String.valueOf(item.workHeaderID));
            btnSoOpenOrder.setOnClickListener(onOpenOrderClicked);
            btnSoCancel.setOnClickListener(onCancelClicked(workId));

            // The type checks run in order, so any type containing "RR" is shown as a route stop,
            // with both buttons hidden, before the other cases are tried.
            if (type.contains("RR")) {

                tvSOOpenOrderTv.setText("Recurring Route Stop # " + workId);
                tvSOTaskCount.setText("1");
                tvSOItemList.setText(item.siteDisplayDetail);

                btnSoOpenOrder.setVisibility(View.GONE);
                btnSoCancel.setVisibility(View.GONE);

            } else if (type.contains("WO_SINGLE")) {

                // WO_SINGLE rows always take the first service order instead of matching by ID, so
                // serviceOrders must be non-empty. loadServiceOrders builds an adapter with
                // service orders only when that list has entries.
                LogUtil.i("WorkServOrderListFrag", "service order with no action found");

                tvSOTaskCount.setText("1");
                tvSOItemList.setText(item.siteDisplayDetail);

                btnSoOpenOrder.setVisibility(View.GONE);
                btnSoCancel.setVisibility(View.GONE);

                // fill with the first service order in the list
                fillServiceOrderRow(view, item, this.serviceOrders.get(0));
            } else if (serviceOrders != null && serviceOrders.size() > 0) {
                // Add Service Order # , Collect instructions, Task Count, Item List

                for (ServiceOrderWireModel st : serviceOrders) {
                    // Uses the same match as attachServiceOrder: the first order whose SRV_ID
                    // equals the parsed workReferenceNumber fills the row.
                    if (st.SRV_ID == Long.parseLong(item.workReferenceNumber)) {

                        fillServiceOrderRow(view, item, st);
                        break;
                    }
                }
            } else {
                // Without preloaded service orders, each row queries the repository for its own
                // account and is filled in attachServiceOrder when the result arrives. The view is
                // returned before that happens.
                CoreApplication application = CoreApplication.getsInstance();

                new ServiceOrderRepository(application
                        .getExecutors(), application.getDatabase())
                        .getServiceOrders(Integer.parseInt(item.accountNumber), (loadedServiceOrders) -> attachServiceOrder(item, view, loadedServiceOrders));
            }
            return view;
        }
    }
}
