/*
 * Holds one inventory unit as a Room row, converts it to the equipment wire model, and provides a
 * loader that replaces the whole stored inventory. The loader signs its query like the other init
 * downloads, makes one blocking request, and only on a usable answer clears the table and inserts
 * the new items. Exceptions from signing or the network are not caught here, so they are thrown
 * out of call().
 */
package com.dalrolio.android.emobile.io.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.EquipmentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * A container or other unit placed at a customer (accountNumber), known by its serial number,
 * scan code and RFID tag; row of table InventoryItem.
 */
@Entity
public class InventoryItem {

    /**
     * This is the server's unit id, not the row key. Two units can share it, but they cannot share
     * a serial number.
     */
    public int id;
    public int accountNumber;
    /**
     * The serial number is the primary key, so a later row with the same serial replaces or
     * conflicts with the earlier one, depending on how the repository inserts. The "" default
     * keeps a new object's key non-null.
     */
    @PrimaryKey @NonNull
    public String serialNumber = "";
    public String scanCode;
    public String rfidCode;
    public String note;

    public int getId() {
        return id;
    }

    @NonNull
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * The note is the only field with a setter here. It is also the one field that
     * AsEquipmentModel does not carry over.
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The reverse of EquipmentModel.AsInventoryItem: the same five fields carry over.
     */
    public EquipmentModel AsEquipmentModel() {
        // Each field is copied under its wire name: accountNumber becomes AssignedTo, serialNumber
        // becomes Serial, and id becomes UnitId.
        EquipmentModel result = new EquipmentModel();
        result.AssignedTo = accountNumber;
        result.Serial = serialNumber;
        result.UnitId = id;
        result.RfidCode = rfidCode;
        result.ScanCode = scanCode;
        return result;
    }

    /**
     * Downloads the inventory (api/inventory/LoadInventory) and puts it in place of the stored
     * one. An empty list when the server gave none.
     */
    public static Callable<List<InventoryItem>> refreshInventory(final Api api) {
        return () -> {
            NetworkUtils.ApiCredentials credentials = WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
            String time = NetworkUtils.getJSONDate(null);
            // Vehicle id 0 leaves vId out of the query, so the request asks for the inventory
            // without naming a route or vehicle.
            String params = new SimpleRouteRequest(0, credentials.token, time,
                    NetworkUtils.buildHMAC(credentials.token + time, credentials.pKey)).getUrlParams();
            Response<List<InventoryItem>> response = api.getService()
                    .getInventory(Config.getHostAddress() + Config.INVENTORY_ITEMS + params).execute();
            // A non-2xx answer, or a 2xx answer without a body, returns a fresh empty list and
            // leaves the stored inventory in place.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e("InventoryItem", "refreshInventory failed: " + response.code());
                return new ArrayList<InventoryItem>();
            }

            List<InventoryItem> items = response.body();
            CoreApplication app = CoreApplication.getsInstance();
            RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
            // The table is cleared before the insert. If the server answers with an empty list,
            // every stored unit is removed.
            repository.clearInventory();
            repository.insertInventory(items.toArray(new InventoryItem[0]));
            // The returned list is the same one that was stored, so the caller sees exactly what
            // is now in the table.
            return items;
        };
    }
}
