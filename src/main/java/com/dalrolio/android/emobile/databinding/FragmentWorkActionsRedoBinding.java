/*
 * Wraps the fragment_work_actions_redo layout, a LinearLayout root holding done, redo and skip
 * buttons, each held in a public final field fixed at construction. inflate builds the layout
 * unattached, adds it to parent on request, and passes it to bind. bind resolves the buttons in
 * declared order and throws on the first gap.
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

public final class FragmentWorkActionsRedoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final Button buttonWorkDone;

  @NonNull
  public final Button buttonWorkRedo;

  @NonNull
  public final Button buttonWorkSkip;

  public FragmentWorkActionsRedoBinding(@NonNull LinearLayout rootLinearLayout,
      @NonNull Button buttonWorkDone, @NonNull Button buttonWorkRedo,
      @NonNull Button buttonWorkSkip) {
    this.rootLinearLayout = rootLinearLayout;
    this.buttonWorkDone = buttonWorkDone;
    this.buttonWorkRedo = buttonWorkRedo;
    this.buttonWorkSkip = buttonWorkSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLinearLayout;
  }

  @NonNull
  public static FragmentWorkActionsRedoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkActionsRedoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_actions_redo, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkActionsRedoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.button_work_done;
      Button buttonWorkDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkDone == null) {
        break missingId;
      }

      id = R.id.button_work_redo;
      Button buttonWorkRedo = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkRedo == null) {
        break missingId;
      }

      // Example: with button_work_done and button_work_redo present but button_work_skip absent,
      // the first two lookups pass, id ends at R.id.button_work_skip, and the exception names that
      // id.
      id = R.id.button_work_skip;
      Button buttonWorkSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkSkip == null) {
        break missingId;
      }

      // The three buttons reach the constructor only after every lookup succeeds, so a binding
      // returned by bind never holds a null button.
      return new FragmentWorkActionsRedoBinding((LinearLayout) rootView, buttonWorkDone,
          buttonWorkRedo, buttonWorkSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
