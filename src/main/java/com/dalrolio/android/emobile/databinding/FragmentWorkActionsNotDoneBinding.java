/*
 * Wraps the fragment_work_actions_not_done layout, a LinearLayout root with a not-done button and
 * an override button. Views come either from inflate, which builds the layout and hands it to
 * bind, or from bind on an existing root. bind finds both buttons in order, or throws with the
 * name of the first one that is absent.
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

public final class FragmentWorkActionsNotDoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final Button buttonWorkNotDone;

  @NonNull
  public final Button buttonWorkOverride;

  public FragmentWorkActionsNotDoneBinding(@NonNull LinearLayout rootLinearLayout,
      @NonNull Button buttonWorkNotDone, @NonNull Button buttonWorkOverride) {
    this.rootLinearLayout = rootLinearLayout;
    this.buttonWorkNotDone = buttonWorkNotDone;
    this.buttonWorkOverride = buttonWorkOverride;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLinearLayout;
  }

  @NonNull
  public static FragmentWorkActionsNotDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkActionsNotDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false the returned root stays unattached, so the caller must add it
    // to a container itself.
    View root = inflater.inflate(R.layout.fragment_work_actions_not_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkActionsNotDoneBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.button_work_not_done;
      // Searches only below rootView; a button with this id placed elsewhere in the window is not
      // found.
      Button buttonWorkNotDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkNotDone == null) {
        break missingId;
      }

      id = R.id.button_work_override;
      Button buttonWorkOverride = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkOverride == null) {
        break missingId;
      }

      return new FragmentWorkActionsNotDoneBinding((LinearLayout) rootView, buttonWorkNotDone,
          buttonWorkOverride);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this NullPointerException, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
