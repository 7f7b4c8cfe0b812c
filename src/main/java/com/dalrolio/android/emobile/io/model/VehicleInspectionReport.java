package com.dalrolio.android.emobile.io.model;

import java.util.List;

/**
 * The vehicle's last inspection report (api/trip/dvir), line by line.
 */
public class VehicleInspectionReport {

    public List<InspectionItem> lines;
}
