/*
 * Binds the alert message layout, a FrameLayout root holding a single EditText, through the same
 * inflate-then-bind path. bind either returns a binding with the text field resolved or throws,
 * naming the missing id.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class AlertMessageBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final EditText textAlertMessage;

  /**
   * Keeps the two references as given; no lookup or validation happens here.
   */
  public AlertMessageBinding(@NonNull FrameLayout rootView, @NonNull EditText textAlertMessage) {
    this.rootView = rootView;
    this.textAlertMessage = textAlertMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; a true attachToParent with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.alert_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.text_alert_message;
      // The generic result is cast to EditText on assignment, so a view with this id but another
      // class throws ClassCastException rather than the missing-view exception.
      EditText textAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (textAlertMessage == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast fails otherwise, after the EditText was already
      // found.
      return new AlertMessageBinding((FrameLayout) rootView, textAlertMessage);
    }
    // The message joins the fixed prefix with the resolved name, which ends in
    // id/text_alert_message when the field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
