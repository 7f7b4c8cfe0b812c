/*
 * Binds the chat list row layout to typed final fields for its button, divider view, image and two
 * text views under a LinearLayout root. inflate builds the row from the layout resource and hands
 * it to bind, which checks each child by id in a fixed order. bind either returns a binding
 * holding all of them or throws a NullPointerException naming the first one it could not find.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemChatViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonChatUser;

  @NonNull
  public final View horizontalBar;

  @NonNull
  public final ImageView imageViewChatMessage;

  @NonNull
  public final TextView textListChatMessage;

  @NonNull
  public final TextView textListTime;

  public ListItemChatViewBinding(@NonNull LinearLayout rootView, @NonNull Button buttonChatUser,
      @NonNull View horizontalBar, @NonNull ImageView imageViewChatMessage,
      @NonNull TextView textListChatMessage, @NonNull TextView textListTime) {
    this.rootView = rootView;
    this.buttonChatUser = buttonChatUser;
    this.horizontalBar = horizontalBar;
    this.imageViewChatMessage = imageViewChatMessage;
    this.textListChatMessage = textListChatMessage;
    this.textListTime = textListTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the interface's View return type to the LinearLayout root.
    return rootView;
  }

  @NonNull
  public static ListItemChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, since asking the inflater to attach would return the
    // parent instead of the row that bind needs.
    View root = inflater.inflate(R.layout.list_item_chat_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatViewBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      id = R.id.button_chat_user;
      Button buttonChatUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonChatUser == null) {
        break missingId;
      }

      id = R.id.horizontalBar;
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }

      // Later lookups run only if every earlier one succeeded, so a missing image is reported even
      // when the text views are also absent.
      id = R.id.image_view_chat_message;
      ImageView imageViewChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChatMessage == null) {
        break missingId;
      }

      id = R.id.text_list_chat_message;
      TextView textListChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (textListChatMessage == null) {
        break missingId;
      }

      id = R.id.text_list_time;
      TextView textListTime = ViewBindings.findChildViewById(rootView, id);
      if (textListTime == null) {
        break missingId;
      }

      // Only after all five lookups succeed is the root cast and the binding built; the
      // constructor itself checks nothing.
      return new ListItemChatViewBinding((LinearLayout) rootView, buttonChatUser, horizontalBar,
          imageViewChatMessage, textListChatMessage, textListTime);
    }
    // The resource name, not the raw integer id, goes into the message so the missing view can be
    // read by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
