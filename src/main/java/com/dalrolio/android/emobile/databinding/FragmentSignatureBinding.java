/*
 * Binds the signature layout's two buttons, SignatureView, header text, inner layout and text view
 * to final fields. The inflate overloads build R.layout.fragment_signature and pass its root to
 * bind, which checks the six IDs in order and throws naming the first one it cannot find.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ui.widget.SignatureView;

public final class FragmentSignatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button Accept;

  @NonNull
  public final Button Clear;

  @NonNull
  public final SignatureView Signature;

  @NonNull
  public final TextView headerInfo;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textView;

  /**
   * Takes the views positionally; Accept and Clear are both Buttons, so swapping their arguments
   * would compile but bind each field to the other's view.
   */
  public FragmentSignatureBinding(@NonNull LinearLayout rootView, @NonNull Button Accept,
      @NonNull Button Clear, @NonNull SignatureView Signature, @NonNull TextView headerInfo,
      @NonNull LinearLayout linearLayout1, @NonNull TextView textView) {
    this.rootView = rootView;
    this.Accept = Accept;
    this.Clear = Clear;
    this.Signature = Signature;
    this.headerInfo = headerInfo;
    this.linearLayout1 = linearLayout1;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent whenever attachToParent is true, since the root is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; parent only supplies layout
    // params, and the add happens below when requested.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are found with ViewBindings.findChildViewById, so the root's own ID is never matched;
   * the root is instead cast to LinearLayout, which throws ClassCastException for any other type.
   */
  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the ID that failed and skips the return, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.Accept;
      Button Accept = ViewBindings.findChildViewById(rootView, id);
      if (Accept == null) {
        break missingId;
      }

      id = R.id.Clear;
      Button Clear = ViewBindings.findChildViewById(rootView, id);
      if (Clear == null) {
        break missingId;
      }

      id = R.id.Signature;
      SignatureView Signature = ViewBindings.findChildViewById(rootView, id);
      if (Signature == null) {
        break missingId;
      }

      id = R.id.headerInfo;
      TextView headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentSignatureBinding((LinearLayout) rootView, Accept, Clear, Signature,
          headerInfo, linearLayout1, textView);
    }
    // The resource name, rather than the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
