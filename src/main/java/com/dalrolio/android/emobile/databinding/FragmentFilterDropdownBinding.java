/*
 * Gives typed access to the fragment_filter_dropdown layout: a FrameLayout root holding two
 * TextViews and one plain View. inflate builds the tree and hands the root to bind. bind resolves
 * the three IDs in order and throws a NullPointerException naming the first missing one; otherwise
 * it returns a binding holding all of them.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class FragmentFilterDropdownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View filterDropdownArrow;

  @NonNull
  public final TextView filterSort;

  @NonNull
  public final TextView filterTitle;

  public FragmentFilterDropdownBinding(@NonNull FrameLayout rootView,
      @NonNull View filterDropdownArrow, @NonNull TextView filterSort,
      @NonNull TextView filterTitle) {
    this.rootView = rootView;
    this.filterDropdownArrow = filterDropdownArrow;
    this.filterSort = filterSort;
    this.filterTitle = filterTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced for addView
   * otherwise.
   */
  @NonNull
  public static FragmentFilterDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, but it is cast only in the return statement, after all three
   * lookups have passed.
   */
  @NonNull
  public static FragmentFilterDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up as a plain View, so any view class carrying R.id.filter_dropdown_arrow satisfies
      // this check.
      id = R.id.filter_dropdown_arrow;
      View filterDropdownArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterDropdownArrow == null) {
        break missingId;
      }

      id = R.id.filter_sort;
      TextView filterSort = ViewBindings.findChildViewById(rootView, id);
      if (filterSort == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      return new FragmentFilterDropdownBinding((FrameLayout) rootView, filterDropdownArrow,
          filterSort, filterTitle);
    }
    // If filter_sort is absent, id still holds R.id.filter_sort at the break, so the message ends
    // in :id/filter_sort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
