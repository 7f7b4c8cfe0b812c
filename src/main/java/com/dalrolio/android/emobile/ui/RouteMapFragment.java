/*
 * Shows route stops as clustered markers on a Google Map and lets the user focus a stop, read its
 * details and hand off to turn-by-turn navigation. getMapAsync leads to onMapReady, which sets up
 * the map and cluster manager and then calls buildMap; buildMap clears the map and asks the
 * repository for headers using the container's filter and sort, and addHeaderMarkers adds them as
 * cluster items. Bus events, delivered only between onResume and onPause, rebuild the map or focus
 * a header. Marker taps refetch the header and swap icons between currentMarker and
 * previousMarker, while the navigating flag makes the camera follow location fixes.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.MapEvent;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListFilterChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.location.MotionLockHandler;
import com.dalrolio.android.emobile.ui.model.MapMarkerData;
import com.dalrolio.android.emobile.ui.model.PolylineData;
import com.dalrolio.android.emobile.ui.render.CustomClusterRenderer;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MapUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.GeoApiContext;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Instances should come from newInstance, because mBus and mWorkContainer are only assigned there
 * and onResume, buildMap and the click handlers use them without null checks.
 */
public class RouteMapFragment extends MapFragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnPolylineClickListener {

    private static final String TAG = "RouteMapFragment";

    /**
     * Static, so the chosen map type outlives a single fragment instance; it indexes both
     * mapTypeLabels and the cases in setMapType.
     */
    private static int mapType = 0;
    private static final CharSequence[] mapTypeLabels = {"Road Map", "Hybrid", "Satellite", "Terrain"};

    /**
     * Built once when the class loads, from the CoreApplication singleton, so that instance must
     * already exist before this class is first used.
     */
    private static final RouteStopRepository routeStopRepository;

    static {
        CoreApplication coreApplication = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(coreApplication.getExecutors(), coreApplication.getDatabase());
    }

    private Bus mBus;
    private WorkContainer mWorkContainer;

    private Context context;

    /**
     * Created lazily by the first buildMap that finds a ready map, then reused.
     */
    private GeoApiContext geoApiContext = null;
    private GoogleMap googleMap;
    /**
     * Stays null until buildMap reads a location; onLocationChanged ignores every update while it
     * is null.
     */
    private Location lastLocation = null;
    private ClusterManager<MapClusterItem> clusterManager;
    private CustomClusterRenderer clusterRenderer;
    private ArrayList<PolylineData> polylines = new ArrayList<>();
    /**
     * currentMarker is the marker last tapped; previousMarker is the one whose icon must be
     * redrawn as not current when another marker is tapped.
     */
    private Marker currentMarker, previousMarker;
    /**
     * Time in milliseconds of the last animateToLocation call, read and updated by isTapThrottled.
     */
    private long lastTapTime;
    /**
     * cameraInitialized makes only the first animation use a fixed tilt and zoom; while navigating
     * is true, header-selection events are ignored and the camera follows location fixes.
     */
    private boolean cameraInitialized = false, navigating = false;

    /**
     * Starts as the no-op handler and returns to it in onDetach, so updateActionButtons can always
     * call it without a null check.
     */
    private Callbacks callbacks = NO_OP_CALLBACKS;

    public interface Callbacks {
        void handleActionButtons(boolean b);
    }

    public RouteMapFragment() {
        // required empty constructor
    }

    public static RouteMapFragment newInstance(final Bus bus, final WorkContainer workContainer) {
        final RouteMapFragment fragment = new RouteMapFragment();
        fragment.mBus = bus;
        fragment.mWorkContainer = workContainer;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast at attach time instead of failing later on the first button update.
        if (activity instanceof Callbacks) {
            callbacks = (Callbacks) activity;
        } else {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map arrives later through onMapReady. getActivity is non-null here because onAttach
        // has already run.
        getMapAsync(this);
        context = getActivity();
        navigating = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = NO_OP_CALLBACKS;
    }

    /**
     * Behaviour depends on the prompt preference. With it on, every tap highlights the item and
     * prompts. With it off, the first tap only selects: if the selected header has id 5 and the
     * marker's header has id 7, a click event for 7 is posted and there is no prompt; a later tap,
     * once 7 is selected, shows the prompt. In this class the tag is set only by
     * onHeaderFetchedForItem, so a marker whose fetch has not finished reaches the toast.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // markers with a zIndex of 10 are ignored
        if (marker.getZIndex() != 10) {
            WorkHeader workHeader = (WorkHeader) marker.getTag();
            if (workHeader == null) {
                Toaster.longToast("Oops something went wrong, please select the work from the list again.");
            } else {
                if (MapUtils.getMapMarkerPromptEnabled(context)) {
                    // highlight the work item in the collection, and prompt
                    // the user to navigate
                    mBus.post(new WorkListItemClickEvent(0, workHeader.workHeaderID));
                    showNavigationPrompt(marker);
                } else {
                    // check if the selected header is the work header tagged to
                    // the marker
                    // if it is, then prompt the user to navigate
                    WorkHeader selectedHeader = mWorkContainer.getSelectedHeader();
                    long id = workHeader.workHeaderID;
                    if (id == selectedHeader.workHeaderID) {
                        showNavigationPrompt(marker);
                    } else {
                        mBus.post(new WorkListItemClickEvent(0, id));
                    }
                }
            }
        }
    }

    /**
     * Needs clusterRenderer, which onMapReady creates, so this event must not arrive before the
     * map is ready.
     */
    @Subscribe
    public void onMapEvent(MapEvent mapEvent) {
        clusterRenderer.setAssumptive();
        buildMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.setOnInfoWindowClickListener(this);
        this.googleMap.setOnPolylineClickListener(this);

        // Returning null from getInfoWindow keeps the default bubble frame and replaces only its
        // contents: a bold, centred title above a grey snippet, which can span several lines
        // because createMarkerData joins details with newlines.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                LinearLayout info = new LinearLayout(context);
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(context);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(context);
                snippet.setTextColor(Color.GRAY);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }
        });

        // setupMap must run first because it creates clusterManager, which buildMap and the
        // renderer below depend on.
        setupMap();
        buildMap();

        // The renderer and click listeners are attached after buildMap has already started loading
        // headers.
        clusterRenderer = new CustomClusterRenderer(context, mWorkContainer, this.googleMap, clusterManager);
        clusterManager.setRenderer(clusterRenderer);

        // onClusterItemClick returns false so the default marker behaviour still runs;
        // onClusterClick returns true, which consumes the tap.
        clusterManager.setOnClusterItemClickListener(this::onClusterItemClick);
        clusterManager.setOnClusterClickListener(cluster -> onClusterClick(googleMap, cluster));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mBus.unregister(this);
        } catch (Exception e) {
            // listener was not registered
        }
    }

    /**
     * Walks every stored route: the tapped one turns light blue with z-index 1 and the rest turn
     * grey with z-index 0, so only the tapped route is drawn on top. The camera is then fitted to
     * its points and its leg's distance and duration are toasted.
     */
    @Override
    public void onPolylineClick(Polyline polyline) {
        for (PolylineData polylineData : polylines) {
            LogUtil.d(TAG, "onPolylineClick: toString: " + polylineData.toString());
            if (polyline.getId().equals(polylineData.getPolyline().getId())) {
                // route has been selected
                polylineData.getPolyline().setColor(ContextCompat.getColor(getActivity(), R.color.color_android_light_blue));
                polylineData.getPolyline().setZIndex(1);
                zoomRoute(polyline.getPoints());
                Toaster.longToast("Distance: " + polylineData.getLeg().distance + " Drive Time: " + polylineData.getLeg().duration);
            } else {
                // route has not been selected
                polylineData.getPolyline().setColor(ContextCompat.getColor(getActivity(), R.color.Nova_Grey));
                polylineData.getPolyline().setZIndex(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so subscriber methods only run while the fragment
        // is resumed.
        mBus.register(this);
    }

    @Subscribe
    public void onWorkHeaderSelectedEvent(final WorkHeaderSelectedEvent evt) {
        // Skipped while navigating so a list selection does not pull the camera off the vehicle.
        // Otto calls subscribers on the posting thread, so the camera work is moved to the UI
        // thread.
        if (!navigating) {
            getActivity().runOnUiThread(() -> onWorkHeaderSelected(evt));
        }
    }

    @Subscribe
    public void onWorkListFilterChangedEvent(final WorkListFilterChangedEvent evt) {
        // Stored in the container first because loadWorkHeaders reads the filter back from there.
        mWorkContainer.setWorkFilter(evt.getFilter());
        buildMap();
    }

    /**
     * currentMarker is assigned before refreshPreviousMarker, so once the previous icon is reset,
     * previousMarker ends up pointing at this marker for the next tap. The header is fetched again
     * asynchronously to redraw this marker's icon as current.
     */
    private boolean onClusterItemClick(MapClusterItem cluster) {
        // set the google clusterMarker that was clicked
        currentMarker = clusterRenderer.getMarker(cluster);

        WorkHeader workHeader = cluster.getHeader();
        refreshPreviousMarker();
        routeStopRepository.getHeader(workHeader.workHeaderID, workHeaders -> onHeaderFetchedForItem(cluster, workHeader, workHeaders));
        currentMarker.showInfoWindow();
        updateActionButtons(workHeader.siteDisplayDetail, workHeader.getWorkTypeEnum());
        return false;
    }

    /**
     * Below the maximum zoom, the selected header is refocused, and focusHeader zooms in one level
     * at a time until its marker leaves the cluster. At maximum zoom the cluster cannot split any
     * further, so only a toast is shown.
     */
    private boolean onClusterClick(GoogleMap googleMap, Cluster<MapClusterItem> cluster) {
        if (googleMap.getCameraPosition().zoom < googleMap.getMaxZoomLevel()) {
            focusHeader(mWorkContainer.getSelectedHeader());
        } else {
            Toaster.shortToast("Maximum zoom has been reached");
        }
        return true;
    }

    /**
     * Only the first fetched row is used. The cluster item gets the fresh header, but the marker
     * tag gets the header captured at tap time. An empty result leaves the icon and tag as they
     * were.
     */
    private void onHeaderFetchedForItem(MapClusterItem cluster, final WorkHeader workHeader, final List<WorkHeader> headers) {
        if (headers.size() > 0) {
            WorkHeader selected = headers.get(0);
            cluster.setHeader(selected);
            updateMarkerIcon(currentMarker, selected, true);
            currentMarker.setTag(workHeader);
        }
    }

    private void onWorkHeaderSelected(final WorkHeaderSelectedEvent evt) {
        focusHeader(evt.getWorkHeader());
    }

    /**
     * The || means a header is skipped only when both coordinates are zero: latitude 0 with
     * longitude 12 is kept. The selected header is focused from inside the loop, before cluster()
     * has run.
     */
    private void addHeaderMarkers(final List<WorkHeader> headers) {
        for (WorkHeader header : headers) {
            // make sure the header has a valid lat lng before adding it
            // also make sure header is not of type REMOVE
            if (header.latitude != 0 || header.longitude != 0) {
                if (header.getWorkTypeEnum() != WorkTypes.REMOVE) {
                    MapMarkerData markerData = createMarkerData(header);
                    MapClusterItem clusterItem = new MapClusterItem(header, markerData.title, markerData.snippet, header.isSelected);
                    clusterManager.addItem(clusterItem);
                    if (header.isSelected) {
                        focusHeader(header);
                    }
                }
            }
        }
        // Clustering runs once, after all items are added, rather than once per item.
        clusterManager.cluster();
    }

    /**
     * Hides the old info window, removes route lines, then animates to the header. If clusters
     * exist and no individual marker matches the header, the camera zooms in one level and the
     * method calls itself until a marker matches or maximum zoom is reached. Starting at zoom 15
     * with a maximum of 21, that is at most six extra calls. On those calls animateToLocation
     * normally returns early because it was called under 500 ms before, so the zoom read next is
     * the one moveCamera just set.
     */
    private void focusHeader(final WorkHeader workHeader) {
        if (previousMarker != null) {
            // hide the previous marker's info window
            previousMarker.hideInfoWindow();
        }
        clearRoutes();
        if (workHeader != null) {
            if (workHeader.latitude == 0 && workHeader.longitude == 0) {
                // the workHeader does not have a valid lat lon
                // show a message to the user
                Toaster.longToast("Location for the route stop has not been defined");
            } else {
                // animate to the location
                try {
                    animateToLocation((float) workHeader.latitude, (float) workHeader.longitude);
                    float zoomLevel = googleMap.getCameraPosition().zoom;

                    if (clusterManager.getClusterMarkerCollection().getMarkers().size() > 0) {
                        // select the marker for this header
                        if (!selectMarkerForHeader(workHeader)) {
                            refreshPreviousMarker();
                            if (zoomLevel >= googleMap.getMaxZoomLevel()) {
                                Toaster.shortToast("Route stops too close to each other");
                                selectMarkerForHeader(workHeader);
                            } else {
                                CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(workHeader.latitude, workHeader.longitude), zoomLevel + 1);
                                googleMap.moveCamera(zoom);
                                focusHeader(workHeader);
                            }
                        }
                    } else {
                        // select the marker for this header
                        selectMarkerForHeader(workHeader);
                    }
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, "header latitude and longitude are null");
                    // show a message to the user
                    Toaster.longToast("Location has not been defined for this route stop");
                }
            }
        } else {
            LogUtil.d(TAG, "Selected header came in as null.");
        }
    }

    /**
     * When the map is not ready yet, the request is replaced by another getMapAsync; onMapReady
     * will call buildMap, which comes back here.
     */
    private void loadWorkHeaders() {
        if (googleMap == null) {
            getMapAsync(this);
        } else {
            routeStopRepository.getWorkHeaders(mWorkContainer.getWorkFilter(), mWorkContainer.getWorkSort(), this::addHeaderMarkers);
        }
    }

    /**
     * The map and cluster items are cleared first so markers are not duplicated on rebuild.
     * Without location permission, setMyLocationEnabled throws SecurityException; it is logged and
     * loading still continues. Setting lastLocation here is what lets onLocationChanged start
     * accepting fixes.
     */
    private void buildMap() {
        Log.d(TAG, "buildMap() called");
        if (googleMap == null) {
            getMapAsync(this);
        } else {
            clearMap();

            if (geoApiContext == null) {
                geoApiContext = new GeoApiContext.Builder().apiKey(getString(R.string.google_api_key)).build();
            }

            try {
                googleMap.setMyLocationEnabled(true);
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style_json));
            } catch (SecurityException e) {
                LogUtil.e(TAG, e);
            }

            // get the current location and load the markers
            lastLocation = LocationUtils.getLocation(context);
            loadWorkHeaders();
        }
    }

    /**
     * Each polyline is removed from the map before the list is emptied; emptying the list alone
     * would leave the lines drawn. A missing map is ignored for the traffic setting.
     */
    private void clearRoutes() {
        try {
            googleMap.setTrafficEnabled(true);
        } catch (NullPointerException e) {
            // map is not ready yet
        }
        if (polylines.size() > 0) {
            Iterator<PolylineData> polyIter = polylines.iterator();
            while (polyIter.hasNext()) {
                PolylineData polyData = polyIter.next();
                polyData.getPolyline().remove();
            }
            polylines.clear();
            polylines = new ArrayList<>();
        }
    }

    /**
     * The broad catch covers calls made before onMapReady, when googleMap and clusterManager are
     * still null.
     */
    public void clearMap() {
        try {
            googleMap.clear();
            clusterManager.clearItems();
            LogUtil.i(TAG, "map and clusters have been cleared.");
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * A null header yields an empty MapMarkerData. In the default case, with siteDisplayHeader
     * "A", siteAddress "1 Main St", one complete and successful detail "Pump" and one unfinished
     * detail "Valve", the title is "A | 1 Main St" and the snippet is the stripped detail, then
     * "[X] Pump" and "[ ] Valve" on their own lines. A detail that is complete but not successful
     * gets "[-]".
     */
    private MapMarkerData createMarkerData(WorkHeader workHeader) {
        MapMarkerData markerData = new MapMarkerData();
        if (workHeader != null) {
            switch (workHeader.getWorkTypeEnum()) {
                case WO:
                    // fall through
                case WO_SINGLE:
                    markerData.title = workHeader.workReferenceNumber + " | " + workHeader.siteName;
                    markerData.snippet = workHeader.siteDisplayDetail;
                    break;
                case TIMER:
                    markerData.title = workHeader.siteName;
                    break;
                default:
                    if (!TextUtils.isEmpty(workHeader.siteAddress)) {
                        markerData.title = workHeader.siteDisplayHeader + " | " + workHeader.siteAddress;
                    } else {
                        markerData.title = workHeader.siteName;
                    }
                    StringBuilder snippet = new StringBuilder();
                    String siteDisplayDetail = stripPrefix(workHeader.siteDisplayDetail);
                    snippet.append(siteDisplayDetail);
                    Iterator<WorkDetail> workDetails = workHeader.details.iterator();
                    while (workDetails.hasNext()) {
                        WorkDetail workDetail = workDetails.next();
                        snippet.append("\n");
                        if (workDetail.isComplete && workDetail.isSuccessful) {
                            snippet.append("[X] ");
                        } else if (workDetail.isComplete) {
                            snippet.append("[-] ");
                        } else {
                            snippet.append("[ ] ");
                        }
                        snippet.append(workDetail.display);
                    }
                    markerData.snippet = snippet.toString();
                    break;
            }
        }
        return markerData;
    }

    /**
     * Tapping the my-location dot opens the map-type chooser; the location itself is not read.
     */
    private void onMyLocationClicked(Location location) {
        showMapTypeDialog();
    }

    /**
     * lastTapTime is updated even when a call is throttled, so a steady burst stays throttled:
     * calls at 0, 400 and 800 ms throttle both later ones, since each is 400 ms after the one
     * before. The first call compares against 0 and always passes.
     */
    private boolean isTapThrottled() {
        long previousTapTime = lastTapTime;
        lastTapTime = new Date().getTime();
        return lastTapTime - previousTapTime < 500;
    }

    /**
     * The cluster manager is both the marker-click and the camera-idle listener, so clusters
     * recompute after each pan or zoom and taps reach the cluster item handlers. The stored static
     * mapType is reapplied here.
     */
    private void setupMap() {
        // Clustering on map
        clusterManager = new ClusterManager<>(context, googleMap);
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setOnCameraIdleListener(clusterManager);

        // Set up listeners
        googleMap.setOnMapLoadedCallback(mapLoadedListener);
        googleMap.setOnMyLocationChangeListener(myLocationChangeListener);
        googleMap.setOnMyLocationClickListener(myLocationClickListener);
        googleMap.setOnMyLocationButtonClickListener(myLocationButtonListener);
        googleMap.setOnMapClickListener(mapClickListener);

        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style_json));

        setMapType(mapType);

        try {
            googleMap.setTrafficEnabled(true);
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setMapToolbarEnabled(true);
            uiSettings.setCompassEnabled(true);
            googleMap.setBuildingsEnabled(true);
            googleMap.setMyLocationEnabled(true);
            uiSettings.setZoomControlsEnabled(true);
        } catch (SecurityException e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Case numbers follow the order of mapTypeLabels; any other value falls back to the normal
     * road map.
     */
    private void setMapType(int mapType) {
        switch (mapType) {
            case 1:
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case 2:
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 3:
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            case 0:
                // road map
            default:
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
        }
    }

    /**
     * s must be non-null. The search starts at index 1, so a '$' at position 0 is never the cut
     * point: "$AB$text" gives "text", while "AB" or "$AB" come back unchanged.
     */
    String stripPrefix(String s) {
        int prefixIndex = s.indexOf("$", 1);
        if (prefixIndex > 0) {
            return s.substring(prefixIndex + 1);
        }
        return s;
    }

    /**
     * The first animation uses tilt 67.5, zoom 18 and bearing 0; later ones keep the camera's
     * current tilt, zoom and bearing, so only the target moves.
     */
    private void animateToLocation(float latitude, float longitude) {
        if (isTapThrottled())
            return;
        float tilt;
        float zoom;
        float bearing = 0f;
        if (cameraInitialized) {
            tilt = googleMap.getCameraPosition().tilt;
            zoom = googleMap.getCameraPosition().zoom;
            bearing = googleMap.getCameraPosition().bearing;
            LogUtil.d(TAG, "bearing : " + bearing);
        } else {
            cameraInitialized = true;
            tilt = 67.5f;
            zoom = 18f;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).bearing(bearing).tilt(tilt).zoom(zoom).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Only unclustered markers are searched. A title must contain the site name plus either the
     * address or the reference number. The first match is clicked through the cluster manager,
     * which runs onClusterItemClick. With no match, the buttons are updated here and false tells
     * focusHeader to zoom in.
     */
    private boolean selectMarkerForHeader(WorkHeader workHeader) {
        for (Marker marker : clusterManager.getMarkerCollection().getMarkers()) {
            if (marker.getTitle().contains(workHeader.siteName) && ((workHeader.siteAddress != null && marker.getTitle().contains(workHeader.siteAddress)) || marker.getTitle().contains(workHeader.workReferenceNumber))) {
                // found the marker to open the info window
                // for this item
                clusterManager.onMarkerClick(marker);
                return true;
            }
        }
        updateActionButtons(workHeader.siteDisplayDetail, workHeader.getWorkTypeEnum());
        return false;
    }

    /**
     * Returns false so the map's default my-location behaviour, centring on the user, still
     * happens alongside the toggle.
     */
    private boolean toggleNavigation() {
        navigating = !navigating;
        if (navigating) {
            Toaster.shortToast("Navigating with vehicle");
        } else {
            Toaster.shortToast("Navigating paused");
        }
        return false;
    }

    /**
     * A null icon from MapUtils leaves the marker's current icon in place.
     */
    private void updateMarkerIcon(Marker marker, final WorkHeader workHeader, final boolean isCurrent) {
        final BitmapDescriptor bitmap = MapUtils.getMarkerIcon(workHeader, isCurrent);
        if (bitmap != null) {
            marker.setIcon(bitmap);
        }
    }

    /**
     * A null previousMarker throws here and is treated like an untagged one: previousMarker simply
     * advances to currentMarker. For a tagged marker it advances only in the fetch callback, so
     * until then it still points at the old marker.
     */
    private void refreshPreviousMarker() {
        try {
            final WorkHeader workHeader = (WorkHeader) previousMarker.getTag();
            if (workHeader != null) {
                routeStopRepository.getHeader(workHeader.workHeaderID, workHeaders -> onPreviousHeaderFetched(workHeaders));
            } else {
                previousMarker = currentMarker;
            }
        } catch (NullPointerException e) {
            previousMarker = currentMarker;
        }
    }

    private void onPreviousHeaderFetched(List<WorkHeader> headers) {
        if (headers.size() > 0) {
            WorkHeader temp = headers.get(0);
            updateMarkerIcon(previousMarker, temp, false);
        }
        previousMarker = currentMarker;
    }

    private void updateActionButtons(String siteDisplayDetail, WorkTypes workType) {
        // A detail starting with "$R-$" disables the buttons. A WO type with any other detail
        // makes no call at all, so the buttons keep their last state.
        if (!TextUtils.isEmpty(siteDisplayDetail) && siteDisplayDetail.startsWith("$R-$")) {
            callbacks.handleActionButtons(false);
        } else {
            if (workType != WorkTypes.WO) {
                callbacks.handleActionButtons(true);
            }
        }
    }

    /**
     * Once the map finishes loading, the container's selected header is focused.
     */
    private GoogleMap.OnMapLoadedCallback mapLoadedListener = () -> {
        LogUtil.i(TAG, "Map has been loaded.");
        focusHeader(mWorkContainer.getSelectedHeader());
    };

    private GoogleMap.OnMyLocationChangeListener myLocationChangeListener = this::onLocationChanged;

    /**
     * Accepted fixes replace lastLocation, but the camera moves only while navigating.
     */
    private void onLocationChanged(Location location) {
        // lastLocation is only set by buildMap. Updates are ignored until that first fix exists.
        if (lastLocation == null) {
            // no location has been obtained yet, ignore
            return;
        }
        lastLocation = location;
        LogUtil.d(TAG, "location changed " + location);

        if (navigating) {
            // getAccuracy is a radius in metres. The camera follows only when that radius is
            // within the motion-lock limit.
            if (lastLocation.getAccuracy() <= MotionLockHandler.getMotionLockAccuracyLimit()) {
                animateToLocation((float) lastLocation.getLatitude(), (float) lastLocation.getLongitude());
            }
        }
    }

    private GoogleMap.OnMyLocationClickListener myLocationClickListener = this::onMyLocationClicked;

    private GoogleMap.OnMyLocationButtonClickListener myLocationButtonListener = this::toggleNavigation;

    /**
     * Any tap on the map surface stops the camera from following the vehicle.
     */
    private GoogleMap.OnMapClickListener mapClickListener = (LatLng latLng) -> pauseNavigation(latLng);

    private void pauseNavigation(LatLng latLng) {
        navigating = false;
        Toaster.shortToast("Navigating paused");
    }

    /**
     * Returns early on a missing map or on no points, since LatLngBounds.Builder.build throws when
     * nothing was included. The camera then fits all points with 25 px padding over a 600 ms
     * animation.
     */
    public void zoomRoute(List<LatLng> lstLatLngRoute) {

        if (googleMap == null || lstLatLngRoute == null || lstLatLngRoute.isEmpty()) return;

        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

        for (LatLng latLngPoint : lstLatLngRoute)
            latLngBuilder.include(latLngPoint);

        int padding = 25; // offset from edges of the map in pixels
        LatLngBounds latLngBounds = latLngBuilder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding);
        googleMap.animateCamera(cameraUpdate, 600, null);
    }

    /**
     * The current mapType is preselected. A choice is stored in the static field and applied at
     * once, and the dialog closes.
     */
    private void showMapTypeDialog() {
        new AlertDialog.Builder(context)
                .setTitle("Select Map Type")
                .setCancelable(true)
                .setSingleChoiceItems(mapTypeLabels, mapType, (DialogInterface.OnClickListener) (dialog, which) -> {
                    mapType = which;
                    setMapType(mapType);
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Yes opens external navigation to the marker's position; No only dismisses the dialog.
     */
    private void showNavigationPrompt(final Marker marker) {
        new AlertDialog.Builder(getActivity())
                .setTitle(marker.getTitle())
                .setMessage(marker.getSnippet() + "\n\nWould you like to navigate to this stop?")
                .setCancelable(true)
                .setPositiveButton("Yes", (DialogInterface dialog, int which) -> openNavigation(marker, dialog, which))
                .setNegativeButton("No", (DialogInterface dialog, int which) -> onNavigationCancelled(dialog, which))
                .create()
                .show();
    }

    private void openNavigation(Marker marker, DialogInterface dialog, int which) {
        // The intent is limited to the Google Maps package; if nothing resolves it, nothing is
        // launched and the dialog still closes.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(mapIntent);
            }
        } catch (NullPointerException e) {
            LogUtil.e(TAG, "couldn't open map: " + e.getMessage());
            Toaster.shortToast("Something went wrong, couldn't open map");
        }
        dialog.dismiss();
    }

    private static void onNavigationCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Static, so it is initialised before any instance field, including callbacks, refers to it.
     */
    private static final Callbacks NO_OP_CALLBACKS = buttonsEnabled -> {
        // no-op for null handler
    };
}
