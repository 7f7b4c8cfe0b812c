/*
 * Draws map markers for work items through the clustering library, picking each marker's icon by
 * whether its work header is the selected one. When the assumptive service is enabled and not
 * suspended, each individually drawn item also gets a circle halo on the map, tracked in circles
 * by work header id. When items are folded into a cluster marker, their halos are removed.
 * setAssumptive runs from the constructor and sets both the flag and the halo radius.
 */
package com.dalrolio.android.emobile.ui.render;

import android.content.Context;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.ui.MapClusterItem;
import com.dalrolio.android.emobile.util.AssumptiveServiceUtils;
import com.dalrolio.android.emobile.util.MapUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.HashMap;
import java.util.Map;

public class CustomClusterRenderer extends DefaultClusterRenderer<MapClusterItem> {

    public WorkContainer mWorkContainer;

    /**
     * Halo circles keyed by workHeaderID. The map is only created when assumptiveEnabled is true,
     * so every access to it sits behind that flag.
     */
    public Map<Long, Circle> circles;

    public boolean assumptiveEnabled = false;

    public GoogleMap map;

    /**
     * Halo radius in whole meters; it stays 0 while halos are off.
     */
    public int haloRadius = 0;

    public CustomClusterRenderer(Context context, WorkContainer workContainer, GoogleMap map, ClusterManager<MapClusterItem> clusterManager) {
        super(context, map, clusterManager);
        mWorkContainer = workContainer;
        this.map = map;
        setAssumptive();
    }

    @Override
    public void onBeforeClusterRendered(@androidx.annotation.NonNull Cluster<MapClusterItem> cluster, @androidx.annotation.NonNull MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
        // Items grouped into this cluster no longer have their own markers, so their halos are
        // taken off the map and dropped from circles. Items without a halo are skipped.
        if (assumptiveEnabled) {
            for (MapClusterItem item : cluster.getItems()) {
                WorkHeader header = item.getHeader();
                if (circles.containsKey(header.workHeaderID)) {
                    Circle circle = circles.remove(header.workHeaderID);
                    circle.remove();
                }
            }
        }
    }

    public void setAssumptive() {
        assumptiveEnabled = AssumptiveServiceUtils.getAssumptiveServiceEnabled() && !AssumptiveServiceUtils.getAssumptiveServiceSuspended();
        if (assumptiveEnabled) {
            double metersPerFoot = 0.3048;
            // The configured halo size is multiplied by meters per foot and truncated, so 100 ×
            // 0.3048 = 30.48 becomes a 30 m radius.
            haloRadius = (int)(AssumptiveServiceUtils.getAssumptiveServiceHaloSize() * metersPerFoot);
            circles = new HashMap<>();
        }
    }

    @Override
    public void onBeforeClusterItemRendered(@androidx.annotation.NonNull MapClusterItem item,
                                            @androidx.annotation.NonNull MarkerOptions markerOptions) {
        WorkHeader header = item.getHeader();
        // The selected header is read without a null check, so one must be set before any item
        // renders. Headers are matched by id, not by object identity.
        WorkHeader selectedWorkHeader = mWorkContainer.getSelectedHeader();
        BitmapDescriptor bmpDescriptor = MapUtils.getMarkerIcon(header, header.workHeaderID == selectedWorkHeader.workHeaderID);
        // With no icon, no halo is drawn and markerOptions keep their defaults.
        if (bmpDescriptor != null) {
            if (assumptiveEnabled) {
                Circle circle = map.addCircle(
                        new CircleOptions()
                                .center(item.getPosition())
                                .radius(haloRadius)
                                .fillColor( CoreApplication.getsInstance().getApplicationContext().getResources().getColor(R.color.assumptive_halo_fill))
                                .strokeColor(CoreApplication.getsInstance().getApplicationContext().getResources().getColor(R.color.assumptive_halo_stroke))
                                .strokeWidth(2));
                // Rendering the same item again replaces its halo: the old circle returned by put
                // is removed from the map, leaving one halo per id.
                Circle previous = circles.put(header.workHeaderID, circle);
                if (previous != null) {
                    previous.remove();
                }
            }
            markerOptions.title(item.getTitle())
                    .icon(bmpDescriptor)
                    .snippet(item.getSnippet());
        }
    }
}
