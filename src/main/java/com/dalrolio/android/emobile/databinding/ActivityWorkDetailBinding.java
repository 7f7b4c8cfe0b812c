/*
 * Binds the work detail screen layout to typed fields. inflate builds the view tree from its
 * layout resource and hands it to bind. bind finds the toolbar and two frame containers below the
 * RelativeLayout root, then passes them to the constructor. If one of them is absent, bind throws
 * instead of returning a partial binding.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityWorkDetailBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final Toolbar appBar;

  @NonNull public final FrameLayout fragmentExpandedWorkDetail;

  @NonNull public final FrameLayout fragmentWorkServiceOrderList;

  /**
   * Only stores the references and checks nothing, so an instance built outside bind holds
   * whatever views the caller passes.
   */
  public ActivityWorkDetailBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar appBar,
      @NonNull FrameLayout fragmentExpandedWorkDetail,
      @NonNull FrameLayout fragmentWorkServiceOrderList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentExpandedWorkDetail = fragmentExpandedWorkDetail;
    this.fragmentWorkServiceOrderList = fragmentWorkServiceOrderList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards lets the parent supply layout params while
    // attaching stays optional. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Lookups run in a fixed order and id always holds the last one tried, so the message names
    // the first missing view. For example, with app_bar present and fragment_expanded_work_detail
    // absent, id is R.id.fragment_expanded_work_detail on exit and the third lookup never runs.
    missingId: {
      id = R.id.app_bar;
      Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_expanded_work_detail;
      FrameLayout fragmentExpandedWorkDetail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExpandedWorkDetail == null) {
        break missingId;
      }

      id = R.id.fragment_work_service_order_list;
      FrameLayout fragmentWorkServiceOrderList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkServiceOrderList == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWorkDetailBinding((RelativeLayout) rootView, appBar,
          fragmentExpandedWorkDetail, fragmentWorkServiceOrderList);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
