/*
 * Presents a four-page lookup of route stops: a list in sequence order, the same list in distance
 * order, a map and an inventory page. The inner pager adapter builds each page's fragment from the
 * launching intent's search query and a sort flag. The list pages report a chosen stop through the
 * Callbacks interface. onHeaderSelected then returns the stop's id, sequence, type, customer id
 * and completion flag to the caller as the result and finishes. Meanwhile a repository load of
 * that stop updates the shared work container and posts a click event on the bus. activityIntent
 * and activityContext must be set in onCreate before the adapter is attached, since page creation
 * reads them.
 */
package com.dalrolio.android.emobile.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.tracker.Tracker;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

/**
 * <p>
 * Lookup all existing route stops to assist with navigation.
 */
@AndroidEntryPoint
public class WorkLookupActivity extends Hilt_WorkLookupActivity implements
		WorkLookupListFragment.Callbacks,
		 WorkMapFragment.Callbacks {
	/**
	 * Keys of the result extras that onHeaderSelected puts on the intent returned to the caller;
	 * the header id travels as a string and the work type as its toString() text.
	 */
	public static final String EXTRA_WORK_HEADER_ID = "work_header_id";
	public static final String EXTRA_WORK_HEADER_SEQUENCE = "work_header_sequence";
	public static final String EXTRA_WORK_HEADER_WORK_TYPE = "work_header_work_type";
	public static final String EXTRA_WORK_HEADER_CUS_ID = "work_customer_id";
	/**
	 * Also reused as a fragment argument key: getItem stores false for sequence order on the first
	 * and map pages and true for distance order on the second page.
	 */
	public static final String EXTRA_WORK_HEADER_SORT = "work_header_sort";
	public static final String EXTRA_WORK_HEADER_IS_COMPLETE = "work_header_is_complete";
	/**
	 * Only the presence of this extra is checked in onCreate; any value opens the map page.
	 */
	public static final String EXTRA_SHOW_MAP = "com.dalrolio.android.emobile.ui.WorkListLookupActivity.EXTRA_SHOW_MAP";

	// Tag
	private static final String TAG = "WorkLookupActivity";
	/**
	 * Request code given to the Play services resolution dialog that the map page may show.
	 */
	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9009;

	/**
	 * Filled by this activity's own injector from a different provider than the base class's bus;
	 * onWorkHeaderLoaded posts on it and onStop unregisters from it.
	 */
	@Inject
	public Bus mBus;

	/**
	 * Builds one fragment per tab on demand; the state-saving adapter may drop and recreate page
	 * fragments, so each page is rebuilt entirely from the activity's stored intent.
	 */
	public class LookupPagerAdapter extends FragmentStatePagerAdapter {
		public LookupPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;
			// Carrier for the page's arguments; only its extras matter, converted to a Bundle at
			// the end. For a search launch it carries the query under "searchQuery", which the
			// list fragment uses to run a search instead of loading every stop.
			Intent distanceIntent = new Intent(Intent.ACTION_VIEW);
			if (Intent.ACTION_SEARCH.equals(getActivityIntent().getAction())) {
				distanceIntent.putExtra("searchQuery", getActivityIntent().getStringExtra(SearchManager.QUERY));
			}
			switch (position) {
			case 0:
				distanceIntent.putExtra(EXTRA_WORK_HEADER_SORT, false); // use sequence
                fragment = new WorkLookupListFragment();
				break;
			case 1:
				distanceIntent.putExtra(EXTRA_WORK_HEADER_SORT, true); // use distance
                fragment = new WorkLookupListFragment();
				break;
			case 2:
                //Initialize MapFrag here.
                try {
                    // When Play services is missing or outdated but the user can fix it, a
                    // resolution dialog is shown; any failure here is only logged and the map
                    // fragment is still created.
                    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                    int result = googleApiAvailability.isGooglePlayServicesAvailable(getApplicationContext());
                    if(result != ConnectionResult.SUCCESS) {
                        if(googleApiAvailability.isUserResolvableError(result)) {
                            googleApiAvailability.getErrorDialog(WorkLookupActivity.this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                        }
                    }
                } catch(Exception e) {
                    LogUtil.e(TAG, e);
                }
				distanceIntent.putExtra(EXTRA_WORK_HEADER_SORT, false); //sequence
				GoogleMapOptions mapOptions = new GoogleMapOptions()
						.mapId(getResources().getString(R.string.map_id))
						.compassEnabled(true).rotateGesturesEnabled(false)
						.tiltGesturesEnabled(false);
				// Center the map on the current location when it is known.
				Location curLocation = LocationUtils
						.getLocation(getActivityContext());
				// Without a known fix the camera is left unset in the options; with one, a
				// location at 41.9, -87.6 becomes the centre at zoom 12.
				if (curLocation != null) {
					mapOptions.camera(CameraPosition.fromLatLngZoom(new LatLng(curLocation.getLatitude(), curLocation
							.getLongitude()), 12f));
				}
				fragment = WorkMapFragment.create(mapOptions);
				break;
					// The inventory page returns directly, so it gets neither the sort flag nor
					// the arguments Bundle; its query is the search text, or an empty string for
					// ordinary launches.
					case 3:
				return InventoryLookupFragment.newInstance(Intent.ACTION_SEARCH.equals(getActivityIntent().getAction()) ? getActivityIntent().getStringExtra(SearchManager.QUERY) : "");
			// Positions outside 0 to 3 are not requested while getCount returns 4; if one were,
			// null is returned before setArguments is reached.
			default:
				LogUtil.e(TAG, "invalid pager number selected");
				return null;
			}

			fragment.setArguments(BaseActivity.intentToFragmentArguments(distanceIntent));

			return fragment;
		}

		@Override
		public int getCount() {
			// Must match the cases handled in getItem and getPageTitle.
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return "Sequence";
			case 1:
				return "Distance";
			case 2:
				return "Map";
			case 3:
				return "Inventory";
			}
			return "";
		}
	}

	/**
	 * Captured in onCreate before the adapter is attached, because getItem reads them; later
	 * intents passed to onNewIntent do not replace this copy.
	 */
	public Intent activityIntent;
	public Context activityContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_header_lookup);
		activityContext = this;

		activityIntent = getIntent();

		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		String title = getResources().getString(R.string.title_appbar);
		// For a search launch the query is appended, so a query of "elm" gives the app title
		// followed by "  |  Lookup  |  elm".
		if (Intent.ACTION_SEARCH.equals(activityIntent.getAction()))
			toolbar.setTitle(title
					+ "  |  Lookup  |  "
					+ activityIntent
							.getStringExtra(SearchManager.QUERY));
		else
			toolbar.setTitle(title + "  |  Lookup");
		
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		

		ViewPager distanceViewPager = (ViewPager) findViewById(R.id.viewpager);
		FragmentStatePagerAdapter pagerAdapter = new LookupPagerAdapter(
				getSupportFragmentManager());
		distanceViewPager.setAdapter(pagerAdapter);

		TabLayout tabs = (TabLayout) findViewById(R.id.sliding_tabs);
		tabs.addTab(tabs.newTab().setText("Sequence"));
		tabs.addTab(tabs.newTab().setText("Distance"));
		tabs.addTab(tabs.newTab().setText("Map"));
		tabs.addTab(tabs.newTab().setText("Inventory"));
		tabs.setupWithViewPager(distanceViewPager);
		if (activityIntent.hasExtra(EXTRA_SHOW_MAP))
			distanceViewPager.setCurrentItem(2);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.work_lookup, menu);
		return true;
	}

    @Override
    public void onButtonClick(int workHeaderId) {

    }

	/**
	 * Alert types end the activity with no result set. For every other type the header load is
	 * only started; the result intent is built and the activity finishes without waiting for
	 * onWorkHeaderLoaded.
	 */
	@Override
	public void onHeaderSelected(String workHeaderId, int workHeaderSequence,
			WorkTypes workType, int workCusID, boolean workHeaderIsComplete) {

		if (workType == WorkTypes.ALERT) {
			// Alerts only close the lookup.
			finish();
			return;
		}

		// Load when a route stop is selected on the adapter.
		CoreApplication app = CoreApplication.getsInstance();
		RouteStopRepository rRepo = new RouteStopRepository(app.getExecutors(), app.getDatabase());
		// The id string must be numeric or parseLong throws before any result is set; the lambda
		// carries the id so the callback can log or post it.
		rRepo.getWorkHeader(Long.parseLong(workHeaderId), i -> onWorkHeaderLoaded(workHeaderId, i));

		// Send the stop information to the calling activity.
		Intent data = new Intent();
		data.putExtra(EXTRA_WORK_HEADER_ID, workHeaderId);
		data.putExtra(EXTRA_WORK_HEADER_SEQUENCE, workHeaderSequence);
		data.putExtra(EXTRA_WORK_HEADER_WORK_TYPE, workType.toString());
		data.putExtra(EXTRA_WORK_HEADER_IS_COMPLETE, workHeaderIsComplete);
		data.putExtra(EXTRA_WORK_HEADER_CUS_ID, workCusID);

		// Set data to be sent back to the caller.
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Stores the new intent as the current one and shows the query in the title for searches; the
	 * pages keep using the intent captured in onCreate.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			setTitle("Search: "
					+ intent.getStringExtra(SearchManager.QUERY));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection.
		int i = item.getItemId();
		// Both Up and the done action close the screen without calling setResult, so the caller
		// receives a cancelled result.
		if (i == android.R.id.home || i == R.id.menu_done) {
			finish();
			return false;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Replays the launching intent through onNewIntent so the first launch gets the same search
	 * title as later intents.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onNewIntent(getIntent());
	}
	
	

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.i(TAG, "onStop()");
		Tracker.getTracker().trackActivityStop(this);
		if (mBus != null) {
			LogUtil.i(TAG, "onPause() unregistering otto");
			// Otto throws IllegalArgumentException when unregistering an object that is not
			// registered; it is swallowed so a stop without an earlier register does not crash.
			try {
				mBus.unregister(this);
			} catch (IllegalArgumentException e) {
				// ignore exception when already unregistered
			}
		}
	}

	/**
	 * Repository callback: the first matching header becomes the shared container's selected
	 * header, and an empty list is only logged. The click event with the numeric id is posted in
	 * both cases, with 0 as its first argument.
	 */
	private void onWorkHeaderLoaded(String workHeaderId, List<WorkHeader> workHeaders) {
		if (workHeaders.size() > 0)
			mWorkContainer.setSelectedHeader(workHeaders.get(0));
		else
			LogUtil.e(TAG, workHeaderId + " header not found!");

		mBus.post(new WorkListItemClickEvent(0,
				Long.parseLong(workHeaderId)));
	}
	
	/**
	 * Read by the pager adapter, which runs as an inner class, instead of getIntent().
	 */
	public Intent getActivityIntent() {
		return activityIntent;
	}
	
	public Context getActivityContext() {
		return activityContext;
	}
}
