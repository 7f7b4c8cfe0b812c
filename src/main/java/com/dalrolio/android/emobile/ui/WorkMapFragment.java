/*
 * Shows work headers and vendor sites as markers on a Google map, and reports info-window taps on
 * work markers to the host activity. Once the map is ready, onMapReady stores it, centres the
 * camera on the last GPS fix, and asks the repositories for vendors and work headers, whose
 * callbacks add the markers. Work markers carry their WorkHeader as the marker tag. Vendor markers
 * are recognised by their title prefix and open an external map view instead. The host must
 * implement Callbacks; before attach and after detach, a no-op default receives the calls.
 */
package com.dalrolio.android.emobile.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MapUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class WorkMapFragment extends SupportMapFragment
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    private static final String TAG = "WorkMapFragment";

    /**
     * Options passed in through create; onCreate copies them into the fragment arguments so the
     * map can read them.
     */
    public GoogleMapOptions mapOptions;
    /**
     * The last header flagged as selected in addWorkHeaderMarkers; used as the fallback when a
     * tapped marker has no header tag.
     */
    public WorkHeader selectedHeader;
    /**
     * Stays null until onMapReady; moveToLastKnownLocation treats null as the signal to request
     * the map instead of using it.
     */
    public GoogleMap googleMap;

    /**
     * Starts as the no-op default, so info-window taps before onAttach or after onDetach reach no
     * activity.
     */
    public Callbacks callbacks = DEFAULT_CALLBACKS;

    public interface Callbacks {
        void onHeaderSelected(String headerId, int sequence, WorkTypes workType, int customerId, boolean isComplete);
    }

    /**
     * Forwards to defaultHeaderSelected, which ignores all of its arguments.
     */
    public static Callbacks DEFAULT_CALLBACKS = (headerId, sequence, workType, accountNumber, completed) -> defaultHeaderSelected(headerId, sequence, workType, accountNumber, completed);

    public static void defaultHeaderSelected(String headerId, int sequence, WorkTypes workType, int accountNumber, boolean completed) {}

    /**
     * options may be null, in which case onCreate leaves the arguments untouched.
     */
    public static WorkMapFragment create(GoogleMapOptions options) {
        WorkMapFragment fragment = new WorkMapFragment();
        fragment.mapOptions = options;

        return fragment;
    }

    /**
     * Adds a marker for each fuel and material site vendor that has a location.
     */
    private void addVendorMarkers(List<Vendor> vendors) {
        // An empty list requests a sync, but the loop below still runs and adds no markers on this
        // pass.
        if (vendors.size() == 0) {
            // No vendors stored locally, request a sync
            CoreApplication.sSyncHelper.loadFromCore(3, requireContext());
        }

        for (Vendor vendor : vendors) {
            // Equal latitude and longitude, which includes the unset 0,0 case, is treated as
            // having no location, and the vendor gets no marker.
            if (vendor.latitude == vendor.longitude) {
                continue;
            }
            LatLng lookLoc = new LatLng(vendor.latitude, vendor.longitude);
            MarkerOptions pinOptions = new MarkerOptions();
            // The title prefix depends only on isWaste, so every vendor marker starts with
            // "Material Site: " or "Fuel Site: ". onInfoWindowClick relies on these prefixes to
            // tell vendors apart from work headers.
            pinOptions.position(lookLoc).title(vendor.isWaste?"Material Site: " + vendor.name:"Fuel Site: " + vendor.name)
                    .snippet(vendor.address);
            // The icon checks isFuel first, so a vendor flagged as both fuel and waste gets the
            // fuel icon but a "Material Site" title. A vendor with neither flag gets a default
            // marker at hue 300.
            if (vendor.isFuel) {
                pinOptions.icon(MapUtils.getBitmapDescriptor(getActivity(), R.drawable.ic_fuel_site));
            } else if (vendor.isWaste) {
                pinOptions.icon(MapUtils.getBitmapDescriptor(getActivity(), R.drawable.ic_dump_site));
            } else {
                pinOptions.icon(BitmapDescriptorFactory.defaultMarker(300.0F));
            }
            googleMap.addMarker(pinOptions);
        }
    }

    /**
     * Runs asynchronously; addVendorMarkers is called back with the stored vendors and uses
     * googleMap, which must already be set.
     */
    public final void loadVendors() {
        CoreApplication application = CoreApplication.getsInstance();
        new RouteDefaultsRepository(application
                .getExecutors(), application.getDatabase()).getVendors(this::addVendorMarkers);
    }

    /**
     * With no map yet, this calls getMapAsync; the resulting onMapReady sets googleMap and calls
     * back here, so the second pass takes the first branch.
     */
    public final void moveToLastKnownLocation() {
        GoogleMap map = googleMap;
        if (map != null) {
            // The info-window listener is registered as soon as a map exists, even when location
            // permission is missing.
            googleMap.setOnInfoWindowClickListener(this);

            LocationManager mLocationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);

            // Either fine or coarse permission allows the query, but only the GPS provider is
            // read. Without a cached GPS fix, the camera stays put and the my-location, traffic
            // and zoom-control settings are not applied.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {

                Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if(location != null) {
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14);
                    googleMap.moveCamera(center);
                    googleMap.setMyLocationEnabled(true);
                    googleMap.setTrafficEnabled(true);
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                }
            }
        } else {
            getMapAsync(this);
        }
    }

    public final void addWorkHeaderMarkers(List<WorkHeader> headers) {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (googleMap == null) {
            moveToLastKnownLocation();
        }

        for (WorkHeader header : headers) {
            double latitude = header.latitude;
            double longitude = header.longitude;
            boolean isHighlighted = header.isSelected;

            boolean completed = header.isCompleted();
            boolean successful = header.isSuccessful();
            int sequence = header.workHeaderSequence;

            // The selection is recorded before the coordinate check, so a selected header with no
            // usable position still becomes the fallback for info-window taps. If several headers
            // are flagged, the last one wins.
            if (isHighlighted) {
                selectedHeader = header;
            }

            // A zero latitude or longitude, or equal values, is taken as no position, and no
            // marker is added.
            if (latitude == 0 || longitude == 0 || latitude == longitude) {
                continue;
            }

            LatLng pinLocation = new LatLng(latitude, longitude);

            BitmapDescriptor pinColor;

            WorkTypes workType = header.getWorkTypeEnum();

            // Work orders show only a complete or an open icon. Other types are checked in order:
            // sequence 0 and not completed gives the missed icon; completed and successful gives
            // the complete icon; completed but unsuccessful gives the skipped icon. Anything else,
            // such as an open stop with sequence 3, also gets the missed icon.
            switch (workType) {
                case WO:
                case WO_SINGLE:
                    if (completed) {
                        pinColor = MapUtils.getBitmapDescriptor(getActivity(), R.drawable.map_icon_stop_complete);
                    } else {
                        pinColor = MapUtils.getBitmapDescriptor(getActivity(), R.drawable.map_icon_service_order);
                    }
                    break;
                default:
                    // Route stops and any other work types.
                    if (sequence == 0 && !completed) {
                        pinColor = MapUtils.getBitmapDescriptor(getActivity(), R.drawable.map_icon_stop_missed);
                    } else if (completed && successful) {
                        pinColor = MapUtils.getBitmapDescriptor(getActivity(), R.drawable.map_icon_stop_complete);
                    } else if (completed) {
                        pinColor = MapUtils.getBitmapDescriptor(getActivity(), R.drawable.map_icon_stop_skipped);
                    } else {
                        pinColor = MapUtils.getBitmapDescriptor(getActivity(), R.drawable.map_icon_stop_missed);
                    }
                    break;
            }

            // The header is stored as the marker tag so onInfoWindowClick can recover it.
            googleMap.addMarker(new MarkerOptions()
                    .position(pinLocation).title(header.siteDisplayHeader).icon(pinColor))
                    .setTag(header);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the map once the activity exists; onMapReady does the rest of the setup.
        getMapAsync(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast when the host activity does not implement Callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }

        callbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The map reads its options from the arguments, where SupportMapFragment.newInstance puts them.
        if (mapOptions != null) {
            getArguments().putAll(SupportMapFragment.newInstance(mapOptions).getArguments());
        }
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "Lookup map created");
    }

    @Override
    public void onDetach() {
        LogUtil.i(TAG, "onDetach()");
        super.onDetach();
        // Reset after super.onDetach so no later tap reaches the detached activity.
        callbacks = DEFAULT_CALLBACKS;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker handling.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        String markerTitle = marker.getTitle();

        // Vendor titles set in addVendorMarkers open an external map view at the marker's
        // position. A missing handler or a bad URI is logged rather than thrown.
        if (markerTitle.startsWith("Material Site:") || markerTitle.startsWith("Fuel Site:")) {
            LatLng position = marker.getPosition();

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MapUtils.getMapString(position.latitude, position.longitude, markerTitle))));
            }
            catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            return;
        }

        // Work markers carry their header as the tag. Without one, the selected header stands in;
        // if neither exists, the user sees a toast.
        WorkHeader workHeader = ((WorkHeader) marker.getTag());

        if (workHeader == null) {
            workHeader = selectedHeader;

            if (workHeader == null) {
                LogUtil.e(TAG, "marker header not found from info window click");
                Toaster.shortToast("Something went wrong, please try again");
                return;
            }
        }

        String headerId = String.valueOf(workHeader.workHeaderID);
        int sequence = workHeader.workHeaderSequence;
        boolean completed = workHeader.isCompleted();
        // accountNumber must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        int customerId = Integer.parseInt(workHeader.accountNumber);

        WorkTypes workType = workHeader.getWorkTypeEnum();

        // Route stops and work orders are forwarded unchanged. An alert with a non-zero ID is
        // forwarded as a route stop with sequence 0, customer 0 and not complete. Any other type
        // is ignored.
        switch (workType) {
            case RR:
            case WO:
            case WO_SINGLE:
                    callbacks.onHeaderSelected(headerId, sequence, workType, customerId, completed);
                break;
            case ALERT:
                if (!headerId.equals("0")) {
                    callbacks.onHeaderSelected(headerId, 0, WorkTypes.RR, 0, false);
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Set first so that moveToLastKnownLocation takes its map branch instead of requesting the
        // map again.
        googleMap = map;
        moveToLastKnownLocation();
        loadVendors();

        CoreApplication application = CoreApplication.getsInstance();
        // Loads every header, unfiltered and in ascending order, and adds their markers in the
        // callback.
        new RouteStopRepository(application.getExecutors(), application.getDatabase()).getWorkHeaders(WorkContract.WorkHeaders.WorkFilters.NONE, WorkContract.WorkHeaders.WorkSort.ASC, this::addWorkHeaderMarkers);
    }
}
