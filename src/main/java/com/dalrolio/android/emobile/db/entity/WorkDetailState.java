/*
 * Room entity holding the saved state of a work detail: the selected work detail and vendor,
 * elapsed time, two recorded flags, starting and ending distances, a default scale id, and an
 * embedded facility and scale ticket. Callers create it with an id and then fill it through
 * setters. Room does not generate the key, so the caller chooses the id, and reusing an id
 * addresses the same row.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.FacilityScaleTicket;

@Entity
public class WorkDetailState {

    /**
     * Primary key without autoGenerate: the value passed to the constructor is the row key as
     * stored.
     */
    @PrimaryKey
    public long workDetailStateId;

    public long selectedWorkDetailId;

    public int selectedVendorId;

    public long elapsedTime;

    public boolean leedRecorded;

    public boolean equipmentRecorded;

    /**
     * Boxed Float so the column can hold null; the getters below turn null into 0.0f.
     */
    public Float startingDistance;

    public Float endingDistance;

    public int defaultScaleId;

    /**
     * The prefixes keep the embedded facility's columns apart from the ticket's columns in this
     * one table, since each column name gets "facility" or "ticket" prepended.
     */
    @Embedded(prefix = "facility")
    public ClientFacility selectedFacility;

    @Embedded(prefix = "ticket")
    public FacilityScaleTicket activeScaleTicket;

    /**
     * Sets only the key; every other field keeps its Java default (0, false or null) until a
     * setter runs.
     */
    public WorkDetailState(long workDetailStateId) {
        this.workDetailStateId = workDetailStateId;
    }

    public long getId() {
        return workDetailStateId;
    }

    public long getSelectedWorkDetailId() {
        return selectedWorkDetailId;
    }

    public void setSelectedWorkDetailId(long selectedWorkDetailId) {
        this.selectedWorkDetailId = selectedWorkDetailId;
    }

    public int getSelectedVendorId() {
        return selectedVendorId;
    }

    public void setSelectedVendorId(int selectedVendorId) {
        this.selectedVendorId = selectedVendorId;
    }

    public void setId(long id) {
        this.workDetailStateId = id;
    }

    public void setElapsedtime(long elapsedtime) {
        this.elapsedTime = elapsedtime;
    }

    public void setLeedRecorded(boolean leedRecorded) {
        this.leedRecorded = leedRecorded;
    }

    public void setEquipmentRecorded(boolean equipmentRecorded) {
        this.equipmentRecorded = equipmentRecorded;
    }

    public void setStartingDistance(Float startingDistance) {
        this.startingDistance = startingDistance;
    }

    public void setEndingDistance(Float endingDistance) {
        this.endingDistance = endingDistance;
    }

    public void setSelectedFacility(ClientFacility selectedFacility) {
        this.selectedFacility = selectedFacility;
    }

    public void setActiveScaleTicket(FacilityScaleTicket activeScaleTicket) {
        this.activeScaleTicket = activeScaleTicket;
    }

    public long getElapsedtime() {
        return elapsedTime;
    }

    public boolean isLeedRecorded() {
        return leedRecorded;
    }

    public boolean isEquipmentRecorded() {
        return equipmentRecorded;
    }

    /**
     * Returns 0.0f instead of null when no starting distance was stored, so unboxing by callers
     * cannot fail; a stored 0 and an unset value read the same.
     */
    public Float getStartingDistance() {
        return (startingDistance == null) ? 0.0f : startingDistance;
    }

    /**
     * Same null-to-0.0f rule as getStartingDistance.
     */
    public Float getEndingDistance() {
        return (endingDistance == null) ? 0.0f : endingDistance;
    }

    public ClientFacility getSelectedFacility() {
        return selectedFacility;
    }

    public FacilityScaleTicket getActiveScaleTicket() {
        return activeScaleTicket;
    }

    public void setDefaultScaleId(int defaultScaleId) {
        this.defaultScaleId = defaultScaleId;
    }

    public int getDefaultScaleId() {
        return defaultScaleId;
    }
}
