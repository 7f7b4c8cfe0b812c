/*
 * Binds the bottom sheet layout to typed final fields. The LinearLayout root holds buttons, a
 * message entry field, a message list, icons, section containers, divider views and text fields.
 * inflate builds the tree; bind resolves each child id in a fixed order, throws on the first
 * absent one, and otherwise passes every reference to the constructor. The root appears twice, as
 * rootView and as bottomSheet, and both point to the same object.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class BottomSheetBinding implements ViewBinding {
  /**
   * Same object as bottomSheet; both come from the one rootView passed to bind.
   */
  @NonNull public final LinearLayout rootView;

  /** The root layout itself. */
  @NonNull public final LinearLayout bottomSheet;

  /**
   * Typed fields such as Button or TextView get their type from a cast in bind, so a view with the
   * right id but a different class fails there with ClassCastException.
   */
  @NonNull public final Button btnInfoTitle;

  @NonNull public final Button buttonSendMessage;

  @NonNull public final EditText editNewMessage;

  /**
   * The divider fields are typed as plain View, so bind checks only that each id exists, and any
   * view class with these ids is accepted.
   */
  @NonNull public final View horizontalBar1;

  @NonNull public final View horizontalBar2;

  @NonNull public final View horizontalBar3;

  @NonNull public final View horizontalBar4;

  @NonNull public final View horizontalBar5;

  @NonNull public final View horizontalBar6;

  @NonNull public final View horizontalBarEnd;

  @NonNull public final ImageView iconCashOnDelivery;

  @NonNull public final ImageView iconWoAccountInfo;

  @NonNull public final ImageView iconWoInstructions;

  @NonNull public final ImageView iconWoNotes;

  @NonNull public final RelativeLayout layoutNewMessageWrapper;

  @NonNull public final LinearLayout llCashOnDelivery;

  @NonNull public final LinearLayout llContactInfo;

  @NonNull public final LinearLayout llMessaging;

  @NonNull public final LinearLayout llNoInfo;

  @NonNull public final LinearLayout llSrvOrdInstructions;

  @NonNull public final LinearLayout llTimerSection;

  @NonNull public final LinearLayout llWoNotes;

  @NonNull public final ListView lvChatSheetMessages;

  @NonNull public final TextView tvInfoCash;

  @NonNull public final TextView tvInfoContactName;

  @NonNull public final TextView tvInfoContactNumber;

  @NonNull public final TextView tvInfoNotes;

  @NonNull public final TextView tvNoInfo;

  /**
   * Five separate instruction fields, each with its own id; bind requires all five, so a layout
   * with fewer instruction lines fails at the first absent one.
   */
  @NonNull public final TextView tvWoInstruction1;

  @NonNull public final TextView tvWoInstruction2;

  @NonNull public final TextView tvWoInstruction3;

  @NonNull public final TextView tvWoInstruction4;

  @NonNull public final TextView tvWoInstruction5;

  /**
   * Takes 35 arguments in field order. Seven share LinearLayout and ten share TextView, so
   * swapping two of the same type compiles silently; the call in bind must keep this exact order.
   */
  public BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomSheet,
      @NonNull Button btnInfoTitle, @NonNull Button buttonSendMessage,
      @NonNull EditText editNewMessage, @NonNull View horizontalBar1,
      @NonNull View horizontalBar2, @NonNull View horizontalBar3, @NonNull View horizontalBar4,
      @NonNull View horizontalBar5, @NonNull View horizontalBar6,
      @NonNull View horizontalBarEnd, @NonNull ImageView iconCashOnDelivery,
      @NonNull ImageView iconWoAccountInfo, @NonNull ImageView iconWoInstructions,
      @NonNull ImageView iconWoNotes, @NonNull RelativeLayout layoutNewMessageWrapper,
      @NonNull LinearLayout llCashOnDelivery, @NonNull LinearLayout llContactInfo,
      @NonNull LinearLayout llMessaging, @NonNull LinearLayout llNoInfo,
      @NonNull LinearLayout llSrvOrdInstructions, @NonNull LinearLayout llTimerSection,
      @NonNull LinearLayout llWoNotes, @NonNull ListView lvChatSheetMessages,
      @NonNull TextView tvInfoCash, @NonNull TextView tvInfoContactName,
      @NonNull TextView tvInfoContactNumber, @NonNull TextView tvInfoNotes,
      @NonNull TextView tvNoInfo, @NonNull TextView tvWoInstruction1,
      @NonNull TextView tvWoInstruction2, @NonNull TextView tvWoInstruction3,
      @NonNull TextView tvWoInstruction4, @NonNull TextView tvWoInstruction5) {
    // Assignments only; nothing is checked, so validity depends on the caller, normally bind.
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnInfoTitle = btnInfoTitle;
    this.buttonSendMessage = buttonSendMessage;
    this.editNewMessage = editNewMessage;
    this.horizontalBar1 = horizontalBar1;
    this.horizontalBar2 = horizontalBar2;
    this.horizontalBar3 = horizontalBar3;
    this.horizontalBar4 = horizontalBar4;
    this.horizontalBar5 = horizontalBar5;
    this.horizontalBar6 = horizontalBar6;
    this.horizontalBarEnd = horizontalBarEnd;
    this.iconCashOnDelivery = iconCashOnDelivery;
    this.iconWoAccountInfo = iconWoAccountInfo;
    this.iconWoInstructions = iconWoInstructions;
    this.iconWoNotes = iconWoNotes;
    this.layoutNewMessageWrapper = layoutNewMessageWrapper;
    this.llCashOnDelivery = llCashOnDelivery;
    this.llContactInfo = llContactInfo;
    this.llMessaging = llMessaging;
    this.llNoInfo = llNoInfo;
    this.llSrvOrdInstructions = llSrvOrdInstructions;
    this.llTimerSection = llTimerSection;
    this.llWoNotes = llWoNotes;
    this.lvChatSheetMessages = lvChatSheetMessages;
    this.tvInfoCash = tvInfoCash;
    this.tvInfoContactName = tvInfoContactName;
    this.tvInfoContactNumber = tvInfoContactNumber;
    this.tvInfoNotes = tvInfoNotes;
    this.tvNoInfo = tvNoInfo;
    this.tvWoInstruction1 = tvWoInstruction1;
    this.tvWoInstruction2 = tvWoInstruction2;
    this.tvWoInstruction3 = tvWoInstruction3;
    this.tvWoInstruction4 = tvWoInstruction4;
    this.tvWoInstruction5 = tvWoInstruction5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object held in bottomSheet.
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, giving a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps attaching a separate, optional step while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view exception. findChildViewById searches only
      // below the root, so the root's own id is bound by this cast rather than by a lookup.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // Thirty-three child lookups follow. Each one sets id before searching, so a break leaves id
      // naming exactly the view that was not found.
      id = R.id.btnInfoTitle;
      Button btnInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoTitle == null) {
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

      // Seven divider lookups, one after another; with horizontalBar3 absent, bind reports
      // horizontalBar3 and never searches for horizontalBar4 through horizontalBarEnd.
      id = R.id.horizontalBar1;
      View horizontalBar1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar1 == null) {
        break missingId;
      }

      id = R.id.horizontalBar2;
      View horizontalBar2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar2 == null) {
        break missingId;
      }

      id = R.id.horizontalBar3;
      View horizontalBar3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar3 == null) {
        break missingId;
      }

      id = R.id.horizontalBar4;
      View horizontalBar4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar4 == null) {
        break missingId;
      }

      id = R.id.horizontalBar5;
      View horizontalBar5 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar5 == null) {
        break missingId;
      }

      id = R.id.horizontalBar6;
      View horizontalBar6 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar6 == null) {
        break missingId;
      }

      id = R.id.horizontalBarEnd;
      View horizontalBarEnd = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarEnd == null) {
        break missingId;
      }

      // The icons are cast to ImageView on assignment, so a same-id view of another class throws
      // ClassCastException here.
      id = R.id.icon_cash_on_delivery;
      ImageView iconCashOnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (iconCashOnDelivery == null) {
        break missingId;
      }

      id = R.id.icon_wo_account_info;
      ImageView iconWoAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconWoAccountInfo == null) {
        break missingId;
      }

      id = R.id.icon_wo_instructions;
      ImageView iconWoInstructions = ViewBindings.findChildViewById(rootView, id);
      if (iconWoInstructions == null) {
        break missingId;
      }

      id = R.id.icon_wo_notes;
      ImageView iconWoNotes = ViewBindings.findChildViewById(rootView, id);
      if (iconWoNotes == null) {
        break missingId;
      }

      id = R.id.layout_new_message_wrapper;
      RelativeLayout layoutNewMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewMessageWrapper == null) {
        break missingId;
      }

      // Seven containers are checked in this sequence. If llMessaging and llWoNotes were both
      // absent, only llMessaging would be reported, because it comes first.
      id = R.id.llCashOnDelivery;
      LinearLayout llCashOnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (llCashOnDelivery == null) {
        break missingId;
      }

      id = R.id.llContactInfo;
      LinearLayout llContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (llContactInfo == null) {
        break missingId;
      }

      id = R.id.llMessaging;
      LinearLayout llMessaging = ViewBindings.findChildViewById(rootView, id);
      if (llMessaging == null) {
        break missingId;
      }

      id = R.id.llNoInfo;
      LinearLayout llNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (llNoInfo == null) {
        break missingId;
      }

      id = R.id.llSrvOrdInstructions;
      LinearLayout llSrvOrdInstructions = ViewBindings.findChildViewById(rootView, id);
      if (llSrvOrdInstructions == null) {
        break missingId;
      }

      id = R.id.llTimerSection;
      LinearLayout llTimerSection = ViewBindings.findChildViewById(rootView, id);
      if (llTimerSection == null) {
        break missingId;
      }

      id = R.id.ll_wo_notes;
      LinearLayout llWoNotes = ViewBindings.findChildViewById(rootView, id);
      if (llWoNotes == null) {
        break missingId;
      }

      // The message list must be a ListView, or the assignment cast throws.
      id = R.id.lvChatSheetMessages;
      ListView lvChatSheetMessages = ViewBindings.findChildViewById(rootView, id);
      if (lvChatSheetMessages == null) {
        break missingId;
      }

      id = R.id.tvInfoCash;
      TextView tvInfoCash = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCash == null) {
        break missingId;
      }

      id = R.id.tvInfoContactName;
      TextView tvInfoContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoContactName == null) {
        break missingId;
      }

      id = R.id.tvInfoContactNumber;
      TextView tvInfoContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoContactNumber == null) {
        break missingId;
      }

      id = R.id.tvInfoNotes;
      TextView tvInfoNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoNotes == null) {
        break missingId;
      }

      id = R.id.tvNoInfo;
      TextView tvNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInfo == null) {
        break missingId;
      }

      // With tvWoInstruction1 and tvWoInstruction2 present and tvWoInstruction3 absent, the break
      // leaves id at R.id.tvWoInstruction3, and the last two are never looked up.
      id = R.id.tvWoInstruction1;
      TextView tvWoInstruction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWoInstruction1 == null) {
        break missingId;
      }

      id = R.id.tvWoInstruction2;
      TextView tvWoInstruction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWoInstruction2 == null) {
        break missingId;
      }

      id = R.id.tvWoInstruction3;
      TextView tvWoInstruction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWoInstruction3 == null) {
        break missingId;
      }

      id = R.id.tvWoInstruction4;
      TextView tvWoInstruction4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWoInstruction4 == null) {
        break missingId;
      }

      id = R.id.tvWoInstruction5;
      TextView tvWoInstruction5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWoInstruction5 == null) {
        break missingId;
      }

      // rootView is cast again and bottomSheet is that same object. The remaining arguments must
      // follow the constructor's order, because same-typed arguments in the wrong place would
      // still compile.
      return new BottomSheetBinding((LinearLayout) rootView, bottomSheet, btnInfoTitle,
          buttonSendMessage, editNewMessage, horizontalBar1, horizontalBar2, horizontalBar3,
          horizontalBar4, horizontalBar5, horizontalBar6, horizontalBarEnd, iconCashOnDelivery,
          iconWoAccountInfo, iconWoInstructions, iconWoNotes, layoutNewMessageWrapper,
          llCashOnDelivery, llContactInfo, llMessaging, llNoInfo, llSrvOrdInstructions,
          llTimerSection, llWoNotes, lvChatSheetMessages, tvInfoCash, tvInfoContactName,
          tvInfoContactNumber, tvInfoNotes, tvNoInfo, tvWoInstruction1, tvWoInstruction2,
          tvWoInstruction3, tvWoInstruction4, tvWoInstruction5);
    }
    // Reached only by a break; id holds the failed lookup, and getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
