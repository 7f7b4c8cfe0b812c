/*
 * Binds the work problem screen layout. inflate builds the view tree and bind resolves a toolbar
 * and one frame container below the LinearLayout root. If either is absent, bind throws with the
 * missing id's name. getRoot returns the same root that bind cast, so callers show that view.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityWorkProblemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final Toolbar appBar;

  @NonNull public final FrameLayout fragmentBody;

  /**
   * Stores the references without checks; bind is the path that guarantees the views exist.
   */
  public ActivityWorkProblemBinding(@NonNull LinearLayout rootView, @NonNull Toolbar appBar,
      @NonNull FrameLayout fragmentBody) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentBody = fragmentBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is a separate step, so
    // a true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_work_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkProblemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // The toolbar is checked before the body container; if both are missing, only app_bar is
    // reported, since the first break ends the search.
    missingId: {
      id = R.id.app_bar;
      Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_body;
      FrameLayout fragmentBody = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBody == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another root type fails with ClassCastException, and only after
      // both lookups succeeded.
      return new ActivityWorkProblemBinding((LinearLayout) rootView, appBar, fragmentBody);
    }
    // id still holds the lookup that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
