/*
 * Room entity for one line of a service order, linked to its parent ServiceOrderWireModel by
 * workHeaderID matching the parent's SRV_ID column. Deleting a parent row deletes its lines
 * through the cascade, and the index on workHeaderID serves that lookup and queries by parent.
 */
package com.dalrolio.android.emobile.webcore.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        indices = @Index(value = "workHeaderID"),
        foreignKeys =
                @ForeignKey(
                        entity = ServiceOrderWireModel.class,
                        parentColumns = "SRV_ID",
                        childColumns = "workHeaderID",
                        onDelete = ForeignKey.CASCADE
                )
)
public class ServiceOrderLineModel {
    /**
     * The string id is the primary key, so it must be non-null before the row is inserted.
     */
    @NonNull
    @PrimaryKey
    public String id;
    public String description;
    public double quantity;
    public int customerID;
    @ColumnInfo(name = "workHeaderID")
    public Long workHeaderID;


    public ServiceOrderLineModel(@NonNull String id, String description, double quantity, int customerID, Long workHeaderID) {
        this.id = id;
        this.description = description;
        this.quantity = quantity;
        this.customerID = customerID;
        this.workHeaderID = workHeaderID;
    }

    public int getCustomerID() {
        return customerID;
    }

    public String getDescription() {
        return description;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public double getQuantity() {
        return quantity;
    }

    public Long getWorkHeaderID() {
        return workHeaderID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setWorkHeaderID(Long workHeaderID) {
        this.workHeaderID = workHeaderID;
    }

    @Override
    public String toString() {
        // Because id is a String, each '|' is appended as text. For example, id a1, description
        // Tote and quantity 2 give "a1|Tote|2.0".
        return id + '|' + description + '|' + quantity;
    }
}
