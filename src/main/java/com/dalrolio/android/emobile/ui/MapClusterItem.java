/*
 * A map clustering item built from a WorkHeader. Its position is taken from the header's latitude
 * and longitude when the item is built. The title, snippet and selected flag are fixed values
 * supplied by the caller.
 */
package com.dalrolio.android.emobile.ui;

import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MapClusterItem implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private WorkHeader header;
    private final boolean selected;

    public MapClusterItem(WorkHeader header, String title, String snippet, boolean selected) {
        position = new LatLng(header.latitude, header.longitude);
        this.title = title;
        this.snippet = snippet;
        this.header = header;
        this.selected = selected;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public WorkHeader getHeader() {
        return header;
    }

    public void setHeader(WorkHeader header) {
        // Replacing the header does not move the item; position keeps the coordinates of the
        // header given to the constructor.
        this.header = header;
    }

    public boolean isSelected() {
        return selected;
    }
}
