/*
 * Binds the work detail row layout to typed final fields: a FrameLayout root containing a
 * RelativeLayout, an indicator image, and title and subtitle text views. Both inflate overloads
 * hand the inflated root to bind, which resolves the four children in a fixed order. bind returns
 * a binding only if all exist; otherwise it throws a NullPointerException naming the first one
 * missing.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemWorkDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView indicatorCompleteStatus;

  @NonNull
  public final RelativeLayout listItemWorkDetail;

  @NonNull
  public final TextView workDetailSubtitle;

  @NonNull
  public final TextView workDetailTitle;

  /**
   * Only stores the views; the presence checks live in bind, so constructing directly skips them.
   */
  public ListItemWorkDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView indicatorCompleteStatus, @NonNull RelativeLayout listItemWorkDetail,
      @NonNull TextView workDetailSubtitle, @NonNull TextView workDetailTitle) {
    this.rootView = rootView;
    this.indicatorCompleteStatus = indicatorCompleteStatus;
    this.listItemWorkDetail = listItemWorkDetail;
    this.workDetailSubtitle = workDetailSubtitle;
    this.workDetailTitle = workDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as a FrameLayout, its concrete layout type.
    return rootView;
  }

  @NonNull
  public static ListItemWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the return value the FrameLayout row, since an attaching inflate would
    // return parent instead.
    View root = inflater.inflate(R.layout.list_item_work_detail, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkDetailBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      // The status image is checked first, so it is the one reported when it and other children
      // are all missing.
      id = R.id.indicator_complete_status;
      ImageView indicatorCompleteStatus = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCompleteStatus == null) {
        break missingId;
      }

      id = R.id.list_item_work_detail;
      RelativeLayout listItemWorkDetail = ViewBindings.findChildViewById(rootView, id);
      if (listItemWorkDetail == null) {
        break missingId;
      }

      id = R.id.work_detail_subtitle;
      TextView workDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (workDetailSubtitle == null) {
        break missingId;
      }

      id = R.id.work_detail_title;
      TextView workDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (workDetailTitle == null) {
        break missingId;
      }

      // A root other than a FrameLayout fails this cast with ClassCastException.
      return new ListItemWorkDetailBinding((FrameLayout) rootView, indicatorCompleteStatus,
          listItemWorkDetail, workDetailSubtitle, workDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
