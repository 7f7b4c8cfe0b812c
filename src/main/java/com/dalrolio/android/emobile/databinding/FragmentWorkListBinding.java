/*
 * Keeps references to the fragment_work_list layout's root and its ListView so callers need not
 * look them up. inflate builds the tree and hands it to bind, which requires a work_list child and
 * otherwise throws NullPointerException naming that ID.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class FragmentWorkListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView workList;

  @NonNull
  public final LinearLayout workListParent;

  public FragmentWorkListBinding(@NonNull LinearLayout rootView, @NonNull ListView workList,
      @NonNull LinearLayout workListParent) {
    this.rootView = rootView;
    this.workList = workList;
    this.workListParent = workListParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added explicitly,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_work_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.work_list;
      ListView workList = ViewBindings.findChildViewById(rootView, id);
      if (workList == null) {
        break missingId;
      }

      // workListParent is the root itself, so it comes from a cast instead of a child lookup, and
      // both fields refer to the same LinearLayout.
      LinearLayout workListParent = (LinearLayout) rootView;

      return new FragmentWorkListBinding((LinearLayout) rootView, workList, workListParent);
    }
    // Reached only through the break, when work_list was not found, so id still holds
    // R.id.work_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
