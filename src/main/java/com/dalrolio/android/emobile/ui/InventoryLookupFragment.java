/*
 * Shows a list of inventory items and hands the adapter a map from account number to site address
 * taken from work headers. onCreate picks one of two loads: with a search serial it posts an
 * equipment search to a handler keyed by a random UUID; otherwise it asks the repository for the
 * whole inventory. When items are found, either path fetches all work headers in ascending order
 * and ends in displayInventory, which builds the adapter. The serial is saved and restored under
 * "SearchSerial". The context captured in onAttach is cleared in onDetach.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.adapter.InventoryLookupAdapter;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import unnamed.BaseListFragment;

/**
 * Fragment for displaying inventory items.
 */
@AndroidEntryPoint
public class InventoryLookupFragment extends BaseListFragment
        implements AbsListView.OnScrollListener {

    /**
     * Supplies the equipment search and is filled by injection before onCreate uses it.
     */
    @Inject
    public WorkContainer mWorkContainer;

    public Context context;

    public InventoryLookupAdapter adapter;

    public String searchSerial;

    /**
     * The serial is set straight on the instance and is not put in arguments. After recreation it
     * comes back only through the saved instance state.
     */
    public static InventoryLookupFragment newInstance(String searchSerial) {
        InventoryLookupFragment frg = new InventoryLookupFragment();
        frg.searchSerial = searchSerial;
        return frg;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.context = ctx;
    }

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        // Restore the search serial from instance state if applicable.
        if (icicle != null) {
            this.searchSerial = icicle.getString("SearchSerial");
        }

        // A fresh repository is built on each onCreate from the application's executors and
        // database.
        final RouteStopRepository repo =
                new RouteStopRepository(
                        CoreApplication.getsInstance().getExecutors(),
                        CoreApplication.getsInstance().getDatabase());

        // A null or empty serial shows the whole inventory instead of search results.
        if (!TextUtils.isEmpty(searchSerial)) {
            // The UUID names this task, so the handler can be quit for exactly this task when the
            // search finishes or fails.
            final UUID uuid = UUID.randomUUID();
            AppExecutors.weakThreadHandler.post("InventoryLookupFrag_OnCreate",
                    uuid,
                    () -> searchEquipmentsAndLoad(repo, uuid));
        } else {
            repo.getInventory(
                    inventory -> loadInventoryHeaders(repo, inventory)
            );
        }
    }

    @SuppressWarnings("unchecked")
    private void searchEquipmentsAndLoad(RouteStopRepository repo, UUID uuid) {
        // Only the first emission is taken, and it is observed on the main thread. An error quits
        // the handler for this UUID and shows nothing.
        mWorkContainer.searchEquipments(searchSerial)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(equipments -> loadHeadersAndQuit(repo, uuid, equipments),
                        throwable -> AppExecutors.weakThreadHandler.quitSafely(uuid));
    }

    private void loadHeadersAndQuit(RouteStopRepository repo, UUID uuid, List equipments) throws Throwable {
        // With no matching equipment nothing is displayed, but the handler is still quit below.
        if (equipments.size()>0) {
            repo.getWorkHeaders(
                    WorkContract.WorkHeaders.WorkFilters.NONE,
                    WorkContract.WorkHeaders.WorkSort.ASC,
                    headers -> applySearchResults(equipments, headers)
            );
        }
        // Runs after the header request is issued, or right away when none was needed.
        AppExecutors.weakThreadHandler.quitSafely(uuid);
    }

    private void loadInventoryHeaders(RouteStopRepository repo, List inventory) {
        // An empty inventory makes no header request, so the list gets no adapter.
        if (inventory.size()>0) {
            repo.getWorkHeaders(
                    WorkContract.WorkHeaders.WorkFilters.NONE,
                    WorkContract.WorkHeaders.WorkSort.ASC,
                    headers -> applyInventoryResults(inventory, headers)
            );
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach; a displayInventory call after this does nothing.
        context = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored so onCreate can restore the serial, since newInstance keeps it only in a field.
        outState.putString("SearchSerial", searchSerial);
        super.onSaveInstanceState(outState);
    }
    /*
     *  AbsListView.OnScrollListener
     */
    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public final void displayInventory(List<InventoryItem> items, List<WorkHeader> headers) {
        // A result that arrives after onDetach is dropped, because the adapter needs a context.
        if (context == null) {
            return;
        }
        // If two headers share an account number, put overwrites the first entry, so the later
        // header's site address is the one kept.
        Map<String, String> siteAddressMap = new HashMap<>();
        for (WorkHeader h : headers) {
            siteAddressMap.put(h.accountNumber, h.siteAddress);
        }

        // Each call builds a new adapter that replaces any earlier one.
        adapter = new InventoryLookupAdapter(context, R.layout.list_item_inventory_lookup, items, siteAddressMap);
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both apply methods forward unchanged. The two load paths differ only in where the item list
     * came from.
     */
    private void applySearchResults(List items, List<WorkHeader> headers) {
        displayInventory(items, headers);
    }


    private void applyInventoryResults(List items,  List<WorkHeader> headers) {
        displayInventory(items, headers);
    }
}
