/*
 * Gives callers typed references to the list_item_camera layout: a LinearLayout root, two radio
 * buttons and four text views. An inflate overload builds the tree and calls bind, or bind is
 * called directly on an existing row view. bind looks the six children up in declaration order and
 * constructs the object only when all are present; otherwise it throws NullPointerException naming
 * the first missing ID.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemCameraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton buttonBackupCamera;

  @NonNull
  public final RadioButton buttonPrimaryCamera;

  @NonNull
  public final TextView textCameraDescription;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView textDummy1;

  @NonNull
  public final TextView textDummy2;

  /**
   * Stores the views without checking them; bind is the route that ensures none is null.
   */
  public ListItemCameraBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton buttonBackupCamera, @NonNull RadioButton buttonPrimaryCamera,
      @NonNull TextView textCameraDescription, @NonNull TextView textCounter,
      @NonNull TextView textDummy1, @NonNull TextView textDummy2) {
    this.rootView = rootView;
    this.buttonBackupCamera = buttonBackupCamera;
    this.buttonPrimaryCamera = buttonPrimaryCamera;
    this.textCameraDescription = textCameraDescription;
    this.textCounter = textCounter;
    this.textDummy1 = textDummy1;
    this.textDummy2 = textDummy2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent contributes only layout parameters; attachment
    // happens next through addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCameraBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so the code after the labeled block can name the failed lookup.
    int id;
    missingId: {
      id = R.id.button_backup_camera;
      RadioButton buttonBackupCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackupCamera == null) {
        break missingId;
      }

      id = R.id.button_primary_camera;
      RadioButton buttonPrimaryCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimaryCamera == null) {
        break missingId;
      }

      id = R.id.text_camera_description;
      TextView textCameraDescription = ViewBindings.findChildViewById(rootView, id);
      if (textCameraDescription == null) {
        break missingId;
      }

      id = R.id.text_counter;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      // textDummy1 and textDummy2 are required like every other child: if either is absent from
      // the layout, bind fails rather than skipping it.
      id = R.id.textDummy1;
      TextView textDummy1 = ViewBindings.findChildViewById(rootView, id);
      if (textDummy1 == null) {
        break missingId;
      }

      id = R.id.textDummy2;
      TextView textDummy2 = ViewBindings.findChildViewById(rootView, id);
      if (textDummy2 == null) {
        break missingId;
      }

      return new ListItemCameraBinding((LinearLayout) rootView, buttonBackupCamera,
          buttonPrimaryCamera, textCameraDescription, textCounter, textDummy1, textDummy2);
    }
    // Example: if both radio buttons are found but text_camera_description is not, id equals
    // R.id.text_camera_description here and the message ends with
    // package:id/text_camera_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
