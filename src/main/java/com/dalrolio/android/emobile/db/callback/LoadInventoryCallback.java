/*
 * Delivers loaded InventoryItem models as a list, marked for invocation on the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.InventoryItem;

import java.util.List;

public interface LoadInventoryCallback {
    @MainThread
    void onInventoryItemsLoaded(List<InventoryItem> inventoryItems);
}
