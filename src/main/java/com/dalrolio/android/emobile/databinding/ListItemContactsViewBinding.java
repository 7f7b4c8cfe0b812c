/*
 * Binds the contact row layout, a LinearLayout root with one button and one divider view, to typed
 * fields. The inflate overloads pass the inflated row to bind, which looks up both children and
 * throws a NullPointerException naming whichever is absent first.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemContactsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonContact;

  @NonNull
  public final View horizontalBar;

  public ListItemContactsViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonContact, @NonNull View horizontalBar) {
    this.rootView = rootView;
    this.buttonContact = buttonContact;
    this.horizontalBar = horizontalBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the row unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContactsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the row itself, which bind requires.
    View root = inflater.inflate(R.layout.list_item_contacts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContactsViewBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      // The button is checked before the divider, so if both are missing the message names
      // button_contact.
      id = R.id.button_contact;
      Button buttonContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact == null) {
        break missingId;
      }

      id = R.id.horizontalBar;
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ListItemContactsViewBinding((LinearLayout) rootView, buttonContact,
          horizontalBar);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
