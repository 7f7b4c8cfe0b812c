/*
 * Current scale weight for the facility named by facilityGuid.
 */
package com.dalrolio.android.emobile.webcore.models;

public class ScaleWeight {
    public String facilityGuid;
    public double weight;

    public ScaleWeight() {

    }
}
