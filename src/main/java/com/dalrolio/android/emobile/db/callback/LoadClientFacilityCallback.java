/*
 * Hands a loaded ClientFacility list to an implementer whose one method is marked for the main
 * thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.webcore.models.ClientFacility;

import java.util.List;

public interface LoadClientFacilityCallback {
    @MainThread
    void onClientFacilityListLoaded(List<ClientFacility> clientFacilityList);
}
