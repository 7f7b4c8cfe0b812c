/*
 * Keeps service orders, their lines, equipment and order priorities in the Room database. Each
 * query runs on the disk-IO executor, and results, log lines or a caller-supplied Runnable are
 * posted back on the main thread. Lines and equipment are written through their own DAOs. On read,
 * lines are loaded by order id and equipment by customer id, and both arrays are set on each order
 * model before delivery. Priority lookups follow the same pattern, with a missing priority
 * reported as unavailable.
 */
package com.dalrolio.android.emobile.db.repository;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.callback.LoadOrderPriorityCallback;
import com.dalrolio.android.emobile.db.callback.LoadServiceOrderWireModelCallback;
import com.dalrolio.android.emobile.db.callback.ServiceOrderWireCallback;
import com.dalrolio.android.emobile.db.entity.OrderPriority;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NumberUtils;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class ServiceOrderRepository {

    private static final String TAG = "ServiceOrderRepo";

    public final AppDatabase database;
    public final AppExecutors appExecutors;

    public ServiceOrderRepository(AppExecutors appExecutors, AppDatabase database) {
        this.appExecutors = appExecutors;
        this.database = database;
    }

    /**
     * Loads every order for the cost account on disk IO; the callback receives the list on the
     * main thread.
     */
    public void getServiceOrders(int costAccountId, ServiceOrderWireCallback callback) {
        LogUtil.d(TAG, "getServiceOrders() called with: customerId = [" + costAccountId + "]");
        ServiceOrderWireCallback serviceOrderCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadServiceOrders(costAccountId, serviceOrderCallback));
    }

    /**
     * For each order, lines are looked up by SRV_ID and equipment by C_ID, and the models are
     * updated in place, so the same objects are delivered. A null list from either DAO leaves that
     * array as it already was on the model.
     */
    private void loadServiceOrders(int costAccountId, ServiceOrderWireCallback callback) {
        final List<ServiceOrderWireModel> serviceOrders = database.serviceOrderWireModelDao().getServiceOrders(costAccountId);

        if (serviceOrders.size() > 0) {
            for (ServiceOrderWireModel model : serviceOrders) {
                // set order lines and equipment on retrieved orders before delivering to callback
                final List<ServiceOrderLineModel> lines = database.serviceOrderLineDao().getLinesForServiceOrder(model.getSRV_ID());
                final List<InventoryItem> equipment = database.inventoryItemDao().getInventory(model.C_ID);
                if (lines != null) {
                    model.setLines(lines.toArray(new ServiceOrderLineModel[0]));
                }
                if (equipment != null) {
                    model.setEquipment(equipment.toArray(new InventoryItem[0]));
                }
            }
        }
        appExecutors.mainThread().execute(() -> deliverServiceOrders(callback, serviceOrders));
    }

    /**
     * There is no unavailable branch here: an empty list is passed straight to
     * onServiceOrderLoaded.
     */
    public static void deliverServiceOrders(ServiceOrderWireCallback callback, List<ServiceOrderWireModel> serviceOrders) {
        if (callback == null) return;
        callback.onServiceOrderLoaded(serviceOrders);
    }

    /**
     * The varargs array is handed to the background task as is, so changes made to it before the
     * task runs are what gets written.
     */
    public void insertServiceOrders(ServiceOrderWireModel... serviceOrders) {
        LogUtil.i(TAG, "inserting " + serviceOrders.length + " service orders into db");
        appExecutors.diskIO().execute(() -> saveServiceOrders(serviceOrders));
    }

    /**
     * Orders are written first, then each order's lines and equipment. Each of those two writes
     * has its own try/catch, so a failure is logged and the loop continues with the next write and
     * the next order instead of ending the batch. The order rows stay saved either way.
     */
    private void saveServiceOrders(ServiceOrderWireModel[] serviceOrders) {
        // save incoming orders
        database.serviceOrderWireModelDao().insertOrUpdate(serviceOrders);

        for (ServiceOrderWireModel serviceOrder : serviceOrders) {
            if (serviceOrder.getLines() != null) {
                try {
                    database.serviceOrderLineDao().insertOrUpdate(serviceOrder.getLines());
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }

            if (serviceOrder.getEquipment() != null) {
                try {
                    database.inventoryItemDao().insertOrUpdate(serviceOrder.getEquipment());
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }

            LogUtil.i(TAG, "Inserted Service Order: " + serviceOrder.SRV_ID + ". Customer ID: " + serviceOrder.C_ID);
        }
    }

    /**
     * Only ever sets the complete flag to true; nothing in this class sets it back to false.
     */
    public void updateCompleteStatus(Long serviceOrderId) {
        appExecutors.diskIO().execute(() -> markServiceOrderComplete(serviceOrderId));
    }

    private void markServiceOrderComplete(Long serviceOrderId) {
        database.serviceOrderWireModelDao().updateCompleteStatus(serviceOrderId, true);
        appExecutors.mainThread().execute(() -> logOrderCompleted(serviceOrderId));
    }

    public static void logOrderCompleted(Long serviceOrderId) {
        LogUtil.d(TAG, "Updated service order id " + serviceOrderId + " as complete true");
    }

    /**
     * Looks up one priority by code on disk IO; the result or unavailability is reported on the
     * main thread.
     */
    public void getOrderPriority(int orderPriorityCode, LoadOrderPriorityCallback callback) {
        WeakReference<LoadOrderPriorityCallback> orderPriorityCallbackWeakReference = new WeakReference<>(callback);
        LoadOrderPriorityCallback priorityCallback = orderPriorityCallbackWeakReference.get();

        appExecutors.diskIO().execute(() -> loadOrderPriority(orderPriorityCode, priorityCallback));
    }

    public void insertOrderPriorities(OrderPriority... orderPriorities) {
        appExecutors.diskIO().execute(() -> saveOrderPriorities(orderPriorities));
    }

    private void saveOrderPriorities(OrderPriority[] orderPriorities) {
        database.orderPriorityDao().insertOrUpdate(orderPriorities);
    }

    private void loadOrderPriority(int orderPriorityCode, LoadOrderPriorityCallback callback) {
        final OrderPriority priority = database.orderPriorityDao().getOrderPriority(orderPriorityCode);
        appExecutors.mainThread().execute(() -> deliverOrderPriority(callback, priority));
    }

    /**
     * A code with no stored priority leads to onDataNotAvailable rather than a null passed to
     * onOrderPriorityLoaded.
     */
    public static void deliverOrderPriority(LoadOrderPriorityCallback callback, OrderPriority priority) {
        if (callback == null) return;
        if (priority == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onOrderPriorityLoaded(priority);
        }
    }

    /**
     * Asks the order DAO to clear completed orders, then runs postDeleteAction on the main thread
     * if one was given, so the action sees the table after the delete.
     */
    public void removeAllCompletedServiceOrders(Runnable postDeleteAction) {
        appExecutors.diskIO().execute(() -> clearCompletedServiceOrders(postDeleteAction));
    }

    private void clearCompletedServiceOrders(Runnable postDeleteAction) {
        database.serviceOrderWireModelDao().clearCompleted(true);

        if (postDeleteAction != null) {
            appExecutors.mainThread().execute(postDeleteAction);
        }
    }

    /**
     * Sets the signature flag for one order; this takes an int id while the complete-status
     * methods take a Long.
     */
    public void updateSignatureStatus(int serviceOrderId, boolean signatureStatus) {
        appExecutors.diskIO().execute(() -> updateSignatureStatusInDb(serviceOrderId, signatureStatus));
    }

    private void updateSignatureStatusInDb(int serviceOrderId, boolean signatureStatus) {
        database.serviceOrderWireModelDao().update(serviceOrderId, signatureStatus);
        appExecutors.mainThread().execute(() -> logSignatureUpdated(serviceOrderId, signatureStatus));
    }

    public static void logSignatureUpdated(int serviceOrderId, boolean signatureStatus) {
        LogUtil.d(TAG, "Updated service order id " + serviceOrderId + " with sign status " + signatureStatus);
    }

    public void removeAllServiceOrders(Runnable postDelete) {
        clearServiceOrderTablesAsync(postDelete);
    }

    public final void clearServiceOrderTablesAsync(Runnable postDeleteAction) {
        appExecutors.diskIO().execute(() -> clearServiceOrderTables(postDeleteAction));
    }

    /**
     * Lines are cleared before orders, and inventory rows written by saveServiceOrders are left
     * untouched. The optional action then runs on the main thread after both deletes.
     */
    private void clearServiceOrderTables(Runnable postDeleteAction) {
        database.serviceOrderLineDao().clear();
        database.serviceOrderWireModelDao().clear();

        if (postDeleteAction != null) {
            appExecutors.mainThread().execute(postDeleteAction);
        }
    }

    /**
     * The id check happens on the calling thread, before any task is queued.
     */
    public void getServiceOrder(Long serviceOrderId, LoadServiceOrderWireModelCallback callback) {
        LoadServiceOrderWireModelCallback callbackRef = new WeakReference<>(callback).get();
        if (!NumberUtils.IsLongValid(serviceOrderId)) {
            // invalid id: nothing is loaded and the callback is not invoked
            return;
        }
        appExecutors.diskIO().execute(() -> loadServiceOrder(serviceOrderId, callbackRef));
    }

    /**
     * If no order exists for the id, lines and equipment are not queried and null is delivered.
     */
    private void loadServiceOrder(Long serviceOrderId, LoadServiceOrderWireModelCallback callback) {
        final ServiceOrderWireModel serviceOrder = database.serviceOrderWireModelDao().getServiceOrder(serviceOrderId);

        if (serviceOrder != null) {
            final List<ServiceOrderLineModel> lines = database.serviceOrderLineDao().getLinesForServiceOrder(serviceOrderId);
            final List<InventoryItem> equipment = database.inventoryItemDao().getInventory(serviceOrder.C_ID);
            if (lines != null) {
                serviceOrder.setLines(lines.toArray(new ServiceOrderLineModel[0]));
            }
            if (equipment != null) {
                serviceOrder.setEquipment(equipment.toArray(new InventoryItem[0]));
            }
        }

        appExecutors.mainThread().execute(() -> deliverServiceOrder(callback, serviceOrder));
    }

    /**
     * The callback receives null when the order was not found, so its handler must accept null.
     */
    public static void deliverServiceOrder(LoadServiceOrderWireModelCallback callback, ServiceOrderWireModel serviceOrder) {
        if (callback == null) return;
        callback.onServiceOrderLoaded(serviceOrder);
    }
}
