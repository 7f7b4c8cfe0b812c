/*
 * Binds the filter row layout, a LinearLayout root with an icon and a text view, to typed fields.
 * Inflation goes through bind, which requires both children and throws a NullPointerException
 * naming the first one missing.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView text1;

  public ListItemFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon1,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the row root rather than parent; attaching,
    // if asked, happens just after.
    View root = inflater.inflate(R.layout.list_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      // Both ids come from the platform's android.R rather than the app's R, so the layout must
      // use the framework ids icon1 and text1.
      id = android.R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new ListItemFilterBinding((LinearLayout) rootView, icon1, text1);
    }
    // Because these are platform ids, a missing icon is reported with the name "android:id/icon1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
