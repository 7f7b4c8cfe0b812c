/*
 * Lets the user pick a vehicle while signing on. The list first comes from the local database
 * through RouteDefaultsRepository. If that list is empty, a NetworkEvent is posted and the view
 * model downloads the list from the server. Otherwise the local list is shown at once and the view
 * model is asked to refresh it, and each later list from the view model's LiveData replaces the
 * one shown. Typed text narrows the list through VehicleFilter, and a tap posts a
 * VehicleSelectedEvent on the Otto bus. The adapter holds only vehicle numbers, so a tap is mapped
 * back to a full Vehicle by its number.
 */
package com.dalrolio.android.emobile.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.event.NetworkEvent;
import com.dalrolio.android.emobile.event.VehicleSelectedEvent;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel;
import com.dalrolio.android.emobile.util.LogUtil;
import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;


/**
 * Fragment allows selection of vehicles during logon
 */

@AndroidEntryPoint
public class LoginVehicleFragment extends Hilt_LoginVehicleFragment {
    /**
     * Scoped to the hosting activity, so this fragment sees the same vehicle LiveData as the
     * sign-on activity.
     */
    private SignOnActivityViewModel viewModel;

    private ListView vehicleListView;

    /**
     * Full list last loaded; both the filter and the tap lookup read it, and only
     * loadVehiclesToFragment sets it, and only with a non-empty list.
     */
    private List<Vehicle> vehicles;

    /**
     * Vehicle numbers in list order; this list backs vehicleAdapter, so the adapter's clear and
     * add calls in the filter change it too.
     */
    private ArrayList<String> vehicleNames;

    private ArrayList<Integer> buttonIds;

    private ArrayAdapter<String> vehicleAdapter;

    /**
     * Created lazily on the first keystroke after an adapter exists.
     */
    private Filter vehicleFilter;

    /**
     * Last tapped vehicle unless it was locked out; null means there is no usable pick.
     */
    private Vehicle selectedVehicle;

    @Inject
    public WorkContainer mWorkContainer;

    @Inject
    public WebCoreApi mApi;

    @Inject
    public Bus mBus;

    public LoginVehicleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_login_vehicle,
                container, false);

        vehicleListView = rootView.findViewById(R.id.item_list);

        EditText etSearchVehicle = rootView.findViewById(R.id.input_item_filter);

        // The repository callback, onVehicleListAvailable, uses viewModel, which is assigned
        // further down this method.
        fetchVehicles();

        SignOnActivity activity = (SignOnActivity) getActivity();
        // The activity handles the Next button; if getActivity() returns null the button gets a
        // null listener.
        registerClickListener(activity, rootView);

        if (activity != null && !activity.mIsPhone) {
            // don't want the keyboard when on a tablet
            etSearchVehicle.setKeyListener(null);
        }

        viewModel = new ViewModelProvider(requireActivity()).get(SignOnActivityViewModel.class);
        // Observing with the view lifecycle owner stops updates when the view is destroyed.
        viewModel.getVehiclesLiveData().observe(getViewLifecycleOwner(), this::onVehiclesLiveDataChanged);

        etSearchVehicle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no adapter there is nothing to filter; this check also means vehicles is
                // set whenever the filter runs.
                if(vehicleAdapter == null) return;
                if(vehicleFilter == null) vehicleFilter = new VehicleFilter();
                // Filter runs performFiltering on a worker thread and then applies the result on
                // the main thread in publishResults.
                vehicleFilter.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        vehicleListView.setOnItemClickListener(this::onVehicleItemSelected);

        return rootView;
    }

    public void registerClickListener(View.OnClickListener listener, View rootView) {
        ensureButtonIds();
        // Only button_next is registered, through ensureButtonIds.
        for (Integer buttonId : buttonIds) {
            rootView.findViewById(buttonId).setOnClickListener(listener);
        }
    }

    public final void ensureButtonIds() {
        if (buttonIds == null) {
            buttonIds = new ArrayList<>();
            buttonIds.add(R.id.button_next);
        }
    }

    public class VehicleFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Matching ignores case: the query "ab12" keeps the numbers "AB123" and "xab12" but
            // not "A-B12".
            String filterString = constraint.toString().toLowerCase();

            // An empty query restores the full list.
            if (TextUtils.isEmpty(filterString)) {
                filterResults.values = vehicles;
                filterResults.count = vehicles.size();
            } else {
                // Filter by vehicle number
                ArrayList<Vehicle> filteredList = new ArrayList<>();
                for (Vehicle vehicle : vehicles) {
                    if (vehicle.number.toLowerCase().contains(filterString) ||
                            vehicle.number.equals(constraint.toString())) {
                        filteredList.add(vehicle);
                    }
                }

                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The adapter is emptied first, so a query with no matches leaves the list blank.
            vehicleAdapter.clear();

            if (results.count > 0) {
                //noinspection unchecked
                for (Vehicle filterResult : (ArrayList<Vehicle>) results.values) {
                    vehicleAdapter.add(filterResult.number);
                }
                // Posting a blank Vehicle tells listeners the previous pick is gone.
                // selectedVehicle is then set to null, so later filter passes do not post this
                // event again.
                if (selectedVehicle != null) {
                    try {
                        // The list was rebuilt, so make sure the vehicle selection gets cleared.
                        vehicleListView.setItemChecked(ListView.INVALID_POSITION, true);
                        selectedVehicle = null;
                        mBus.post(new VehicleSelectedEvent(new Vehicle()));
                    } catch (NullPointerException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Errors while building the adapter are logged instead of being thrown out of the LiveData
     * callback.
     */
    private void onVehiclesLiveDataChanged(List<Vehicle> vehicles) {
        try {
            loadVehiclesToFragment(vehicles);
        } catch (Exception e) {
            LogUtil.e("LoginVehicleFragment", e);
        }
    }

    private void onVehicleListAvailable(List<Vehicle> vehicles) {
        // Only a null or empty local list starts a server download with a progress event and the
        // flag set to true.
        if (vehicles == null || vehicles.isEmpty()) {
            final NetworkEvent event = new NetworkEvent("Downloading", "Getting the list of vehicles");
            mBus.post(event);
            viewModel.loadVehiclesFromServer(true, event);
        } else {
            loadVehiclesToFragment(vehicles);
            // The local list is already on screen, so the server refresh is asked for without an
            // event.
            viewModel.loadVehiclesFromServer(false, null);
        }
    }

    private void onVehicleItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The row text is the vehicle number, so the row is matched back by number; if two
            // vehicles share a number, the first in vehicles wins.
            String selectedName = vehicleAdapter.getItem(position);
            for (Vehicle vehicle : vehicles) {
                if (vehicle.number.equals(selectedName)) {
                    // A locked-out vehicle is still posted, but selectedVehicle stays null, so a
                    // later filter pass posts no clearing event for it.
                    if (vehicle.lockedOut) {
                        selectedVehicle = null;
                    } else {
                        selectedVehicle = vehicle;
                    }
                    mBus.post(new VehicleSelectedEvent(vehicle));
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.e("LoginVehicleFragment", e);
        }
    }


    /**
     * Call to clear the vehicle list of any selected vehicle
     */
    public void clearVehicleSelection() {
        // Clearing the choices alone does not redraw the rows, so the views are invalidated as
        // well.
        vehicleListView.clearChoices();
        vehicleListView.invalidateViews();
    }

    public final void fetchVehicles() {
        final CoreApplication application = CoreApplication.getsInstance();
        new RouteDefaultsRepository(application.getExecutors(), application.getDatabase())
                .getVehicles(this::onVehicleListAvailable);
    }

    public final void buildVehicleNames(List<Vehicle> sourceVehicles) {
        // Each call starts a new list; null or empty input leaves it empty.
        vehicleNames = new ArrayList<>();
        if (sourceVehicles == null || sourceVehicles.isEmpty()) {
            return;
        }

        for(Vehicle v : sourceVehicles) {
            vehicleNames.add(v.number);
        }
    }

    /**
     * Loads a list of Vehicles into the fragment view
     *
     * @param vehicles a valid list of Vehicles
     */
    public void loadVehiclesToFragment(List<Vehicle> vehicles) {
        // A null or empty list is ignored, so the list already shown stays.
        if (vehicles == null || vehicles.isEmpty()) {
            return;
        }

        this.vehicles = vehicles;
        buildVehicleNames(vehicles);
        // Without a context, vehicles and the names are updated but the adapter is not replaced.
        if (getContext() != null) {
            vehicleAdapter = new ArrayAdapter<>(getContext(),
                    R.layout.list_item_vehicle_2,
                    R.id.vehicle_name,
                    vehicleNames);
            vehicleListView.setAdapter(vehicleAdapter);
        }

    }
}
