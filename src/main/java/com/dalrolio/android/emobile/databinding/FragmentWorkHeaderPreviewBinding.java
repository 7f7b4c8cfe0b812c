/*
 * Holds direct references to the views of the fragment_work_header_preview layout: a LinearLayout
 * root, a Button, an ImageView, three LinearLayout containers, five text views and one plain View.
 * Either inflate overload builds the view tree and passes it to bind, or a caller with an existing
 * tree calls bind directly. bind resolves every child ID in a fixed order and only then builds the
 * instance, so a returned object never holds a null view. If any ID is absent it throws
 * NullPointerException naming the first missing one, and no partial binding is returned.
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

public final class FragmentWorkHeaderPreviewBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts whatever root it receives to
   * LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnHeaderPreviewTitle;

  @NonNull
  public final ImageView imageActionNavigate;

  @NonNull
  public final LinearLayout layoutExpandedSitePreview;

  @NonNull
  public final LinearLayout layoutGeneralPreview;

  @NonNull
  public final LinearLayout layoutNavigatePreview;

  @NonNull
  public final TextView textHeaderPreviewAddress;

  @NonNull
  public final TextView textSiteContact;

  @NonNull
  public final TextView textSiteName;

  @NonNull
  public final TextView textSiteNavigate;

  @NonNull
  public final TextView textWorkSitePhone;

  @NonNull
  public final View viewHeaderPreviewArrow;

  /**
   * Only stores the views and checks nothing, so a caller using it instead of bind must supply the
   * correct non-null views itself.
   */
  public FragmentWorkHeaderPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnHeaderPreviewTitle, @NonNull ImageView imageActionNavigate,
      @NonNull LinearLayout layoutExpandedSitePreview, @NonNull LinearLayout layoutGeneralPreview,
      @NonNull LinearLayout layoutNavigatePreview, @NonNull TextView textHeaderPreviewAddress,
      @NonNull TextView textSiteContact, @NonNull TextView textSiteName,
      @NonNull TextView textSiteNavigate, @NonNull TextView textWorkSitePhone,
      @NonNull View viewHeaderPreviewArrow) {
    this.rootView = rootView;
    this.btnHeaderPreviewTitle = btnHeaderPreviewTitle;
    this.imageActionNavigate = imageActionNavigate;
    this.layoutExpandedSitePreview = layoutExpandedSitePreview;
    this.layoutGeneralPreview = layoutGeneralPreview;
    this.layoutNavigatePreview = layoutNavigatePreview;
    this.textHeaderPreviewAddress = textHeaderPreviewAddress;
    this.textSiteContact = textSiteContact;
    this.textSiteName = textSiteName;
    this.textSiteNavigate = textSiteNavigate;
    this.textWorkSitePhone = textWorkSitePhone;
    this.viewHeaderPreviewArrow = viewHeaderPreviewArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentWorkHeaderPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout parameters; the
   * root is then added by hand when attachToParent is true, and parent must be non-null in that
   * case because addView is called on it.
   */
  @NonNull
  public static FragmentWorkHeaderPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_header_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the returned object refers to the same views now in
    // the parent.
    return bind(root);
  }

  /**
   * Resolves each required child in field order inside the labeled block; each successful lookup
   * falls through to the next, and the constructor runs only when all eleven are found.
   */
  @NonNull
  public static FragmentWorkHeaderPreviewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      // The ID is assigned before each lookup so that, if this lookup fails, the code after the
      // block can read it to build the message.
      id = R.id.btn_header_preview_title;
      Button btnHeaderPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderPreviewTitle == null) {
        break missingId;
      }

      id = R.id.image_action_navigate;
      ImageView imageActionNavigate = ViewBindings.findChildViewById(rootView, id);
      if (imageActionNavigate == null) {
        break missingId;
      }

      id = R.id.layout_expanded_site_preview;
      LinearLayout layoutExpandedSitePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpandedSitePreview == null) {
        break missingId;
      }

      id = R.id.layout_general_preview;
      LinearLayout layoutGeneralPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeneralPreview == null) {
        break missingId;
      }

      id = R.id.layout_navigate_preview;
      LinearLayout layoutNavigatePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigatePreview == null) {
        break missingId;
      }

      id = R.id.text_header_preview_address;
      TextView textHeaderPreviewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderPreviewAddress == null) {
        break missingId;
      }

      id = R.id.text_site_contact;
      TextView textSiteContact = ViewBindings.findChildViewById(rootView, id);
      if (textSiteContact == null) {
        break missingId;
      }

      id = R.id.text_site_name;
      TextView textSiteName = ViewBindings.findChildViewById(rootView, id);
      if (textSiteName == null) {
        break missingId;
      }

      id = R.id.text_site_navigate;
      TextView textSiteNavigate = ViewBindings.findChildViewById(rootView, id);
      if (textSiteNavigate == null) {
        break missingId;
      }

      id = R.id.text_work_site_phone;
      TextView textWorkSitePhone = ViewBindings.findChildViewById(rootView, id);
      if (textWorkSitePhone == null) {
        break missingId;
      }

      id = R.id.view_header_preview_arrow;
      View viewHeaderPreviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderPreviewArrow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the view whose children were searched.
      return new FragmentWorkHeaderPreviewBinding((LinearLayout) rootView, btnHeaderPreviewTitle,
          imageActionNavigate, layoutExpandedSitePreview, layoutGeneralPreview,
          layoutNavigatePreview, textHeaderPreviewAddress, textSiteContact, textSiteName,
          textSiteNavigate, textWorkSitePhone, viewHeaderPreviewArrow);
    }
    // Example: if text_site_contact is absent while the six earlier IDs were found, id still holds
    // R.id.text_site_contact here, and the message ends with its package:id/text_site_contact
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
