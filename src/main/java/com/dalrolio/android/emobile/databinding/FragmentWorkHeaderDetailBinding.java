/*
 * Wraps the fragment_work_header_detail layout, a RelativeLayout root holding the StopCompleted
 * and StopNotCompleted images, the entry_status_icon layout, a navigate image, five numbered
 * images, an image layout and five text views. bind first casts the root, then resolves fifteen
 * children in a fixed order, giving up at the first absent one with a NullPointerException that
 * names it. inflate builds the layout, optionally attaches it to a parent, and then calls bind.
 * The root is exposed twice, as rootRelativeLayout and as HeaderLayout.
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

public final class FragmentWorkHeaderDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  /**
   * Holds the same RelativeLayout object as rootRelativeLayout, because bind passes the root for
   * both; there is no separate lookup for a header id.
   */
  @NonNull
  public final RelativeLayout HeaderLayout;

  @NonNull
  public final ImageView StopCompleted;

  @NonNull
  public final ImageView StopNotCompleted;

  /**
   * Typed as LinearLayout; if entry_status_icon names another view type in the layout, bind fails
   * with ClassCastException at its lookup.
   */
  @NonNull
  public final LinearLayout entryStatusIcon;

  @NonNull
  public final ImageView imageActionNavigate;

  /**
   * imageView1 through imageView5 are five separate required children, and each must exist for
   * bind to succeed.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout serviceOrderImagesLayout;

  @NonNull
  public final TextView textWorkAddress;

  @NonNull
  public final TextView textWorkDistance;

  @NonNull
  public final TextView textWorkHeaderDescription;

  @NonNull
  public final TextView textWorkInstructions;

  @NonNull
  public final TextView textWorkReference;

  /**
   * Takes the root and the header as two parameters, although bind supplies the same view for
   * both; a caller constructing a binding directly may pass different views.
   */
  public FragmentWorkHeaderDetailBinding(@NonNull RelativeLayout rootRelativeLayout,
      @NonNull RelativeLayout HeaderLayout, @NonNull ImageView StopCompleted,
      @NonNull ImageView StopNotCompleted, @NonNull LinearLayout entryStatusIcon,
      @NonNull ImageView imageActionNavigate, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull LinearLayout serviceOrderImagesLayout,
      @NonNull TextView textWorkAddress, @NonNull TextView textWorkDistance,
      @NonNull TextView textWorkHeaderDescription, @NonNull TextView textWorkInstructions,
      @NonNull TextView textWorkReference) {
    this.rootRelativeLayout = rootRelativeLayout;
    this.HeaderLayout = HeaderLayout;
    this.StopCompleted = StopCompleted;
    this.StopNotCompleted = StopNotCompleted;
    this.entryStatusIcon = entryStatusIcon;
    this.imageActionNavigate = imageActionNavigate;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.serviceOrderImagesLayout = serviceOrderImagesLayout;
    this.textWorkAddress = textWorkAddress;
    this.textWorkDistance = textWorkDistance;
    this.textWorkHeaderDescription = textWorkHeaderDescription;
    this.textWorkInstructions = textWorkInstructions;
    this.textWorkReference = textWorkReference;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static FragmentWorkHeaderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkHeaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes become layout
    // parameters of parent, while leaving attachment to the check below.
    View root = inflater.inflate(R.layout.fragment_work_header_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkHeaderDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if every child is present; the same reference later fills both
      // root fields.
      RelativeLayout headerLayout = (RelativeLayout) rootView;

      // The order of these checks decides which id the error names when several views are missing:
      // the earliest one in this sequence is reported.
      id = R.id.StopCompleted;
      ImageView StopCompleted = ViewBindings.findChildViewById(rootView, id);
      if (StopCompleted == null) {
        break missingId;
      }

      id = R.id.StopNotCompleted;
      ImageView StopNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (StopNotCompleted == null) {
        break missingId;
      }

      id = R.id.entry_status_icon;
      LinearLayout entryStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (entryStatusIcon == null) {
        break missingId;
      }

      id = R.id.image_action_navigate;
      ImageView imageActionNavigate = ViewBindings.findChildViewById(rootView, id);
      if (imageActionNavigate == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // Example: a layout with imageView1 to imageView3 but no imageView4 passes the first seven
      // lookups, breaks with id set to R.id.imageView4, and reports that resource name; imageView5
      // and every later view are never searched.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.service_order_images_layout;
      LinearLayout serviceOrderImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceOrderImagesLayout == null) {
        break missingId;
      }

      id = R.id.text_work_address;
      TextView textWorkAddress = ViewBindings.findChildViewById(rootView, id);
      if (textWorkAddress == null) {
        break missingId;
      }

      id = R.id.text_work_distance;
      TextView textWorkDistance = ViewBindings.findChildViewById(rootView, id);
      if (textWorkDistance == null) {
        break missingId;
      }

      id = R.id.text_work_header_description;
      TextView textWorkHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (textWorkHeaderDescription == null) {
        break missingId;
      }

      id = R.id.text_work_instructions;
      TextView textWorkInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textWorkInstructions == null) {
        break missingId;
      }

      id = R.id.text_work_reference;
      TextView textWorkReference = ViewBindings.findChildViewById(rootView, id);
      if (textWorkReference == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; because many share a type, swapping
      // two ImageViews or TextViews here would still compile but bind the wrong views.
      return new FragmentWorkHeaderDetailBinding((RelativeLayout) rootView, headerLayout,
          StopCompleted, StopNotCompleted, entryStatusIcon, imageActionNavigate, imageView1,
          imageView2, imageView3, imageView4, imageView5, serviceOrderImagesLayout, textWorkAddress,
          textWorkDistance, textWorkHeaderDescription, textWorkInstructions, textWorkReference);
    }
    // getResourceName gives the full package:type/entry form; an id unknown to these resources
    // would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
