/*
 * Shows the chosen filter as a colored title bar and, on tap, a popup list of filters loaded from
 * the filters content provider. A CursorLoader queries the filters. When it finishes, the fragment
 * finds the row matching the remembered id, applies its name and color, and hands the cursor to
 * the adapter behind the popup. Choosing a row applies that filter and notifies the host activity,
 * which must implement Callbacks. The chosen id and viewType survive recreation through the
 * saved-instance bundle, and selectFilter changes the selection by restarting the load.
 */
package com.dalrolio.android.emobile.ui.tablet;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.FilterAdapter;

public class FilterDropdownFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * Non-null only while a popup is open: it is created on each tap of the container and cleared
     * in onDismiss.
     */
    public ListPopupWindow popupWindow;
    /**
     * Bound to the thread that constructs the fragment; used to defer onFilterSelected.
     */
    public Handler handler = new Handler();

    public String selectedFilterId;

    public ViewGroup container;
    public TextView filterTitle;

    public String viewType;


    public FilterAdapter adapter;

    /**
     * Starts as the no-op sDummyCallbacks and returns to it on detach, so calls made while
     * detached go nowhere.
     */
    public Callbacks mCallbacks = sDummyCallbacks;

    public interface Callbacks {
        public void onFilterSelected(String filterId);

        public void onFilterNameAvailable(String filterId, String filterName);
    }

    public static Callbacks sDummyCallbacks = new Callbacks() {

        @Override
        public void onFilterSelected(String selectedFilterId) {
        }

        @Override
        public void onFilterNameAvailable(String filterId, String filterName) {
        }

    };

    public void selectFilter(String filterId) {
        loadFilterList(filterId);
    }

    /**
     * Detaches the adapter from an open popup, records the id to re-select, and restarts loader 1.
     * onLoadFinished then applies that id.
     */
    public void loadFilterList(String filterId) {
        if (popupWindow != null) {
            popupWindow.setAdapter(null);
        }
        selectedFilterId = filterId;
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callbacks; otherwise attaching fails with
        // ClassCastException.
        if (!(activity instanceof Callbacks)) {
            throw new ClassCastException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FilterAdapter(getActivity());
        // Restores the values written in onSaveInstanceState, so the next load re-selects the same
        // filter.
        if (savedInstanceState != null) {
            viewType = savedInstanceState.getString("viewType");
            selectedFilterId = savedInstanceState.getString("selectedFilterId");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        String[] projection = FilterAdapter.FilterQuery.PROJECTION;
        String sortOrder = "_id ASC";
        // Queries every filter row in ascending _id order, which is the order the popup lists
        // them.
        return new CursorLoader(getActivity(), WorkContract.Filters.CONTENT_URI, projection, null, null, sortOrder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(R.layout.fragment_filter_dropdown, null);
        filterTitle = (TextView) container.findViewById(R.id.filter_title);
        TextView title = (TextView) container.findViewById(R.id.filter_sort);

        // A new popup is built on every tap and anchored to the title bar. The fragment handles
        // both item clicks and dismissal.
        container.setOnClickListener(view -> {
            popupWindow = new ListPopupWindow(getActivity());
            popupWindow.setAdapter(adapter);
            popupWindow.setModal(true);
            popupWindow.setContentWidth(getResources().getDimensionPixelSize(R.dimen.filter_dropdown_width));
            popupWindow.setAnchorView(container);
            popupWindow.setOnItemClickListener(FilterDropdownFragment.this);
            popupWindow.show();
            popupWindow.setOnDismissListener(FilterDropdownFragment.this);
        });
        return container;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> view, View arg1, int position, long id) {
        // Applies the tapped row with callback true so the host hears of the new selection, then
        // closes the popup.
        applyFilter((Cursor)adapter.getItem(position), true);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Sets selectedFilterId, the title text and the background color from the cursor's current
     * row, or from the built-in none filter when filter is null. The name is always reported; the
     * selection is reported only when callback is true.
     */
    public final void applyFilter(Cursor filter, boolean callback) {
        int filterColor = -1;
        Resources res = getResources();
        if (filter != null) {
            // Column 3 holds the color, column 1 the id compared in onLoadFinished, and column 2
            // the displayed name.
            filterColor = filter.getInt(3);
            selectedFilterId = filter.getString(1);
            filterTitle.setText(filter.getString(2));
        }
        else {
            filterColor = res.getColor(R.color.filter_none_color);
            selectedFilterId = "none";
            filterTitle.setText(R.string.filter_none);
        }
        container.setBackgroundColor(filterColor);
        mCallbacks.onFilterNameAvailable(selectedFilterId, filterTitle.getText().toString());
        if (callback) {
            // Posted rather than called directly, so onFilterSelected runs after the current click
            // handling, including the popup dismiss, has finished. It reads mCallbacks and
            // selectedFilterId at the time it runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbacks.onFilterSelected(selectedFilterId);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("viewType", viewType);
        outState.putString("selectedFilterId", selectedFilterId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (getActivity() != null && data != null) {
            boolean selectFound = false;
            // Walks the cursor from its first row for a row whose id column equals the remembered
            // id. Applying with callback false updates the title without firing onFilterSelected.
            if (selectedFilterId != null) {
                // select the previously selected filter
                data.moveToFirst();
                while (!data.isAfterLast()) {
                    if (selectedFilterId.equals(data.getString(1))) {
                        selectFound = true;
                        applyFilter(data, false);
                        break;
                    }
                    data.moveToNext();
                }
            }
            // Having no remembered id, or no matching row, falls back to the none filter, which
            // also sets selectedFilterId to "none".
            if (!selectFound) {
                applyFilter(null, false);
            }
            // The adapter gets the cursor only after the selection pass, which leaves it at the
            // matched row or past the last row.
            adapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    public String getFilterName() {
        // Returns the name last shown by applyFilter.
        return (String) filterTitle.getText();
    }

    public String getSelectedFilterId() {
        return selectedFilterId;
    }

    @Override
    public void onDismiss() {
        // Dropping the reference lets onItemClick and onDetach skip dismissing a popup that is
        // already closed.
        popupWindow = null;
    }

}
