package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.adapter.HeadersLookupAdapter;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.Toaster;
import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;


/**
 * <p>
 * Lookup route stops to assist with navigation.
 * </p>
 */
@AndroidEntryPoint
public class WorkLookupListFragment extends Hilt_WorkLookupListFragment implements AbsListView.OnScrollListener {

	/**
	 * Set from the arguments in readArguments; true only for the Distance page.
	 */
	public boolean sortByDistance;
	public String searchQuery;
	
	public HeadersLookupAdapter headersAdapter;

	@Inject
	public Bus mBus;

	/**
	 * <p>
	 * The fragment's current callback object, which is notified of route stop item
	 * clicks from the adapter.
	 * </p>
	 */
	public Callbacks callbacks = defaultCallbacks;

	/**
	 * <p>
	 * A callback interface that all activities containing this fragment must
	 * implement. This mechanism allows activities to be notified of item
	 * selection.
	 * </p>
	 */
	public interface Callbacks {
		/**
		 * <p>
		 * The user selected a RouteStop on the adapter.
		 * </p>
		 */
		public void onHeaderSelected(String workHeaderId, int workHeaderSequence, WorkTypes workType, int workCusID, boolean workHeaderIsComplete);
	}

	/**
	 * <p>
	 * A dummy implementation of the {@link Callbacks} interface that does
	 * nothing. Used only when this fragment is not attached to an activity.
	 * </p>
	 */
	public static Callbacks defaultCallbacks = (workHeaderId, workHeaderSequence, workType, workCusID, workHeaderIsComplete) 
			-> ignoreHeaderSelected(workHeaderId, workHeaderSequence, workType, workCusID, workHeaderIsComplete);

	/**
	 * Discards the selection, so clicks arriving while detached do nothing.
	 */
	public static void ignoreHeaderSelected(String workHeaderId, int workHeaderSequence, WorkTypes workType, int workCusID, boolean workHeaderIsComplete) {
	}

	/**
	 * Read once in onCreate, so later movement does not re-sort the list.
	 */
	public Location lastLocation;

	/**
	 * Replaces the adapter rather than updating it, so each load starts from a new list.
	 */
	private void showHeaders(Activity activity, List<WorkHeader> headers) {
		headersAdapter = new HeadersLookupAdapter(activity,
				R.layout.list_item_work_header_lookup, headers);
		setListAdapter(headersAdapter);
		updateHeaders(headers);
	}

	private void showSearchResults(Activity activity, List<WorkHeader> headers) {
		headersAdapter = new HeadersLookupAdapter(activity,
				R.layout.list_item_work_header_lookup, headers);
		setListAdapter(headersAdapter);
		updateHeaders(headers);
	}


	@Override
	public void onAttach(Activity fragmentActivity) {
		super.onAttach(fragmentActivity);

		// Activities containing this fragment must implement callbacks.
		if (!(fragmentActivity instanceof Callbacks))
			throw new ClassCastException("Activity must implement fragment's callbacks");
		callbacks = (Callbacks) fragmentActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		
		lastLocation = LocationUtils.getLocation(getActivity());
		// Arguments must be read before the query below, which depends on searchQuery.
		readArguments(getArguments());

		// Load all route stops, or only those matching the search query.
		CoreApplication app = CoreApplication.getsInstance();
		RouteStopRepository rRepo = new RouteStopRepository(app.getExecutors(), app.getDatabase());
		Activity activity = getActivity();
		if (TextUtils.isEmpty(searchQuery))
			rRepo.getWorkHeaders(WorkContract.WorkHeaders.WorkFilters.NONE, WorkContract.WorkHeaders.WorkSort.ASC, headers -> showHeaders(activity, headers));
		else
			rRepo.getWorkHeadersBySearch(searchQuery, headers -> showSearchResults(activity, headers));
	}

	@Override
	public void onDetach() {
		LogUtil.i("WorkLookupListFragment", "onDetach()");
		super.onDetach();

		// Reset the callback interface to the dummy implementation.
		callbacks = defaultCallbacks;
	}

	@Override
	public void onListItemClick(ListView listView, View listItemView,
			int position, long id) {
		try {
			// Any failure in this block, such as a non-numeric accountNumber, is logged and the
			// click is dropped.
			WorkHeader workHeader = headersAdapter.getSelectedHeader(position);
			String workHeaderID = String.valueOf(workHeader.workHeaderID);
			int workHeaderSequence = workHeader.workHeaderSequence;
			WorkTypes headerWorkTypeEnum = workHeader.getWorkTypeEnum();
			boolean workHeaderIsCompleted = workHeader.isCompleted();
			int workCusID = Integer.parseInt(workHeader.accountNumber);

			// Only WO_SINGLE, WO and RR stops can be selected. Other work types are ignored
			// without feedback.
			switch (headerWorkTypeEnum) {
			case WO_SINGLE:
			case WO:
			case RR:
				callbacks.onHeaderSelected(
						workHeaderID,
						workHeaderSequence,
						headerWorkTypeEnum,
						workCusID,
						workHeaderIsCompleted);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.e(WorkLookupListFragment.class.getSimpleName(), e);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * May run from a repository callback after the fragment has detached. It then returns without
	 * touching the adapter.
	 */
	public final void updateHeaders(List<WorkHeader> headers) {
		// Skip when no longer attached to an activity.
		if (getActivity() == null) {
			return;
		}
		// A null list leaves the adapter as it is.
		if (headers == null) {
			return;
		}
		// Update the screen container if we have at least one route stop.
		if (headers.size() > 0) {
			// Build the distance map if user prefers sort by distance.
			if (sortByDistance) {
				headersAdapter.setLocation(lastLocation);
				// If the distance map cannot be built, the list falls back to sequence order and
				// the user is asked to recalibrate the GPS.
				if (headersAdapter.buildDistanceMap(headers))
					headersAdapter.setIsDistance(true);
				else {
					headersAdapter.setIsDistance(false);
					Toaster.longToast("Location issue. Please recalibrate the GPS on the device.");
				}
			} else
				headersAdapter.setIsDistance(false);

			headersAdapter.notifyDataSetChanged();
		}
	}
	
	public final void readArguments(Bundle arguments) {
		// Clears the list until the repository callback installs a new adapter.
		setListAdapter(null);
		Intent data = BaseActivity.fragmentArgumentsToIntent(arguments);
		// A missing searchQuery defaults to "", which loads the full list.
		searchQuery = data.getExtras()
				.getString("searchQuery", "");
		sortByDistance = data.getBooleanExtra(
				WorkLookupActivity.EXTRA_WORK_HEADER_SORT, false);
	}
}
