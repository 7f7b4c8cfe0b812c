/*
 * Binds the inventory lookup row layout, whose root is a FrameLayout, to typed fields for two
 * nested LinearLayouts and three text views. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up the five children in a fixed order and returns a binding
 * only when all are present; otherwise it throws a NullPointerException naming the first one
 * missing.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemInventoryLookupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutWorkListItem;

  @NonNull
  public final LinearLayout listItemWorkHeader;

  @NonNull
  public final TextView textInvCustAddress;

  @NonNull
  public final TextView textInvCustId;

  @NonNull
  public final TextView textInvSerialId;

  public ListItemInventoryLookupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutWorkListItem, @NonNull LinearLayout listItemWorkHeader,
      @NonNull TextView textInvCustAddress, @NonNull TextView textInvCustId,
      @NonNull TextView textInvSerialId) {
    this.rootView = rootView;
    this.layoutWorkListItem = layoutWorkListItem;
    this.listItemWorkHeader = listItemWorkHeader;
    this.textInvCustAddress = textInvCustAddress;
    this.textInvCustId = textInvCustId;
    this.textInvSerialId = textInvSerialId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root with its concrete FrameLayout type.
    return rootView;
  }

  @NonNull
  public static ListItemInventoryLookupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the row gets no parent-based layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInventoryLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this FrameLayout, not parent; the parent
    // argument only shapes the row's layout params.
    View root = inflater.inflate(R.layout.list_item_inventory_lookup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInventoryLookupBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      // The two containers are resolved before the text views, so a row lacking both a container
      // and a text view reports the container.
      id = R.id.layout_work_list_item;
      LinearLayout layoutWorkListItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkListItem == null) {
        break missingId;
      }

      id = R.id.list_item_work_header;
      LinearLayout listItemWorkHeader = ViewBindings.findChildViewById(rootView, id);
      if (listItemWorkHeader == null) {
        break missingId;
      }

      id = R.id.text_inv_cust_address;
      TextView textInvCustAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInvCustAddress == null) {
        break missingId;
      }

      id = R.id.text_inv_cust_id;
      TextView textInvCustId = ViewBindings.findChildViewById(rootView, id);
      if (textInvCustId == null) {
        break missingId;
      }

      id = R.id.text_inv_serial_id;
      TextView textInvSerialId = ViewBindings.findChildViewById(rootView, id);
      if (textInvSerialId == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the layout root is another view
      // type.
      return new ListItemInventoryLookupBinding((FrameLayout) rootView, layoutWorkListItem,
          listItemWorkHeader, textInvCustAddress, textInvCustId, textInvSerialId);
    }
    // For example, a missing serial-id view ends here with id set to R.id.text_inv_serial_id, and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
