/*
 * Wraps the fragment_work_actions_begin layout, a LinearLayout root holding a single button,
 * button_work_begin. inflate builds the tree without attaching it, adds it to the parent only on
 * request, then passes it to bind, which finds the button or throws.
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

public final class FragmentWorkActionsBeginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final Button buttonWorkBegin;

  public FragmentWorkActionsBeginBinding(@NonNull LinearLayout rootLinearLayout,
      @NonNull Button buttonWorkBegin) {
    this.rootLinearLayout = rootLinearLayout;
    this.buttonWorkBegin = buttonWorkBegin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLinearLayout;
  }

  @NonNull
  public static FragmentWorkActionsBeginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkActionsBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_actions_begin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkActionsBeginBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.button_work_begin;
      Button buttonWorkBegin = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkBegin == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException here, after the button was already found.
      return new FragmentWorkActionsBeginBinding((LinearLayout) rootView, buttonWorkBegin);
    }
    // Reached only by break; getResourceName turns the id into a full name such as
    // com.dalrolio.android.emobile:id/button_work_begin for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
