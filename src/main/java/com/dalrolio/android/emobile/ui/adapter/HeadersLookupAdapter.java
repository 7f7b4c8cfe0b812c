/*
 * Shows work headers in a lookup list, either in list order with a reference or sequence number,
 * or reordered by distance from a set location with that distance in place of the number. A caller
 * sets the location with setLocation, calls buildDistanceMap on the header list and turns on
 * setIsDistance. getView then maps each row through the sorted distanceMaps to a header, and
 * bindView reads that header's distance from distances by its index in headers. So both lists must
 * be built from the same list, in the same order, as headers.
 */
package com.dalrolio.android.emobile.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.util.DistanceMap;
import com.dalrolio.android.emobile.util.DistanceUtils;
import com.dalrolio.android.emobile.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeadersLookupAdapter extends ArrayAdapter
{
    public Context context;
    public List<WorkHeader> headers;
    /**
     * One entry per header, pairing its index in the list given to buildDistanceMap with its
     * distance; it is sorted after building, so entry n names the header shown in row n.
     */
    public ArrayList<DistanceMap> distanceMaps = new ArrayList<>();
    /**
     * Distances in list order, index-aligned with headers; null until buildDistanceMap succeeds,
     * so distance mode must not bind rows before then.
     */
    public ArrayList<Integer> distances;
    public Location location;
    /**
     * When true and distanceMaps is not empty, rows are ordered through distanceMaps and show a
     * formatted distance instead of a number.
     */
    public boolean isDistance;

    public HeadersLookupAdapter(@NonNull Context context, int resource, @NonNull List<WorkHeader> headers)
    {
        super(context, resource, headers);
        this.context = context;
        this.headers = headers;
    }

    /**
     * Sets whether the list shows distances instead of sequence numbers
     *
     * @param isDistance
     */
    public void setIsDistance(boolean isDistance)
    {
        this.isDistance = isDistance;
    }

    /**
     * Popuulate the contents of Work Header Item
     *
     * @param view   ListView item View
     * @param header WorkHeader item
     * @return
     */
    public View bindView(View view, WorkHeader header)
    {
        // Both branches set the activated state explicitly, so the row's look always follows the
        // header's selection flag.
        if (header.isSelected()) {
            UIUtils.setActivatedCompat(view, true);
        } else {
            UIUtils.setActivatedCompat(view, false);
        }

        TextView seqText = view.findViewById(R.id.text_work_list_sequence);
        TextView nameText = view.findViewById(R.id.text_work_list_name);
        TextView addressText = view.findViewById(R.id.text_work_list_address);
        TextView serviceText = view.findViewById(R.id.text_work_list_service);

        // populate data
        String name = header.siteName;
        String address = header.siteAddress;
        String service = header.workDescription;

        LinearLayout headerStatus = view.findViewById(R.id.list_item_work_header);

        // statusId is used as the ordinal into WorkStatus.values(), so it must lie between 0 and
        // the number of constants minus one; statuses not listed get the default background.
        switch (WorkContract.WorkHeaders.WorkStatus.values()[header.statusId]) {
            case COMPLETE:
            case ASSUMPTIVE_COMPLETE:
                headerStatus.setBackgroundColor(context.getResources().getColor(R.color.Nova_DarkGreen));
                break;

            case SKIP:
            case ASSUMPTIVE_SKIP:
                headerStatus.setBackgroundColor(context.getResources().getColor(R.color.Nova_DarkRed));
                break;

            case OTHER:
                headerStatus.setBackgroundColor(context.getResources().getColor(R.color.Nova_LightYellow));
                break;

            default:
                headerStatus.setBackgroundColor(context.getResources().getColor(R.color.default_background));
                break;
        }

        // adjust contents depending on work type
        switch (header.getWorkTypeEnum()) {
            // Timer rows show the work description on the address line and leave the sequence and
            // service fields as inflated.
            case TIMER:
                nameText.setText(name);
                addressText.setText(service);
                break;

            case WO_SINGLE:
            case WO:
                if (!isDistance) {
                    seqText.setText(header.workReferenceNumber);
                }else {
                    // The distance is looked up by the header's index in headers, not by row
                    // position, because distances is in list order while rows may be sorted.
                    seqText.setText(DistanceUtils.formatDistance(distances.get(getPosition(header))));
                }
                nameText.setText(name);
                addressText.setText(address);
                serviceText.setText(service);
                break;

            default:
                if (!isDistance) {
                    String sequence = String.valueOf(header.workHeaderSequence);
                    if (!TextUtils.isEmpty(sequence)) {
                        try {
                            int num = Integer.parseInt(sequence);
                            // Only positive sequences are shown: sequence 3 shows "3", while 0 or
                            // a negative value leaves the field blank.
                            if (num > 0) {
                                seqText.setText(sequence);
                            }
                        } catch (NumberFormatException e) {
                            // not a number
                        }
                    }
                }else {
                    seqText.setText(DistanceUtils.formatDistance(distances.get(getPosition(header))));
                }
                nameText.setText(name);
                addressText.setText(address);
                serviceText.setText(service);
                break;
        }

        return view;
    }

    /**
     * Calculates and create array of distance
     *
     * @param list
     */
    public boolean buildDistanceMap(List<WorkHeader> list)
    {
        // Returns false without touching the existing lists when there are no headers or no
        // location yet, so a previous distance order stays in effect.
        if (list == null
                || list.size() <= 0
                || location == null) {
            return false;
        }

        // A fresh distances list replaces the old one, while distanceMaps is reused and cleared.
        distances = new ArrayList<>();
        distanceMaps.clear();
        int currentDistance;

        for (int i = 0; i < list.size(); i++) {
            WorkHeader header = list.get(i);
            currentDistance = calculateDistance(location, header.latitude, header.longitude);
            // i is the index within list, which getView later uses to index headers, so list must
            // be the same list as headers.
            distanceMaps.add(new DistanceMap(i, currentDistance));
            //add distance to array list
            distances.add(currentDistance);
        }
        // Orders entries by DistanceMap's natural ordering; for example, if (0, 500), (1, 120),
        // (2, 900) sort to (1, 120), (0, 500), (2, 900), row 0 shows header 1.
        Collections.sort(distanceMaps);
        return true;
    }

    public WorkHeader getSelectedHeader(int position)
    {
        // In distance mode the row position goes through distanceMaps; any failure, such as a
        // position past the end, falls back to the first header.
        if (isDistance && !distanceMaps.isEmpty()) {
            try{
                return headers.get(distanceMaps.get(position).listPosition);
            } catch (Exception e){
                return headers.get(0);
            }

        } else {
            return headers.get(position);
        }
    }

    /**
     * Creates and binds the view of the header at the given position
     *
     * @param pos
     * @return
     */
    @NonNull
    @Override
    public View getView(int pos, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        WorkHeader header = null;

        // Uses the same position mapping as getSelectedHeader, so the row shown and the header
        // selected agree.
        if (isDistance && !distanceMaps.isEmpty()) {
            header = headers.get(distanceMaps.get(pos).listPosition);
        } else {
            header = headers.get(pos);
        }

        // A new view is inflated for every row and convertView is not reused, so bindView always
        // starts from the layout's defaults.
        View newView = newView(context, parent);
        return bindView(newView, header);
    }

    /**
     * getPosition
     *
     * @param object
     * @return
     */
    public int getPosition(WorkHeader object)
    {
        // Uses List.indexOf, so it returns -1 when the header is absent, and otherwise the first
        // match under WorkHeader's equals.
        return headers.indexOf(object);
    }

    /**
     * newView
     *
     * @param context
     * @param parent
     * @return
     */
    public View newView(Context context, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        int headerViewLayout = R.layout.list_item_work_header_lookup;
        return inflater.inflate(headerViewLayout, parent, false);
    }

    /**
     * Calculate location distance between 2 points
     *
     * @param currentLocation
     * @param lat
     * @param lon
     * @return
     */
    public final int calculateDistance(Location currentLocation, double lat, double lon)
    {
        // The provider name only labels the Location; only latitude and longitude take part in the
        // distance.
        Location specifiedLocation = new Location("location");
        specifiedLocation.setLatitude(lat);
        specifiedLocation.setLongitude(lon);
        // Location.distanceTo gives metres as a float, and the cast truncates it, so 152.9 m
        // becomes 152.
        return (int) currentLocation.distanceTo(specifiedLocation);
    }

    /**
     * setLocation
     *
     * @param location
     */
    public void setLocation(Location location)
    {
        // Does not rebuild distances; call buildDistanceMap afterwards for the new location to
        // take effect.
        this.location = location;
    }
}
