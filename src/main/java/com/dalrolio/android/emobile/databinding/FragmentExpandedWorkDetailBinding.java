/*
 * Gives typed access to the views of the fragment_expanded_work_detail layout, whose root is a
 * LinearLayout. The views include text fields for site account, address, contact and phone,
 * several containers, four buttons and two plain View fields. inflate builds the tree from the
 * layout resource and passes its root to bind. bind resolves 20 child IDs in a fixed order and
 * either throws a NullPointerException naming the first missing one or calls the constructor with
 * all of them. The root is stored twice, as rootView and as OuterLayout, so for a binding made by
 * bind both fields refer to the same object.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class FragmentExpandedWorkDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Capitalised fields such as this one match their resource IDs exactly, here R.id.DetailHeader;
   * they are instance fields despite reading like type names.
   */
  @NonNull
  public final LinearLayout DetailHeader;

  @NonNull
  public final RelativeLayout MainLayout;

  /**
   * Not found by a lookup: bind sets it to the root view itself, so OuterLayout and rootView are
   * the same object.
   */
  @NonNull
  public final LinearLayout OuterLayout;

  @NonNull
  public final TextView SiteAccount;

  @NonNull
  public final LinearLayout SiteAccountInfo;

  @NonNull
  public final TextView SiteAddress;

  @NonNull
  public final TextView SiteAddressZip;

  @NonNull
  public final LinearLayout SiteButtons;

  @NonNull
  public final TextView SiteContact;

  @NonNull
  public final LinearLayout SiteDetails;

  /**
   * Differs from the TextView field siteNotes only by letter case. This one is a LinearLayout
   * bound to R.id.SiteNotes, the other a TextView bound to R.id.siteNotes, so check the case when
   * choosing between them.
   */
  @NonNull
  public final LinearLayout SiteNotes;

  @NonNull
  public final TextView SitePhone;

  @NonNull
  public final Button btnAddNote;

  @NonNull
  public final Button btnCaptureSignature;

  @NonNull
  public final Button btnManageInventory;

  @NonNull
  public final Button btnSiteNavigation;

  /**
   * Typed only as View, as is verticalBar1, so callers get no widget-specific methods, and any
   * view class carrying R.id.horizontalBar1 satisfies the lookup in bind.
   */
  @NonNull
  public final View horizontalBar1;

  @NonNull
  public final LinearLayout llWorkDetailSiteTitle;

  @NonNull
  public final TextView siteNotes;

  @NonNull
  public final TextView textViewAccountInfoTitle;

  @NonNull
  public final View verticalBar1;

  /**
   * Assigns every argument unchanged and checks none for null; bind passes the same root object
   * for both rootView and OuterLayout.
   */
  public FragmentExpandedWorkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DetailHeader, @NonNull RelativeLayout MainLayout,
      @NonNull LinearLayout OuterLayout, @NonNull TextView SiteAccount,
      @NonNull LinearLayout SiteAccountInfo, @NonNull TextView SiteAddress,
      @NonNull TextView SiteAddressZip, @NonNull LinearLayout SiteButtons,
      @NonNull TextView SiteContact, @NonNull LinearLayout SiteDetails,
      @NonNull LinearLayout SiteNotes, @NonNull TextView SitePhone, @NonNull Button btnAddNote,
      @NonNull Button btnCaptureSignature, @NonNull Button btnManageInventory,
      @NonNull Button btnSiteNavigation, @NonNull View horizontalBar1,
      @NonNull LinearLayout llWorkDetailSiteTitle, @NonNull TextView siteNotes,
      @NonNull TextView textViewAccountInfoTitle, @NonNull View verticalBar1) {
    this.rootView = rootView;
    this.DetailHeader = DetailHeader;
    this.MainLayout = MainLayout;
    this.OuterLayout = OuterLayout;
    this.SiteAccount = SiteAccount;
    this.SiteAccountInfo = SiteAccountInfo;
    this.SiteAddress = SiteAddress;
    this.SiteAddressZip = SiteAddressZip;
    this.SiteButtons = SiteButtons;
    this.SiteContact = SiteContact;
    this.SiteDetails = SiteDetails;
    this.SiteNotes = SiteNotes;
    this.SitePhone = SitePhone;
    this.btnAddNote = btnAddNote;
    this.btnCaptureSignature = btnCaptureSignature;
    this.btnManageInventory = btnManageInventory;
    this.btnSiteNavigation = btnSiteNavigation;
    this.horizontalBar1 = horizontalBar1;
    this.llWorkDetailSiteTitle = llWorkDetailSiteTitle;
    this.siteNotes = siteNotes;
    this.textViewAccountInfoTitle = textViewAccountInfoTitle;
    this.verticalBar1 = verticalBar1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpandedWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is dereferenced for addView.
   */
  @NonNull
  public static FragmentExpandedWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so bind gets the layout's own root rather than parent; when
    // attaching is requested it is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_expanded_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout whose descendants carry all 20 looked-up IDs;
   * otherwise bind throws either the missing-view NullPointerException or a ClassCastException.
   */
  @NonNull
  public static FragmentExpandedWorkDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID of the latest lookup so the error path below can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.DetailHeader;
      LinearLayout DetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (DetailHeader == null) {
        break missingId;
      }

      id = R.id.MainLayout;
      RelativeLayout MainLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainLayout == null) {
        break missingId;
      }

      // Taken from the root directly because findChildViewById never matches rootView itself. This
      // cast runs after only two lookups, so a root that is not a LinearLayout throws
      // ClassCastException before the remaining IDs are checked. id is left unchanged here because
      // no break can follow this step.
      LinearLayout OuterLayout = (LinearLayout) rootView;

      id = R.id.SiteAccount;
      TextView SiteAccount = ViewBindings.findChildViewById(rootView, id);
      if (SiteAccount == null) {
        break missingId;
      }

      id = R.id.SiteAccountInfo;
      LinearLayout SiteAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (SiteAccountInfo == null) {
        break missingId;
      }

      id = R.id.SiteAddress;
      TextView SiteAddress = ViewBindings.findChildViewById(rootView, id);
      if (SiteAddress == null) {
        break missingId;
      }

      id = R.id.SiteAddressZip;
      TextView SiteAddressZip = ViewBindings.findChildViewById(rootView, id);
      if (SiteAddressZip == null) {
        break missingId;
      }

      id = R.id.SiteButtons;
      LinearLayout SiteButtons = ViewBindings.findChildViewById(rootView, id);
      if (SiteButtons == null) {
        break missingId;
      }

      id = R.id.SiteContact;
      TextView SiteContact = ViewBindings.findChildViewById(rootView, id);
      if (SiteContact == null) {
        break missingId;
      }

      id = R.id.SiteDetails;
      LinearLayout SiteDetails = ViewBindings.findChildViewById(rootView, id);
      if (SiteDetails == null) {
        break missingId;
      }

      id = R.id.SiteNotes;
      LinearLayout SiteNotes = ViewBindings.findChildViewById(rootView, id);
      if (SiteNotes == null) {
        break missingId;
      }

      id = R.id.SitePhone;
      TextView SitePhone = ViewBindings.findChildViewById(rootView, id);
      if (SitePhone == null) {
        break missingId;
      }

      id = R.id.btnAddNote;
      Button btnAddNote = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNote == null) {
        break missingId;
      }

      id = R.id.btnCaptureSignature;
      Button btnCaptureSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptureSignature == null) {
        break missingId;
      }

      id = R.id.btnManageInventory;
      Button btnManageInventory = ViewBindings.findChildViewById(rootView, id);
      if (btnManageInventory == null) {
        break missingId;
      }

      id = R.id.btnSiteNavigation;
      Button btnSiteNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnSiteNavigation == null) {
        break missingId;
      }

      id = R.id.horizontalBar1;
      // Accepts any view class with this ID, because the declared type is plain View.
      View horizontalBar1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar1 == null) {
        break missingId;
      }

      id = R.id.llWorkDetailSiteTitle;
      LinearLayout llWorkDetailSiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (llWorkDetailSiteTitle == null) {
        break missingId;
      }

      id = R.id.siteNotes;
      TextView siteNotes = ViewBindings.findChildViewById(rootView, id);
      if (siteNotes == null) {
        break missingId;
      }

      id = R.id.textViewAccountInfoTitle;
      TextView textViewAccountInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountInfoTitle == null) {
        break missingId;
      }

      id = R.id.verticalBar1;
      View verticalBar1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar1 == null) {
        break missingId;
      }

      // rootView is cast again for the rootView parameter, yielding the same object already stored
      // in OuterLayout.
      return new FragmentExpandedWorkDetailBinding((LinearLayout) rootView, DetailHeader, MainLayout,
          OuterLayout, SiteAccount, SiteAccountInfo, SiteAddress, SiteAddressZip, SiteButtons,
          SiteContact, SiteDetails, SiteNotes, SitePhone, btnAddNote, btnCaptureSignature,
          btnManageInventory, btnSiteNavigation, horizontalBar1, llWorkDetailSiteTitle, siteNotes,
          textViewAccountInfoTitle, verticalBar1);
    }
    // Turns the last attempted ID into its full resource name, so a missing SitePhone view gives a
    // message ending in :id/SitePhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
