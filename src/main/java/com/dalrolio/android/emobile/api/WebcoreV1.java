/*
 * Declares the server operations as deferred Callables. An implementation such as WebCoreApi does
 * no network work until the caller invokes the returned Callable.
 */
package com.dalrolio.android.emobile.api;

import com.dalrolio.android.emobile.io.model.Authentication;
import com.dalrolio.android.emobile.io.model.WorkOptionList;

import java.util.concurrent.Callable;

public interface WebcoreV1 {

    Callable<WorkOptionList> checkAvailableRoutes(final String workDate);

    Callable<Boolean> confirmMessageBatch(final int batchId);

    Callable<Authentication> login(final String username, final String password);

    Callable<Boolean> requestSmartTruckSettings(final String serial);

    Callable<Boolean> requestVehicleInspection(final int vehicleId);

    Callable<Boolean> sendGcmRegistration(String token);
}
