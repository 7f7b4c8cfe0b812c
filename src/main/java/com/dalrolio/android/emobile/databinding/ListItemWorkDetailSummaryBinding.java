/*
 * Wraps an inflated list_item_work_detail_summary layout and keeps direct references to its
 * FrameLayout root, a RelativeLayout container and a title TextView. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each required child by id and either
 * returns a fully populated binding or throws, naming the first id it could not find.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemWorkDetailSummaryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout listItemWorkDetailSummary;

  @NonNull
  public final TextView workDetailSummaryTitle;

  public ListItemWorkDetailSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout listItemWorkDetailSummary,
      @NonNull TextView workDetailSummaryTitle) {
    this.rootView = rootView;
    this.listItemWorkDetailSummary = listItemWorkDetailSummary;
    this.workDetailSummaryTitle = workDetailSummaryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkDetailSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkDetailSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done separately below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_work_detail_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkDetailSummaryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call; id keeps the last
    // id tried, so the message names the first missing view, e.g. a missing title gives a name
    // ending in ':id/work_detail_summary_title'.
    missingId: {
      id = R.id.list_item_work_detail_summary;
      RelativeLayout listItemWorkDetailSummary = ViewBindings.findChildViewById(rootView, id);
      if (listItemWorkDetailSummary == null) {
        break missingId;
      }

      id = R.id.work_detail_summary_title;
      TextView workDetailSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (workDetailSummaryTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ListItemWorkDetailSummaryBinding((FrameLayout) rootView, listItemWorkDetailSummary,
          workDetailSummaryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
