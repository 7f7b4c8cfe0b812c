/*
 * Equipment record in the server's field naming, convertible to and from InventoryItem. The static
 * helpers map arrays element by element, keeping length and order, with AsInventoryItem in one
 * direction and InventoryItem.AsEquipmentModel in the other. AsInventoryItem copies only
 * AssignedTo, Serial, UnitId, RfidCode and ScanCode. UniqueId, YardId, TareLbs and both location
 * arrays are not carried over.
 */
package com.dalrolio.android.emobile.webcore.models;

import com.dalrolio.android.emobile.io.model.InventoryItem;

public class EquipmentModel {
    public String UniqueId;
    public int UnitId;
    public String Serial;
    public int YardId;
    public int AssignedTo;
    public int TareLbs;
    public double[] YardLocation;
    public double[] CurrentLocation;
    public String RfidCode;
    public String ScanCode;

    public static InventoryItem[] ConvertToInventory(EquipmentModel[] models) {
        // An empty input yields an empty array, while a null element throws NullPointerException.
        InventoryItem[] result = new InventoryItem[models.length];

        int index = 0;
        for (EquipmentModel item : models) {
            result[index++] = item.AsInventoryItem();
        }

        return result;
    }

    public static EquipmentModel[] ConvertFromInventory(InventoryItem[] items) {
        EquipmentModel[] result = new EquipmentModel[items.length];

        int index = 0;
        for (InventoryItem item : items) {
            result[index++] = item.AsEquipmentModel();
        }

        return result;
    }

    public InventoryItem AsInventoryItem() {
        InventoryItem result = new InventoryItem();
        result.accountNumber = AssignedTo;
        result.serialNumber = Serial;
        result.id = UnitId;
        result.rfidCode = RfidCode;
        result.scanCode = ScanCode;
        return result;
    }
}
