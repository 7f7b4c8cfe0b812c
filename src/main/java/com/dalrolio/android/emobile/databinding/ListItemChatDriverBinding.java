/*
 * Provides typed references to the list_item_chat_driver layout: a RelativeLayout root, an
 * ImageView, a LinearLayout, a TextView and a second RelativeLayout. inflate creates the tree and
 * calls bind; bind looks up the four children in a fixed order and throws NullPointerException
 * naming the first absent ID instead of returning a partial object.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemChatDriverBinding implements ViewBinding {
  /**
   * The root and containerUserName share the RelativeLayout type but are distinct views: the root
   * is taken by a cast, and the other is found by ID below it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView chatUserIcon;

  @NonNull
  public final LinearLayout chatUserIconContainer;

  @NonNull
  public final TextView chatUserName;

  @NonNull
  public final RelativeLayout containerUserName;

  public ListItemChatDriverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatUserIcon, @NonNull LinearLayout chatUserIconContainer,
      @NonNull TextView chatUserName, @NonNull RelativeLayout containerUserName) {
    this.rootView = rootView;
    this.chatUserIcon = chatUserIcon;
    this.chatUserIconContainer = chatUserIconContainer;
    this.chatUserName = chatUserName;
    this.containerUserName = containerUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then attaches with addView only when attachToParent is true;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.list_item_chat_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatDriverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_user_icon;
      ImageView chatUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatUserIcon == null) {
        break missingId;
      }

      // Each step runs only if the previous lookup succeeded, so a missing chat_user_icon stops
      // the search before this ID is tried.
      id = R.id.chat_user_icon_container;
      LinearLayout chatUserIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatUserIconContainer == null) {
        break missingId;
      }

      id = R.id.chat_user_name;
      TextView chatUserName = ViewBindings.findChildViewById(rootView, id);
      if (chatUserName == null) {
        break missingId;
      }

      id = R.id.container_user_name;
      RelativeLayout containerUserName = ViewBindings.findChildViewById(rootView, id);
      if (containerUserName == null) {
        break missingId;
      }

      return new ListItemChatDriverBinding((RelativeLayout) rootView, chatUserIcon,
          chatUserIconContainer, chatUserName, containerUserName);
    }
    // id holds whichever lookup broke out, for example R.id.chat_user_name when only the first two
    // were found, giving a message ending in package:id/chat_user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
