/*
 * Binds preference_edit_with_value_layout, a LinearLayout row that mixes framework ids (icon,
 * title, summary from android.R.id) with app ids for an icon frame, a value frame and two value
 * TextViews. inflate builds the row from the resource, and bind resolves all seven children.
 * Callers then get typed access to both the standard preference slots and the extra value views.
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

public final class PreferenceEditWithValueLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from android.R.id.icon rather than the app's R, so the layout must use the framework
   * id for this view.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout iconFrame;

  @NonNull
  public final TextView preferenceEditValue;

  @NonNull
  public final TextView preferenceEditValueSummary;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout valueFrame;

  public PreferenceEditWithValueLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout iconFrame,
      @NonNull TextView preferenceEditValue, @NonNull TextView preferenceEditValueSummary,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout valueFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.preferenceEditValue = preferenceEditValue;
    this.preferenceEditValueSummary = preferenceEditValueSummary;
    this.summary = summary;
    this.title = title;
    this.valueFrame = valueFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceEditWithValueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceEditWithValueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params from parent are applied while inflating; attaching is a separate addView, so
    // attachToParent true with no parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.preference_edit_with_value_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceEditWithValueLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Framework and app ids are interleaved in alphabetical order of field name; id is an int
      // either way, and getResourceName on a framework id gives text such as 'android:id/icon'.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      LinearLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.preference_edit_value;
      TextView preferenceEditValue = ViewBindings.findChildViewById(rootView, id);
      if (preferenceEditValue == null) {
        break missingId;
      }

      id = R.id.preference_edit_value_summary;
      TextView preferenceEditValueSummary = ViewBindings.findChildViewById(rootView, id);
      if (preferenceEditValueSummary == null) {
        break missingId;
      }

      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // If only title is absent, icon through summary succeed and the exception reads 'Missing
      // required view with ID: android:id/title'.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value_frame;
      LinearLayout valueFrame = ViewBindings.findChildViewById(rootView, id);
      if (valueFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the seven children are passed in the same order as the
      // constructor parameters, and that order is the only link between each argument and its
      // field.
      return new PreferenceEditWithValueLayoutBinding((LinearLayout) rootView, icon, iconFrame,
          preferenceEditValue, preferenceEditValueSummary, summary, title, valueFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
