/*
 * Wraps the grid_item_inventory layout, a FrameLayout root holding one button_inventory Button,
 * giving callers direct references to both. inflate builds the view and passes it to bind, which
 * throws NullPointerException naming button_inventory if that child is absent.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class GridItemInventoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button buttonInventory;

  public GridItemInventoryBinding(@NonNull FrameLayout rootView, @NonNull Button buttonInventory) {
    this.rootView = rootView;
    this.buttonInventory = buttonInventory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.grid_item_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemInventoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_inventory;
      Button buttonInventory = ViewBindings.findChildViewById(rootView, id);
      if (buttonInventory == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new GridItemInventoryBinding((FrameLayout) rootView, buttonInventory);
    }
    // Only the single lookup can break here, so the reported name is always the button_inventory
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
