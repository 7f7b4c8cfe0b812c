/*
 * Binds the list_item_work_header_lookup layout: a FrameLayout root with two LinearLayouts and six
 * TextViews, four of them under text_work_list ids plus a header title and subtitle. inflate
 * builds the tree and delegates to bind. bind can also be called alone on an existing root. It
 * yields either a binding whose eight child references are all set or a NullPointerException
 * naming one missing id.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemWorkHeaderLookupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutWorkListItem;

  /**
   * Uses the same id name, list_item_work_header, as the header binding, but here it is resolved
   * as a LinearLayout; a view of another class under that id would fail the typed assignment in
   * bind with a ClassCastException.
   */
  @NonNull
  public final LinearLayout listItemWorkHeader;

  @NonNull
  public final TextView textWorkListAddress;

  @NonNull
  public final TextView textWorkListName;

  @NonNull
  public final TextView textWorkListSequence;

  @NonNull
  public final TextView textWorkListService;

  @NonNull
  public final TextView workHeaderSubtitle;

  @NonNull
  public final TextView workHeaderTitle;

  public ListItemWorkHeaderLookupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutWorkListItem, @NonNull LinearLayout listItemWorkHeader,
      @NonNull TextView textWorkListAddress, @NonNull TextView textWorkListName,
      @NonNull TextView textWorkListSequence, @NonNull TextView textWorkListService,
      @NonNull TextView workHeaderSubtitle, @NonNull TextView workHeaderTitle) {
    this.rootView = rootView;
    this.layoutWorkListItem = layoutWorkListItem;
    this.listItemWorkHeader = listItemWorkHeader;
    this.textWorkListAddress = textWorkListAddress;
    this.textWorkListName = textWorkListName;
    this.textWorkListSequence = textWorkListSequence;
    this.textWorkListService = textWorkListService;
    this.workHeaderSubtitle = workHeaderSubtitle;
    this.workHeaderTitle = workHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkHeaderLookupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkHeaderLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id fixes which XML is inflated; bind below must find the same eight ids in it, or
    // every inflate call throws.
    View root = inflater.inflate(R.layout.list_item_work_header_lookup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkHeaderLookupBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is layoutWorkListItem, listItemWorkHeader, the four text_work_list views, then
    // subtitle and title; because id is reassigned before each search, a root lacking both
    // sequence and title reports text_work_list_sequence.
    missingId: {
      id = R.id.layout_work_list_item;
      LinearLayout layoutWorkListItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkListItem == null) {
        break missingId;
      }

      id = R.id.list_item_work_header;
      LinearLayout listItemWorkHeader = ViewBindings.findChildViewById(rootView, id);
      if (listItemWorkHeader == null) {
        break missingId;
      }

      id = R.id.text_work_list_address;
      TextView textWorkListAddress = ViewBindings.findChildViewById(rootView, id);
      if (textWorkListAddress == null) {
        break missingId;
      }

      id = R.id.text_work_list_name;
      TextView textWorkListName = ViewBindings.findChildViewById(rootView, id);
      if (textWorkListName == null) {
        break missingId;
      }

      id = R.id.text_work_list_sequence;
      TextView textWorkListSequence = ViewBindings.findChildViewById(rootView, id);
      if (textWorkListSequence == null) {
        break missingId;
      }

      id = R.id.text_work_list_service;
      TextView textWorkListService = ViewBindings.findChildViewById(rootView, id);
      if (textWorkListService == null) {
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

      // The root is cast to FrameLayout only after all children resolve, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-id message.
      return new ListItemWorkHeaderLookupBinding((FrameLayout) rootView, layoutWorkListItem,
          listItemWorkHeader, textWorkListAddress, textWorkListName, textWorkListSequence,
          textWorkListService, workHeaderSubtitle, workHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
