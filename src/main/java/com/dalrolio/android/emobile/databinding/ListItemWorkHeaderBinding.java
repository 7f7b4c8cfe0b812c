/*
 * Binds the list_item_work_header layout, whose FrameLayout root contains nine required views: two
 * inner FrameLayouts, a status ImageView, two LinearLayouts and four TextViews. Callers get an
 * instance through inflate, which creates the tree from the layout resource, or through bind on an
 * already inflated root. After that they reach each view through the public final fields without
 * further lookups. bind stops at the first absent id and throws a NullPointerException naming it.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemWorkHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameIndicators;

  @NonNull
  public final ImageView indicatorWorkItemStatus;

  /**
   * A child FrameLayout carrying the id list_item_work_header, found by a lookup under the root;
   * rootView holds the outer view separately.
   */
  @NonNull
  public final FrameLayout listItemWorkHeader;

  @NonNull
  public final LinearLayout overlayState;

  @NonNull
  public final TextView textAssumptive;

  @NonNull
  public final TextView workHeaderAddress;

  @NonNull
  public final LinearLayout workHeaderInfo;

  @NonNull
  public final TextView workHeaderSubtitle;

  @NonNull
  public final TextView workHeaderTitle;

  public ListItemWorkHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameIndicators, @NonNull ImageView indicatorWorkItemStatus,
      @NonNull FrameLayout listItemWorkHeader, @NonNull LinearLayout overlayState,
      @NonNull TextView textAssumptive, @NonNull TextView workHeaderAddress,
      @NonNull LinearLayout workHeaderInfo, @NonNull TextView workHeaderSubtitle,
      @NonNull TextView workHeaderTitle) {
    this.rootView = rootView;
    this.frameIndicators = frameIndicators;
    this.indicatorWorkItemStatus = indicatorWorkItemStatus;
    this.listItemWorkHeader = listItemWorkHeader;
    this.overlayState = overlayState;
    this.textAssumptive = textAssumptive;
    this.workHeaderAddress = workHeaderAddress;
    this.workHeaderInfo = workHeaderInfo;
    this.workHeaderSubtitle = workHeaderSubtitle;
    this.workHeaderTitle = workHeaderTitle;
  }

  /**
   * Returns the view passed to bind, narrowed to FrameLayout by the cast there, which satisfies
   * ViewBinding.getRoot with the more specific type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false to the inflater and attaches manually, so the binding's root
    // is the inflated layout root whether or not it was attached; with a non-null parent its
    // layout params come from that parent.
    View root = inflater.inflate(R.layout.list_item_work_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in alphabetical order of their ids; each one overwrites id before
    // searching, so on failure the error path resolves the name of exactly the view that was
    // missing.
    missingId: {
      id = R.id.frame_indicators;
      FrameLayout frameIndicators = ViewBindings.findChildViewById(rootView, id);
      if (frameIndicators == null) {
        break missingId;
      }

      id = R.id.indicator_work_item_status;
      ImageView indicatorWorkItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWorkItemStatus == null) {
        break missingId;
      }

      id = R.id.list_item_work_header;
      FrameLayout listItemWorkHeader = ViewBindings.findChildViewById(rootView, id);
      if (listItemWorkHeader == null) {
        break missingId;
      }

      id = R.id.overlay_state;
      LinearLayout overlayState = ViewBindings.findChildViewById(rootView, id);
      if (overlayState == null) {
        break missingId;
      }

      id = R.id.text_assumptive;
      TextView textAssumptive = ViewBindings.findChildViewById(rootView, id);
      if (textAssumptive == null) {
        break missingId;
      }

      id = R.id.work_header_address;
      TextView workHeaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (workHeaderAddress == null) {
        break missingId;
      }

      id = R.id.work_header_info;
      LinearLayout workHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (workHeaderInfo == null) {
        break missingId;
      }

      id = R.id.work_header_subtitle;
      TextView workHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (workHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.work_header_title;
      TextView workHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all nine views were found, so every field of the new binding is
      // non-null, as its annotations state.
      return new ListItemWorkHeaderBinding((FrameLayout) rootView, frameIndicators,
          indicatorWorkItemStatus, listItemWorkHeader, overlayState, textAssumptive,
          workHeaderAddress, workHeaderInfo, workHeaderSubtitle, workHeaderTitle);
    }
    // getResourceName turns the numeric id into package:type/entry text, e.g. a missing overlay
    // view gives a message ending in ':id/overlay_state'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
