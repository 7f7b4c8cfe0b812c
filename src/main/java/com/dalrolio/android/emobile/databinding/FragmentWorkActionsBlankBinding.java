/*
 * Wraps the fragment_work_actions_blank layout, a LinearLayout root holding done, redo and skip
 * buttons, the same three ids bound for the redo layout. inflate creates the view tree, attaches
 * it only when asked, and then calls bind. bind resolves the three buttons in order and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class FragmentWorkActionsBlankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final Button buttonWorkDone;

  @NonNull
  public final Button buttonWorkRedo;

  @NonNull
  public final Button buttonWorkSkip;

  public FragmentWorkActionsBlankBinding(@NonNull LinearLayout rootLinearLayout,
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
  public static FragmentWorkActionsBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkActionsBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when not attaching, so the root's layout_ attributes are read as
    // layout parameters of that parent's type.
    View root = inflater.inflate(R.layout.fragment_work_actions_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkActionsBlankBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Each break exits this labelled block with id still set to the lookup that failed, skipping
    // the return; falling out of the block is the only way to reach the throw below.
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

      id = R.id.button_work_skip;
      Button buttonWorkSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkSkip == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, the cast here fails with a ClassCastException rather
      // than the missing-view message.
      return new FragmentWorkActionsBlankBinding((LinearLayout) rootView, buttonWorkDone,
          buttonWorkRedo, buttonWorkSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
