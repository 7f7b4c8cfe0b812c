/*
 * Binds the scale-readout layout's buttons, unit container and text views to final fields for
 * direct access. The inflate overloads create the layout from R.layout.fragment_scale_readout and
 * end in bind, which looks up nine children by ID and throws on the first one absent. The
 * scaleWrapper field is not looked up at all; bind fills it with the root, so it and rootView
 * refer to the same object.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class FragmentScaleReadoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonScaleConnection;

  @NonNull
  public final Button buttonScaleMode;

  @NonNull
  public final ImageButton buttonScaleWeightDisrupted;

  @NonNull
  public final ImageButton buttonScaleWeightReceiving;

  @NonNull
  public final Button buttonScaleWeightText;

  @NonNull
  public final LinearLayout scaleUnits;

  /**
   * Shares its object with rootView, so padding, visibility or other changes made through either
   * field show on both.
   */
  @NonNull
  public final LinearLayout scaleWrapper;

  @NonNull
  public final TextView textViewScaleMode;

  @NonNull
  public final TextView textViewScaleUnit;

  @NonNull
  public final TextView textViewScaleWeightMask;

  /**
   * Stores the references without checking them; rootView and scaleWrapper receive the same view
   * from bind.
   */
  public FragmentScaleReadoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonScaleConnection, @NonNull Button buttonScaleMode,
      @NonNull ImageButton buttonScaleWeightDisrupted,
      @NonNull ImageButton buttonScaleWeightReceiving, @NonNull Button buttonScaleWeightText,
      @NonNull LinearLayout scaleUnits, @NonNull LinearLayout scaleWrapper,
      @NonNull TextView textViewScaleMode, @NonNull TextView textViewScaleUnit,
      @NonNull TextView textViewScaleWeightMask) {
    this.rootView = rootView;
    this.buttonScaleConnection = buttonScaleConnection;
    this.buttonScaleMode = buttonScaleMode;
    this.buttonScaleWeightDisrupted = buttonScaleWeightDisrupted;
    this.buttonScaleWeightReceiving = buttonScaleWeightReceiving;
    this.buttonScaleWeightText = buttonScaleWeightText;
    this.scaleUnits = scaleUnits;
    this.scaleWrapper = scaleWrapper;
    this.textViewScaleMode = textViewScaleMode;
    this.textViewScaleUnit = textViewScaleUnit;
    this.textViewScaleWeightMask = textViewScaleWeightMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so no container's layout params are applied and nothing is
   * attached.
   */
  @NonNull
  public static FragmentScaleReadoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static FragmentScaleReadoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the call returns the layout root, not parent; for inflate(inflater,
    // container, true) the root is created with params for container, added below, then bound.
    View root = inflater.inflate(R.layout.fragment_scale_readout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only beneath the root and never matches the root itself; the root,
   * which needs no lookup, is used directly for scaleWrapper.
   */
  @NonNull
  public static FragmentScaleReadoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw, with id still holding the value that
    // was not found.
    missingId: {
      id = R.id.buttonScaleConnection;
      ImageButton buttonScaleConnection = ViewBindings.findChildViewById(rootView, id);
      if (buttonScaleConnection == null) {
        break missingId;
      }

      id = R.id.buttonScaleMode;
      Button buttonScaleMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonScaleMode == null) {
        break missingId;
      }

      id = R.id.buttonScaleWeightDisrupted;
      ImageButton buttonScaleWeightDisrupted = ViewBindings.findChildViewById(rootView, id);
      if (buttonScaleWeightDisrupted == null) {
        break missingId;
      }

      id = R.id.buttonScaleWeightReceiving;
      ImageButton buttonScaleWeightReceiving = ViewBindings.findChildViewById(rootView, id);
      if (buttonScaleWeightReceiving == null) {
        break missingId;
      }

      id = R.id.buttonScaleWeightText;
      Button buttonScaleWeightText = ViewBindings.findChildViewById(rootView, id);
      if (buttonScaleWeightText == null) {
        break missingId;
      }

      id = R.id.scaleUnits;
      LinearLayout scaleUnits = ViewBindings.findChildViewById(rootView, id);
      if (scaleUnits == null) {
        break missingId;
      }

      // The root view itself is the scale wrapper
      LinearLayout scaleWrapper = (LinearLayout) rootView;

      // The cast for scaleWrapper runs before these lookups, so a root that is not a LinearLayout
      // fails with ClassCastException ahead of any missing text view.
      id = R.id.textViewScaleMode;
      TextView textViewScaleMode = ViewBindings.findChildViewById(rootView, id);
      if (textViewScaleMode == null) {
        break missingId;
      }

      id = R.id.textViewScaleUnit;
      TextView textViewScaleUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewScaleUnit == null) {
        break missingId;
      }

      id = R.id.textViewScaleWeightMask;
      TextView textViewScaleWeightMask = ViewBindings.findChildViewById(rootView, id);
      if (textViewScaleWeightMask == null) {
        break missingId;
      }

      return new FragmentScaleReadoutBinding((LinearLayout) rootView, buttonScaleConnection,
          buttonScaleMode, buttonScaleWeightDisrupted, buttonScaleWeightReceiving,
          buttonScaleWeightText, scaleUnits, scaleWrapper, textViewScaleMode, textViewScaleUnit,
          textViewScaleWeightMask);
    }
    // Looks up the resource name of the failed ID, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
