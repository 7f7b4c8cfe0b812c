/*
 * Wraps the fragment_timer_vender layout, whose root is a FrameLayout holding a save button and a
 * vendor spinner. Callers can use inflate, which builds the view tree and hands it to bind. They
 * can also call bind directly on a root that is already inflated. bind checks each required child
 * in turn and fails on the first one that is not present.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class FragmentTimerVenderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Spinner vendorSpinner;

  public FragmentTimerVenderBinding(@NonNull FrameLayout rootFrameLayout,
      @NonNull Button buttonSave, @NonNull Spinner vendorSpinner) {
    this.rootFrameLayout = rootFrameLayout;
    this.buttonSave = buttonSave;
    this.vendorSpinner = vendorSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  @NonNull
  public static FragmentTimerVenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerVenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only for layout parameters and
    // returns the layout's own root rather than parent; attaching is then done by hand, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_timer_vender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerVenderBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.button_save;
      // The lookup's result type is inferred from the variable, so a view with this id that is not
      // a Button fails here with a ClassCastException rather than a null.
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.vendorSpinner;
      Spinner vendorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (vendorSpinner == null) {
        break missingId;
      }

      return new FragmentTimerVenderBinding((FrameLayout) rootView, buttonSave, vendorSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
