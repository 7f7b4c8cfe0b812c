/*
 * Wraps the fragment_work_actions layout, a LinearLayout root with three buttons: done, more and
 * skip. bind looks them up in that order and stops at the first absent one, so the error names the
 * earliest missing id. inflate builds the view without attaching it, optionally adds it to the
 * parent, and then binds.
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

public final class FragmentWorkActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final Button buttonWorkDone;

  @NonNull
  public final Button buttonWorkMore;

  @NonNull
  public final Button buttonWorkSkip;

  /**
   * Stores the views as given without checking them; only the path through bind confirms each one
   * is non-null before construction.
   */
  public FragmentWorkActionsBinding(@NonNull LinearLayout rootLinearLayout,
      @NonNull Button buttonWorkDone, @NonNull Button buttonWorkMore, @NonNull Button buttonWorkSkip) {
    this.rootLinearLayout = rootLinearLayout;
    this.buttonWorkDone = buttonWorkDone;
    this.buttonWorkMore = buttonWorkMore;
    this.buttonWorkSkip = buttonWorkSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLinearLayout;
  }

  @NonNull
  public static FragmentWorkActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkActionsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.button_work_done;
      Button buttonWorkDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkDone == null) {
        break missingId;
      }

      // Example: if the layout has button_work_done but no button_work_more, the break leaves id
      // at R.id.button_work_more and the thrown message ends with that entry's resource name;
      // button_work_skip is then never looked up.
      id = R.id.button_work_more;
      Button buttonWorkMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkMore == null) {
        break missingId;
      }

      id = R.id.button_work_skip;
      Button buttonWorkSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkSkip == null) {
        break missingId;
      }

      return new FragmentWorkActionsBinding((LinearLayout) rootView, buttonWorkDone, buttonWorkMore,
          buttonWorkSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
