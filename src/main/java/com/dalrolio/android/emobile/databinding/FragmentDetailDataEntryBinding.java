/*
 * Gives typed access to the views of the fragment_detail_data_entry layout, whose root is a
 * LinearLayout. Each inflate overload builds the view tree from the layout resource and hands its
 * root to bind. bind looks up every required descendant by resource ID in a fixed order, then
 * passes them all to the constructor. If any lookup comes back empty, bind throws a
 * NullPointerException naming the first missing ID, so a binding returned by bind has a non-null
 * view in each of its 24 child fields. The fields are final and set once, so a binding keeps
 * referring to the views found at bind time.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class FragmentDetailDataEntryBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value returned by getRoot; bind finds every other field
   * among its descendants.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonAbort;

  @NonNull
  public final Button buttonCapture;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final Button buttonSave;

  /**
   * Unlike the snake_case IDs used by most fields here, this one is bound to the camelCase ID
   * R.id.buttonScaleWeightText, so renaming the field or the ID means keeping the lookup in bind
   * in step.
   */
  @NonNull
  public final Button buttonScaleWeightText;

  @NonNull
  public final EditText editTextEntry;

  @NonNull
  public final EditText editTextWeightEntry;

  /**
   * Only the container itself is bound, to R.id.fragment_entry_inventory_grid; whatever is placed
   * inside it is not tracked by this binding.
   */
  @NonNull
  public final FrameLayout fragmentEntryInventoryGrid;

  @NonNull
  public final ImageView ivCapturePhoto;

  @NonNull
  public final LinearLayout layoutButtonCamera;

  @NonNull
  public final LinearLayout layoutDetailEntryAbortCapture;

  @NonNull
  public final LinearLayout layoutDetailEntrySingleButton;

  @NonNull
  public final LinearLayout layoutDetailEntryYesNo;

  @NonNull
  public final LinearLayout layoutEntryAlpha;

  @NonNull
  public final LinearLayout layoutEntryCustomerInventoryContainer;

  @NonNull
  public final LinearLayout layoutEntryDescription;

  @NonNull
  public final LinearLayout layoutEntrySpinner;

  @NonNull
  public final LinearLayout layoutEntryWeight;

  @NonNull
  public final LinearLayout layoutScaleDisplay;

  @NonNull
  public final Spinner spinnerSelection;

  @NonNull
  public final Spinner spinnerUnits;

  @NonNull
  public final TextView textEntryLabel;

  @NonNull
  public final TextView textEntryTips;

  /**
   * Stores each view exactly as given and checks none of them for null; only bind ensures that
   * every argument was found, so direct callers must supply real views themselves.
   */
  public FragmentDetailDataEntryBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAbort,
      @NonNull Button buttonCapture, @NonNull Button buttonNegative, @NonNull Button buttonPositive,
      @NonNull Button buttonSave, @NonNull Button buttonScaleWeightText,
      @NonNull EditText editTextEntry, @NonNull EditText editTextWeightEntry,
      @NonNull FrameLayout fragmentEntryInventoryGrid, @NonNull ImageView ivCapturePhoto,
      @NonNull LinearLayout layoutButtonCamera, @NonNull LinearLayout layoutDetailEntryAbortCapture,
      @NonNull LinearLayout layoutDetailEntrySingleButton,
      @NonNull LinearLayout layoutDetailEntryYesNo, @NonNull LinearLayout layoutEntryAlpha,
      @NonNull LinearLayout layoutEntryCustomerInventoryContainer,
      @NonNull LinearLayout layoutEntryDescription, @NonNull LinearLayout layoutEntrySpinner,
      @NonNull LinearLayout layoutEntryWeight, @NonNull LinearLayout layoutScaleDisplay,
      @NonNull Spinner spinnerSelection, @NonNull Spinner spinnerUnits,
      @NonNull TextView textEntryLabel, @NonNull TextView textEntryTips) {
    this.rootView = rootView;
    this.buttonAbort = buttonAbort;
    this.buttonCapture = buttonCapture;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.buttonSave = buttonSave;
    this.buttonScaleWeightText = buttonScaleWeightText;
    this.editTextEntry = editTextEntry;
    this.editTextWeightEntry = editTextWeightEntry;
    this.fragmentEntryInventoryGrid = fragmentEntryInventoryGrid;
    this.ivCapturePhoto = ivCapturePhoto;
    this.layoutButtonCamera = layoutButtonCamera;
    this.layoutDetailEntryAbortCapture = layoutDetailEntryAbortCapture;
    this.layoutDetailEntrySingleButton = layoutDetailEntrySingleButton;
    this.layoutDetailEntryYesNo = layoutDetailEntryYesNo;
    this.layoutEntryAlpha = layoutEntryAlpha;
    this.layoutEntryCustomerInventoryContainer = layoutEntryCustomerInventoryContainer;
    this.layoutEntryDescription = layoutEntryDescription;
    this.layoutEntrySpinner = layoutEntrySpinner;
    this.layoutEntryWeight = layoutEntryWeight;
    this.layoutScaleDisplay = layoutScaleDisplay;
    this.spinnerSelection = spinnerSelection;
    this.spinnerUnits = spinnerUnits;
    this.textEntryLabel = textEntryLabel;
    this.textEntryTips = textEntryTips;
  }

  /**
   * Returns the same LinearLayout that was passed to the constructor, which bind gets by casting
   * its argument.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built with no parent, so the root's XML
   * layout parameters are not resolved against any container and nothing is attached.
   */
  @NonNull
  public static FragmentDetailDataEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced for addView
   * when attachToParent is true.
   */
  @NonNull
  public static FragmentDetailDataEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout's
    // own root rather than parent and bind gets the right view; passing parent still lets the
    // inflater build layout parameters suited to it, and the attach is then done by hand.
    View root = inflater.inflate(R.layout.fragment_detail_data_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout whose descendants carry all 24 IDs below. The
   * cast to LinearLayout happens only in the final return, after every lookup has succeeded.
   */
  @NonNull
  public static FragmentDetailDataEntryBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup. After a break it therefore names the missing view,
    // which only works because it is assigned before each findChildViewById call.
    int id;
    // Labeled block: any null lookup breaks out to the error path below and skips the constructor;
    // only a full run of successful lookups reaches the return inside.
    missingId: {
      // Lookups run in this fixed order, so when several IDs are absent only the first in this
      // sequence is reported; for example, with both button_save and spinner_units missing, the
      // error names button_save.
      id = R.id.button_abort;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, and returns null when nothing matches. The result is cast to the declared type, so
      // a view with the right ID but a different class fails with ClassCastException instead of
      // the missing-view error.
      Button buttonAbort = ViewBindings.findChildViewById(rootView, id);
      if (buttonAbort == null) {
        break missingId;
      }

      id = R.id.button_capture;
      Button buttonCapture = ViewBindings.findChildViewById(rootView, id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = R.id.button_negative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonScaleWeightText;
      Button buttonScaleWeightText = ViewBindings.findChildViewById(rootView, id);
      if (buttonScaleWeightText == null) {
        break missingId;
      }

      // The ID text is editText_entry, mixing camelCase and underscores, while the field is
      // editTextEntry, so search the layout by the ID spelling, not the field name.
      id = R.id.editText_entry;
      EditText editTextEntry = ViewBindings.findChildViewById(rootView, id);
      if (editTextEntry == null) {
        break missingId;
      }

      id = R.id.editText_weight_entry;
      EditText editTextWeightEntry = ViewBindings.findChildViewById(rootView, id);
      if (editTextWeightEntry == null) {
        break missingId;
      }

      id = R.id.fragment_entry_inventory_grid;
      FrameLayout fragmentEntryInventoryGrid = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEntryInventoryGrid == null) {
        break missingId;
      }

      id = R.id.iv_capture_photo;
      ImageView ivCapturePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCapturePhoto == null) {
        break missingId;
      }

      id = R.id.layout_button_camera;
      LinearLayout layoutButtonCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonCamera == null) {
        break missingId;
      }

      id = R.id.layout_detail_entry_abort_capture;
      LinearLayout layoutDetailEntryAbortCapture = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailEntryAbortCapture == null) {
        break missingId;
      }

      id = R.id.layout_detail_entry_single_button;
      LinearLayout layoutDetailEntrySingleButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailEntrySingleButton == null) {
        break missingId;
      }

      id = R.id.layout_detail_entry_yes_no;
      LinearLayout layoutDetailEntryYesNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailEntryYesNo == null) {
        break missingId;
      }

      id = R.id.layout_entry_alpha;
      LinearLayout layoutEntryAlpha = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntryAlpha == null) {
        break missingId;
      }

      id = R.id.layout_entry_customer_inventory_container;
      LinearLayout layoutEntryCustomerInventoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntryCustomerInventoryContainer == null) {
        break missingId;
      }

      id = R.id.layout_entry_description;
      LinearLayout layoutEntryDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntryDescription == null) {
        break missingId;
      }

      id = R.id.layout_entry_spinner;
      LinearLayout layoutEntrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntrySpinner == null) {
        break missingId;
      }

      id = R.id.layout_entry_weight;
      LinearLayout layoutEntryWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntryWeight == null) {
        break missingId;
      }

      id = R.id.layout_scale_display;
      LinearLayout layoutScaleDisplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutScaleDisplay == null) {
        break missingId;
      }

      id = R.id.spinner_selection;
      Spinner spinnerSelection = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelection == null) {
        break missingId;
      }

      id = R.id.spinner_units;
      Spinner spinnerUnits = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUnits == null) {
        break missingId;
      }

      id = R.id.text_entry_label;
      TextView textEntryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textEntryLabel == null) {
        break missingId;
      }

      id = R.id.text_entry_tips;
      TextView textEntryTips = ViewBindings.findChildViewById(rootView, id);
      if (textEntryTips == null) {
        break missingId;
      }

      // rootView is cast only here. A root that is not a LinearLayout makes bind throw
      // ClassCastException even when all 24 children were found.
      return new FragmentDetailDataEntryBinding((LinearLayout) rootView, buttonAbort, buttonCapture,
          buttonNegative, buttonPositive, buttonSave, buttonScaleWeightText, editTextEntry,
          editTextWeightEntry, fragmentEntryInventoryGrid, ivCapturePhoto, layoutButtonCamera,
          layoutDetailEntryAbortCapture, layoutDetailEntrySingleButton, layoutDetailEntryYesNo,
          layoutEntryAlpha, layoutEntryCustomerInventoryContainer, layoutEntryDescription,
          layoutEntrySpinner, layoutEntryWeight, layoutScaleDisplay, spinnerSelection, spinnerUnits,
          textEntryLabel, textEntryTips);
    }
    // Turns the numeric ID of the failed lookup back into its full resource name, in
    // package:id/name form, so the message points at the layout entry; a missing save button
    // yields a name ending in :id/button_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so code catching that type also catches a layout that
    // lacks a required view; in the save button case the message reads Missing required view with
    // ID: followed by the name ending in :id/button_save.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
