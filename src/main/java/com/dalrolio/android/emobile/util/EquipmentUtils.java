/*
 * Supports RFID and yard lookups through one RouteStopRepository that all calls share.
 * lookupRFIDTag asks the repository for inventory matching an event's tag. When the result
 * arrives, postInventoryLookupResult copies the first match's cart serial and account into the
 * RFIDEvent and posts it on the Otto bus. getYardsWithLocation splits facilities by whether their
 * location is set.
 */
package com.dalrolio.android.emobile.util;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.RFIDEvent;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EquipmentUtils {
    public static final String TAG = "EquipmentUtils";
    public static RouteStopRepository repository;

    static {
        // Runs when the class is first used, so CoreApplication must already have its instance,
        // executors and database by then.
        CoreApplication app = CoreApplication.getsInstance();
        repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
    }

    public static void postInventoryLookupResult(RFIDEvent finished, Bus bus, List<InventoryItem> inventoryListByTag){
        // Only the first match is used. With no match the customer id becomes 0 and the cart
        // serial is left as it was. The event is posted in both cases.
        if(inventoryListByTag.size()>0){
            String msg = "lookupRFIDTag() found existing cart# " + inventoryListByTag.get(0).serialNumber +
                    "  for acct# " +inventoryListByTag.get(0).accountNumber;
            LogUtil.i(TAG, msg);
            finished.setCartSerial(inventoryListByTag.get(0).serialNumber);
            finished.setCustomerId(inventoryListByTag.get(0).accountNumber);
        }else{
            finished.setCustomerId(0);
        }
        bus.post(finished);
    }

    /**
     * A location of exactly {0,0} counts as missing. hasLocation true keeps the other facilities,
     * and false keeps only the {0,0} ones. A null location array does not equal {0,0}, so it goes
     * with the located facilities.
     */
    public static List<ClientFacility> getYardsWithLocation(List<ClientFacility> data, boolean hasLocation) {
        List<ClientFacility> list = new ArrayList<>();
        float[] emptyLocation = {0,0};
        for(ClientFacility facility:data){
            boolean isEmptyLocation = Arrays.equals(facility.location, emptyLocation);
            if(!isEmptyLocation && hasLocation){
                list.add(facility);
            }else if(isEmptyLocation && !hasLocation){
                list.add(facility);
            }
        }
        return list;
    }

    public static void lookupRFIDTag(Bus bus, RFIDEvent finished){
        repository.getInventoryItemByRFIDTag(finished.getTag(), inventoryListByTag -> postInventoryLookupResult(finished, bus, inventoryListByTag));
    }
}
