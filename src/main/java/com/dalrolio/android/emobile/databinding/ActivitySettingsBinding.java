/*
 * Gives typed access to the toolbar and the settings fragment container of the activity_settings
 * layout, whose root must be a LinearLayoutCompat. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up both views by id and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Toolbar appBar;

  @NonNull
  public final FrameLayout fragmentSettingsContainer;

  public ActivitySettingsBinding(@NonNull LinearLayoutCompat rootView, @NonNull Toolbar appBar,
      @NonNull FrameLayout fragmentSettingsContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentSettingsContainer = fragmentSettingsContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and parent only supplies layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // There are only two required lookups. If app_bar is missing, the message names it and
    // fragment_settings_container is never searched.
    missingId: {
      id = R.id.app_bar;
      Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_settings_container;
      FrameLayout fragmentSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayoutCompat. This runs
      // only after both lookups succeed.
      return new ActivitySettingsBinding((LinearLayoutCompat) rootView, appBar,
          fragmentSettingsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
