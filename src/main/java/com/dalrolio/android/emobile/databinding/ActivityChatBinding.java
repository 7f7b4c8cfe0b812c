/*
 * Holds typed references to the views of the activity_chat layout: a LinearLayout root, a toolbar,
 * the send button and message field, two ListViews, and the wrapper layouts and divider around
 * them. inflate turns the layout into views and passes the root to bind. bind resolves the nine
 * children by id in a fixed order, and only builds a binding when all of them are found. A binding
 * therefore never has a null field, and a missing id ends bind with a NullPointerException that
 * names it.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityChatBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar appBar;

    @NonNull
    public final Button buttonSendMessage;

    @NonNull
    public final EditText editNewMessage;

    @NonNull
    public final LinearLayout layoutDriverListWrapper;

    /**
     * Typed as plain View, so whatever widget carries this id is accepted without a cast.
     */
    @NonNull
    public final View layoutListWrapperDivider;

    @NonNull
    public final LinearLayout layoutMessageListWrapper;

    @NonNull
    public final LinearLayout layoutNewMessageWrapper;

    @NonNull
    public final ListView lvChatMessages;

    @NonNull
    public final ListView lvContactsList;

    /**
     * Stores the given views as they are; bind is the path that finds them all in one inflated
     * tree.
     */
    public ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull Toolbar appBar,
            @NonNull Button buttonSendMessage, @NonNull EditText editNewMessage,
            @NonNull LinearLayout layoutDriverListWrapper, @NonNull View layoutListWrapperDivider,
            @NonNull LinearLayout layoutMessageListWrapper,
            @NonNull LinearLayout layoutNewMessageWrapper, @NonNull ListView lvChatMessages,
            @NonNull ListView lvContactsList) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonSendMessage = buttonSendMessage;
        this.editNewMessage = editNewMessage;
        this.layoutDriverListWrapper = layoutDriverListWrapper;
        this.layoutListWrapperDivider = layoutListWrapperDivider;
        this.layoutMessageListWrapper = layoutMessageListWrapper;
        this.layoutNewMessageWrapper = layoutNewMessageWrapper;
        this.lvChatMessages = lvChatMessages;
        this.lvContactsList = lvContactsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to passing a null parent and false, so the root is neither sized by a container
     * nor attached.
     */
    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root rather than parent.
        // attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // Each lookup searches below rootView, and a null result jumps straight to the throw. If
        // edit_new_message and lvContactsList were both missing, the search would stop at
        // edit_new_message, and only that id would reach the message.
        missingId: {
            id = R.id.app_bar;
            Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.button_send_message;
            Button buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (buttonSendMessage == null) {
                break missingId;
            }

            id = R.id.edit_new_message;
            EditText editNewMessage = ViewBindings.findChildViewById(rootView, id);
            if (editNewMessage == null) {
                break missingId;
            }

            id = R.id.layout_driver_list_wrapper;
            LinearLayout layoutDriverListWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutDriverListWrapper == null) {
                break missingId;
            }

            id = R.id.layout_list_wrapper_divider;
            // The divider is looked up as a plain View, so no type check applies to it beyond the
            // id existing.
            View layoutListWrapperDivider = ViewBindings.findChildViewById(rootView, id);
            if (layoutListWrapperDivider == null) {
                break missingId;
            }

            id = R.id.layout_message_list_wrapper;
            LinearLayout layoutMessageListWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutMessageListWrapper == null) {
                break missingId;
            }

            id = R.id.layout_new_message_wrapper;
            LinearLayout layoutNewMessageWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutNewMessageWrapper == null) {
                break missingId;
            }

            id = R.id.lvChatMessages;
            ListView lvChatMessages = ViewBindings.findChildViewById(rootView, id);
            if (lvChatMessages == null) {
                break missingId;
            }

            id = R.id.lvContactsList;
            ListView lvContactsList = ViewBindings.findChildViewById(rootView, id);
            if (lvContactsList == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, otherwise this cast throws
            // ClassCastException even though every child was found.
            return new ActivityChatBinding((LinearLayout) rootView, appBar, buttonSendMessage,
                    editNewMessage, layoutDriverListWrapper, layoutListWrapperDivider,
                    layoutMessageListWrapper, layoutNewMessageWrapper, lvChatMessages,
                    lvContactsList);
        }
        // getResourceName returns the full package:type/entry name of the id. It throws
        // Resources.NotFoundException if the id has no name in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
