/*
 * Lists inventory items in a lookup list, one freshly inflated row per item, showing its serial
 * number, its owning account and that account's address from a map given at construction. getView
 * inflates the row and bindView fills it; any exception while filling is logged and the partly
 * filled row is still returned.
 */
package com.dalrolio.android.emobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.util.LogUtil;

import java.util.List;
import java.util.Map;

public class InventoryLookupAdapter extends ArrayAdapter
{
    public List<InventoryItem> items;
    public Map<String, String> addressesByAccount;

    public InventoryLookupAdapter(@NonNull Context context, int resource, @NonNull List<InventoryItem> items, Map<String, String> addressesByAccount)
    {
        super(context, resource, items);
        this.items = items;
        this.addressesByAccount = addressesByAccount;
    }

    /**
     * Populate the contents of each inventory item in lookup fragment
     *
     * @param convertView
     * @param item
     */
    public final View bindView(View convertView, InventoryItem item)
    {
        // initialize content to put in each list item
        TextView serialText = convertView.findViewById(R.id.text_inv_serial_id);
        TextView customerId = convertView.findViewById(R.id.text_inv_cust_id);
        TextView customerAddress = convertView.findViewById(R.id.text_inv_cust_address);
        // The address map is keyed by the account number as a string, including "0" for unassigned
        // items; a missing or empty address shows "-".
        try {
            serialText.setText(item.serialNumber);
            // An account number of 0 shows "UNASSIGNED"; any other number shows as its digits,
            // e.g. 1042 shows "1042".
            customerId.setText(item.accountNumber != 0 ? String.valueOf(item.accountNumber) : "UNASSIGNED");
            //some serial number has no acct number assign in the list
            customerAddress.setText(TextUtils.isEmpty(addressesByAccount.get(String.valueOf(item.accountNumber))) ? "-"
                    : addressesByAccount.get(String.valueOf(item.accountNumber)));
        } catch (Exception e) {
            // Catching here means one bad item, such as one met while the map is null, leaves only
            // the rest of its own row blank instead of stopping the list.
            LogUtil.e("InventoryLookupAdapter", e);
        }
        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        InventoryItem item = items.get(position);

        // The passed convertView is replaced by a new inflation on every call, so rows are never
        // recycled.
        convertView = newView(getContext(), parent);
        return bindView(convertView, item);
    }

    /**
     * Create reference for custom inflate layout item
     *
     * @param context
     * @param parent
     * @return list item view for ListView
     */
    public View newView(Context context, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        int lookupListLayout = R.layout.list_item_inventory_lookup;
        return inflater.inflate(lookupListLayout, parent, false);
    }
}
