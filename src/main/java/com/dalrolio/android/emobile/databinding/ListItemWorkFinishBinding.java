/*
 * Binds the list_item_work_finish layout: a FrameLayout root holding a RelativeLayout and three
 * TextViews for title, route and a blank slot. inflate creates the views and hands the root to
 * bind. bind resolves the four children in a fixed order and constructs the binding only when
 * every one was found.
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

public final class ListItemWorkFinishBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout listItemWorkHeader;

  @NonNull
  public final TextView workFinishBlank;

  @NonNull
  public final TextView workFinishRoute;

  @NonNull
  public final TextView workFinishTitle;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees each is
   * non-null before calling it.
   */
  public ListItemWorkFinishBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout listItemWorkHeader, @NonNull TextView workFinishBlank,
      @NonNull TextView workFinishRoute, @NonNull TextView workFinishTitle) {
    this.rootView = rootView;
    this.listItemWorkHeader = listItemWorkHeader;
    this.workFinishBlank = workFinishBlank;
    this.workFinishRoute = workFinishRoute;
    this.workFinishTitle = workFinishTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the inflater ignores the root's layout_ attributes
    // and the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_work_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkFinishBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, blank, route, title; the first null breaks out with id still set to that
    // view, so when both route and title are absent only work_finish_route is reported.
    missingId: {
      id = R.id.list_item_work_header;
      RelativeLayout listItemWorkHeader = ViewBindings.findChildViewById(rootView, id);
      if (listItemWorkHeader == null) {
        break missingId;
      }

      id = R.id.work_finish_blank;
      TextView workFinishBlank = ViewBindings.findChildViewById(rootView, id);
      if (workFinishBlank == null) {
        break missingId;
      }

      id = R.id.work_finish_route;
      TextView workFinishRoute = ViewBindings.findChildViewById(rootView, id);
      if (workFinishRoute == null) {
        break missingId;
      }

      id = R.id.work_finish_title;
      TextView workFinishTitle = ViewBindings.findChildViewById(rootView, id);
      if (workFinishTitle == null) {
        break missingId;
      }

      return new ListItemWorkFinishBinding((FrameLayout) rootView, listItemWorkHeader,
          workFinishBlank, workFinishRoute, workFinishTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
