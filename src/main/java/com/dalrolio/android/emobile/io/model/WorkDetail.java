package com.dalrolio.android.emobile.io.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.provider.WorkContract;

/**
 * One task of a WorkHeader: the Room row of table WorkDetail and the Gson body of
 * api/work/details. workHeaderId names its header.
 */
@Entity
public class WorkDetail {

    @PrimaryKey
    public long id;
    public long workHeaderId;
    public int actionId;
    public int inventoryCacheId;
    public int inventoryTypeId;
    public int sequence;
    public String taskSite;
    public String display;
    public String workCode;
    public float schedQuantity;
    public String photo;
    public boolean photoRequired;
    public boolean isInspection;
    public boolean isComplete;
    public boolean isSuccessful;
    public WorkContract.WorkDetails.ReturnType returnDataType;
    public String msgBatchID;
    public String statusName;
    public String eventType;
    public String timerType;
    public boolean isSelected;
    public long startedAt;
    public long finishedAt;
}
