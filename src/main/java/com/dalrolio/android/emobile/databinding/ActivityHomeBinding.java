/*
 * Binds the activity_home layout, whose root is a DrawerLayout, to typed fields for its toolbar,
 * buttons, fragment frames, container layouts and navigation view. Either inflate overload
 * inflates the layout and passes the root to bind, and bind also accepts a root inflated
 * elsewhere. bind searches for twenty required ids in a fixed order. It stops at the first one it
 * cannot find and throws a NullPointerException that names it, so a constructed object never holds
 * a null field. The drawerLayout field is not searched for, because it is the root itself.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ui.layout.SlidingFrameLayout;
import com.google.android.material.navigation.NavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final Toolbar appBar;

  @NonNull
  public final Button buttonHomeFilter;

  @NonNull
  public final Button buttonHomeLookup;

  @NonNull
  public final Button buttonHomeTimer;

  @NonNull
  public final RelativeLayout contentFrame;

  /**
   * Not looked up by id. bind fills it by casting the root, so it is identical to rootView and is
   * present even if the layout gives the root no id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout fragmentHomeButtons;

  @NonNull
  public final FrameLayout fragmentInventoryGrid;

  @NonNull
  public final FrameLayout fragmentScaleReadout;

  @NonNull
  public final FrameLayout fragmentWorkActions;

  @NonNull
  public final FrameLayout fragmentWorkDetailsList;

  /**
   * Typed as the app's SlidingFrameLayout, so the view with this id must be of that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SlidingFrameLayout fragmentWorkHeaderDetail;

  @NonNull
  public final FrameLayout fragmentWorkList;

  @NonNull
  public final RelativeLayout layoutContainerDetail;

  @NonNull
  public final RelativeLayout layoutContainerWork;

  @NonNull
  public final LinearLayout layoutCustomerInventoryContainer;

  @NonNull
  public final LinearLayoutCompat layoutRouteTitleContainer;

  @NonNull
  public final LinearLayout layoutScaleContainer;

  @NonNull
  public final LinearLayout layoutWorkDetailWrapper;

  @NonNull
  public final RelativeLayout layoutWorkListWrapper;

  @NonNull
  public final NavigationView navigation;

  /**
   * Only stores the views it is given, with no checks. bind always passes the same DrawerLayout as
   * both rootView and drawerLayout, and a direct caller has to do the same to keep the two fields
   * consistent.
   */
  public ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull Toolbar appBar,
      @NonNull Button buttonHomeFilter, @NonNull Button buttonHomeLookup,
      @NonNull Button buttonHomeTimer, @NonNull RelativeLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout fragmentHomeButtons,
      @NonNull FrameLayout fragmentInventoryGrid, @NonNull FrameLayout fragmentScaleReadout,
      @NonNull FrameLayout fragmentWorkActions, @NonNull FrameLayout fragmentWorkDetailsList,
      @NonNull SlidingFrameLayout fragmentWorkHeaderDetail, @NonNull FrameLayout fragmentWorkList,
      @NonNull RelativeLayout layoutContainerDetail, @NonNull RelativeLayout layoutContainerWork,
      @NonNull LinearLayout layoutCustomerInventoryContainer,
      @NonNull LinearLayoutCompat layoutRouteTitleContainer,
      @NonNull LinearLayout layoutScaleContainer, @NonNull LinearLayout layoutWorkDetailWrapper,
      @NonNull RelativeLayout layoutWorkListWrapper, @NonNull NavigationView navigation) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonHomeFilter = buttonHomeFilter;
    this.buttonHomeLookup = buttonHomeLookup;
    this.buttonHomeTimer = buttonHomeTimer;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.fragmentHomeButtons = fragmentHomeButtons;
    this.fragmentInventoryGrid = fragmentInventoryGrid;
    this.fragmentScaleReadout = fragmentScaleReadout;
    this.fragmentWorkActions = fragmentWorkActions;
    this.fragmentWorkDetailsList = fragmentWorkDetailsList;
    this.fragmentWorkHeaderDetail = fragmentWorkHeaderDetail;
    this.fragmentWorkList = fragmentWorkList;
    this.layoutContainerDetail = layoutContainerDetail;
    this.layoutContainerWork = layoutContainerWork;
    this.layoutCustomerInventoryContainer = layoutCustomerInventoryContainer;
    this.layoutRouteTitleContainer = layoutRouteTitleContainer;
    this.layoutScaleContainer = layoutScaleContainer;
    this.layoutWorkDetailWrapper = layoutWorkDetailWrapper;
    this.layoutWorkListWrapper = layoutWorkListWrapper;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which only uses parent to build layout
    // parameters. The root is added by hand just below, so a true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so a break out of this labeled block leaves it holding
    // the id that failed. The code after the block turns that id into a resource name for the
    // exception message.
    missingId: {
      id = R.id.app_bar;
      // The lookup result is assigned straight to the declared type. A view that has this id but
      // another class therefore fails with ClassCastException instead of being treated as missing.
      Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_home_filter;
      Button buttonHomeFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonHomeFilter == null) {
        break missingId;
      }

      id = R.id.button_home_lookup;
      Button buttonHomeLookup = ViewBindings.findChildViewById(rootView, id);
      if (buttonHomeLookup == null) {
        break missingId;
      }

      id = R.id.button_home_timer;
      Button buttonHomeTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonHomeTimer == null) {
        break missingId;
      }

      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root doubles as drawerLayout. This cast runs only after the first five lookups
      // succeed, so a root of another type shows up as a ClassCastException here, not as a missing
      // id.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_home_buttons;
      LinearLayout fragmentHomeButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeButtons == null) {
        break missingId;
      }

      id = R.id.fragment_inventory_grid;
      FrameLayout fragmentInventoryGrid = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInventoryGrid == null) {
        break missingId;
      }

      id = R.id.fragment_scale_readout;
      FrameLayout fragmentScaleReadout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScaleReadout == null) {
        break missingId;
      }

      id = R.id.fragment_work_actions;
      FrameLayout fragmentWorkActions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkActions == null) {
        break missingId;
      }

      id = R.id.fragment_work_details_list;
      FrameLayout fragmentWorkDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDetailsList == null) {
        break missingId;
      }

      id = R.id.fragment_work_header_detail;
      SlidingFrameLayout fragmentWorkHeaderDetail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkHeaderDetail == null) {
        break missingId;
      }

      id = R.id.fragment_work_list;
      FrameLayout fragmentWorkList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkList == null) {
        break missingId;
      }

      id = R.id.layout_container_detail;
      RelativeLayout layoutContainerDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerDetail == null) {
        break missingId;
      }

      id = R.id.layout_container_work;
      RelativeLayout layoutContainerWork = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerWork == null) {
        break missingId;
      }

      id = R.id.layout_customer_inventory_container;
      LinearLayout layoutCustomerInventoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerInventoryContainer == null) {
        break missingId;
      }

      id = R.id.layout_route_title_container;
      LinearLayoutCompat layoutRouteTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRouteTitleContainer == null) {
        break missingId;
      }

      id = R.id.layout_scale_container;
      LinearLayout layoutScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutScaleContainer == null) {
        break missingId;
      }

      id = R.id.layout_work_detail_wrapper;
      LinearLayout layoutWorkDetailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkDetailWrapper == null) {
        break missingId;
      }

      id = R.id.layout_work_list_wrapper;
      RelativeLayout layoutWorkListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkListWrapper == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // Casts the root again for the rootView field. This cannot fail at this point, because the
      // same cast already succeeded for drawerLayout.
      return new ActivityHomeBinding((DrawerLayout) rootView, appBar, buttonHomeFilter,
          buttonHomeLookup, buttonHomeTimer, contentFrame, drawerLayout, fragmentHomeButtons,
          fragmentInventoryGrid, fragmentScaleReadout, fragmentWorkActions, fragmentWorkDetailsList,
          fragmentWorkHeaderDetail, fragmentWorkList, layoutContainerDetail, layoutContainerWork,
          layoutCustomerInventoryContainer, layoutRouteTitleContainer, layoutScaleContainer,
          layoutWorkDetailWrapper, layoutWorkListWrapper, navigation);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // missing navigation view is reported with a name ending in :id/navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
