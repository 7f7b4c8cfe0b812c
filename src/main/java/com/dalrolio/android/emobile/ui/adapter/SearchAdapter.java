/*
 * Wraps an ArrayAdapter of vehicles for a search dialog whose contents are filled only through its
 * filter. The adapter starts empty. Each filter pass matches the typed text against vehicle
 * numbers from the full vehicles list, then publishResults clears the adapter and adds the
 * matches, so the shown items are always drawn from vehicles.
 */
package com.dalrolio.android.emobile.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.io.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter
{
	public List<Vehicle> vehicles;
	public ArrayAdapter<Vehicle> arrayAdapter;

	public SearchAdapter(Activity activity, List<Vehicle> vehicles)
	{
		this.vehicles = vehicles;
		arrayAdapter = createAdapter(activity);
	}

	public final ArrayAdapter<Vehicle> createAdapter(final Activity activity)
	{
		return new ArrayAdapter<Vehicle>(activity, R.layout.dialog_search_item)
		{
			public Filter filter;

			@Override
			public Filter getFilter()
			{
				// Created once per adapter and then reused, so every filter request goes through
				// one VehicleFilter bound to this outer instance.
				if (filter == null) {
					filter = new VehicleFilter();
				}

				return filter;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Reuses the recycled row when one is given; the vehicle's id goes in the value
				// field and its number in the name field.
				if (convertView == null) {
					convertView = activity.getLayoutInflater().inflate(R.layout.dialog_search_item, parent, false);
				}

				TextView id = convertView.findViewById(R.id.search_item_value);
				TextView name = convertView.findViewById(R.id.search_item_name);
				Vehicle vehicle = getItem(position);

				id.setText(vehicle.id);
				name.setText(vehicle.number);

				return convertView;
			}
		};
	}

	public ArrayAdapter<Vehicle> getAdapter()
	{
		return arrayAdapter;
	}

	public class VehicleFilter extends Filter
	{
		private VehicleFilter()
		{
		}

		@Override
		public FilterResults performFiltering(CharSequence constraint)
		{
			// Android's Filter runs this method on a worker thread and publishResults on the UI
			// thread, so only publishResults changes the adapter.
			FilterResults results = new FilterResults();

			// Matching is a case-insensitive substring test on number, so "ab" matches "XAB12"; an
			// empty constraint returns the whole vehicles list.
			String filterSeq = constraint.toString().toLowerCase();
			if (filterSeq != null && filterSeq.length() != 0) {
				List<Vehicle> filterList = new ArrayList<>();
				for (Vehicle vehicle : vehicles) {
					if (vehicle.number.toLowerCase().contains(filterSeq)) {
						filterList.add(vehicle);
					}
				}
				results.values = filterList;
				results.count = filterList.size();

			} else {
				results.values = vehicles;
				results.count = vehicles.size();
			}

			return results;
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults results)
		{
			// Clearing first means each pass replaces the shown items instead of adding to them.
			arrayAdapter.clear();
			if (results.count > 0) {
				for (Vehicle vehicle : (ArrayList<Vehicle>) results.values) {
					arrayAdapter.add(vehicle);
				}
			}
		}
	}
}
