/*
 * Provides two deferred jobs that read service-order data through the device's session. Each one
 * looks up the stored session when it runs and refreshes it when it is empty, then makes one
 * blocking request. The priorities job only returns what it read and leaves storing to its caller.
 * The orders job stores the orders itself, and it turns every failure inside its try block into a
 * bus event and an empty list.
 */
package com.dalrolio.android.emobile.io.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.entity.OrderPriority;
import com.dalrolio.android.emobile.db.repository.ServiceOrderRepository;
import com.dalrolio.android.emobile.event.WebCoreApiErrorEvent;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Loaders of the service-order side of the server, both sent with the device's session (opened
 * when none is stored yet).
 */
public class ServiceOrder {

    /**
     * The order priorities (v2/config/order/priority); null when they could not be read, so the
     * caller leaves the stored ones alone.
     */
    public static Callable<List<OrderPriority>> getOrderPriorities(final Api api) {
        // Unlike the orders job, this one has no try, so a failure to refresh the session or reach
        // the server is thrown out of call().
        return () -> {
            Context context = CoreApplication.getsInstance().getApplicationContext();
            String session = Config.getSession(context);
            if (TextUtils.isEmpty(session)) {
                session = Config.refreshSession(context);
            }
            Response<List<OrderPriority>> response = api.getService()
                    .getOrderPriorities(Config.getHostAddress(context) + Config.ORDER_PRIORITY,
                            session)
                    .execute();
            // Only the status is checked. A 2xx answer with no body also returns null, which the
            // caller sees the same way as a failure.
            if (!response.isSuccessful()) {
                LogUtil.e("ServiceOrder", "getOrderPriorities failed: " + response.code());
                return null;
            }
            return response.body();
        };
    }

    /**
     * Today's service orders of the signed-on driver (api/ServiceOrders/{driverId}/{date}),
     * stored with their lines and equipment. A failure is posted on the bus as a
     * WebCoreApiErrorEvent and gives an empty list. The container is the caller's, unused here.
     */
    public static Callable<List<ServiceOrderWireModel>> loadServiceOrdersFromServer(
            final Bus bus, final WebCoreApi webCoreApi, final WorkContainer workContainer) {
        return () -> {
            Context context = CoreApplication.getsInstance().getApplicationContext();
            // The URL is built outside the try, so an exception while building it is thrown out of
            // call() and is not posted on the bus. The driver-id and date flags in the template
            // are replaced by the signed-on username and today's date.
            String url = Config.getHostAddress(context) + Config.SERVICE_ORDERS_FOR_DRIVER
                    .replace(Config.DRIVER_ID_FLAG, String.valueOf(CoreUtils.getUsername(false)))
                    .replace(Config.DATE_FLAG, NetworkUtils.getCurrentDateWithoutTime());
            try {
                String session = Config.getSession(context);
                if (TextUtils.isEmpty(session)) {
                    session = Config.refreshSession(context);
                }
                Response<List<ServiceOrderWireModel>> response = webCoreApi.api.getService()
                        .getServiceOrdersForDriver(url, session)
                        .execute();
                // A bad answer is turned into an IOException so that it takes the same path as a
                // network error: it is logged, posted as a WebCoreApiErrorEvent, and gives an
                // empty list.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("service orders: HTTP " + response.code());
                }

                List<ServiceOrderWireModel> serviceOrders = response.body();
                CoreApplication app = CoreApplication.getsInstance();
                // The orders are inserted without clearing the stored ones first, so how existing
                // rows are replaced is left to the repository.
                new ServiceOrderRepository(app.getExecutors(), app.getDatabase())
                        .insertServiceOrders(serviceOrders.toArray(new ServiceOrderWireModel[0]));
                return serviceOrders;
            } catch (Exception e) {
                LogUtil.e("ServiceOrder", e);
                // The error is posted from whatever thread runs call(). The empty list returned
                // next lets the caller continue without a null check.
                bus.post(new WebCoreApiErrorEvent(e));
                return new ArrayList<ServiceOrderWireModel>();
            }
        };
    }
}
