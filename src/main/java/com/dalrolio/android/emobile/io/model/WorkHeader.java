package com.dalrolio.android.emobile.io.model;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * One stop of the route (or an inspection, timer or alert): the Room row of table WorkHeader and
 * the Gson body of api/work/heads. Its WorkDetails travel in details, which is not a column.
 */
@Entity
public class WorkHeader {

    @PrimaryKey
    public long workHeaderID;
    public String msgBatchID;
    public String assignedToEEID;
    public int workHeaderSequence;
    public String workReferenceNumber;
    public String workDescription;
    public String workSchedule;
    public String workType;
    public int workTimer;
    public String siteDisplayHeader;
    public String siteDisplayDetail;
    public String siteAddress;
    public String siteName;
    public String siteContact;
    public String siteCityState;
    public String sitePhone;
    public double latitude;
    public double longitude;
    public String accountNumber;
    public String workInstructions;
    public String workPO;
    public boolean signatureRequired;
    public boolean codRequired;
    public double codAmount;
    public boolean completed;
    public boolean successful;
    public String signature;
    public String photograph;
    public int vendorID;
    public boolean codPrompt;
    public boolean isCurrentItem;
    public String workDate;
    public String routeId;
    public String routeName;
    public boolean isSelected;
    public long startedAt;
    public long finishedAt;
    public int statusId;
    public int routeType;
    public int familyId;
    public String noteColor;
    public int doneOverride;
    public int addressNumber;
    public boolean isAcknowledged;
    public boolean isCodGot;

    @Ignore
    public List<WorkDetail> details = new ArrayList<>();

    /**
     * The site as a Location, or null when the header carries no coordinates (both 0).
     */
    public Location getLocation() {
        if (latitude == 0 && longitude == 0) {
            return null;
        }
        Location location = new Location("WorkHeader");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public int getWorkHeaderSequence() {
        return workHeaderSequence;
    }

    /**
     * workType as a WorkTypes constant; a missing or unknown type reads as NONE.
     */
    @NonNull
    public WorkTypes getWorkTypeEnum() {
        if (workType == null) {
            return WorkTypes.NONE;
        }
        try {
            return WorkTypes.valueOf(workType);
        } catch (IllegalArgumentException e) {
            return WorkTypes.NONE;
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setDetails(List<WorkDetail> details) {
        this.details = details;
    }

    /**
     * Marks the detail with this id complete in details, as WorkHelper stores it: successful or
     * not, with the status text. An unknown id changes nothing.
     */
    public void setDetailComplete(long detailId, boolean successful, String statusName) {
        for (WorkDetail detail : details) {
            if (detail.id == detailId) {
                detail.isComplete = true;
                detail.isSuccessful = successful;
                detail.statusName = statusName;
            }
        }
    }

    /**
     * Two headers are the same stop when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WorkHeader)) return false;
        return workHeaderID == ((WorkHeader) o).workHeaderID;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(workHeaderID);
    }
}
