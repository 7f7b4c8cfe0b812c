/*
 * Binds the list_item_work_summary layout, whose root is an appcompat LinearLayoutCompat, to four
 * ImageButtons, one plain View and four TextViews. inflate creates the tree from the resource and
 * passes it to bind, which checks all nine children before building the binding. getRoot hands
 * back the LinearLayoutCompat so callers can place the whole row.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemWorkSummaryBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat from the appcompat library, so the cast in bind requires the
   * layout root to be that class or a subclass.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton btnActuatorWire;

  @NonNull
  public final ImageButton btnAssumptive;

  @NonNull
  public final ImageButton btnDvr;

  /**
   * Declared as a plain View, so any view class under the horizontalBar id satisfies the lookup;
   * only its presence is required.
   */
  @NonNull
  public final View horizontalBar;

  /**
   * The lookup result is assigned to ImageButton, so a view of another class with the id icon_gps
   * throws ClassCastException in bind.
   */
  @NonNull
  public final ImageButton iconGps;

  @NonNull
  public final TextView workSummaryDate;

  @NonNull
  public final TextView workSummaryRoute;

  @NonNull
  public final TextView workSummaryTitle;

  @NonNull
  public final TextView workSummaryVehicle;

  public ListItemWorkSummaryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton btnActuatorWire, @NonNull ImageButton btnAssumptive,
      @NonNull ImageButton btnDvr, @NonNull View horizontalBar, @NonNull ImageButton iconGps,
      @NonNull TextView workSummaryDate, @NonNull TextView workSummaryRoute,
      @NonNull TextView workSummaryTitle, @NonNull TextView workSummaryVehicle) {
    this.rootView = rootView;
    this.btnActuatorWire = btnActuatorWire;
    this.btnAssumptive = btnAssumptive;
    this.btnDvr = btnDvr;
    this.horizontalBar = horizontalBar;
    this.iconGps = iconGps;
    this.workSummaryDate = workSummaryDate;
    this.workSummaryRoute = workSummaryRoute;
    this.workSummaryTitle = workSummaryTitle;
    this.workSummaryVehicle = workSummaryVehicle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater apply the parent's layout params to the
    // LinearLayoutCompat root; attachToParent true also needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_work_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Checks run the three btn ids first, then horizontalBar, icon_gps and the four work_summary
    // texts; horizontalBar is a camel-case id, so an error for it reads ':id/horizontalBar'
    // exactly.
    missingId: {
      id = R.id.btn_actuator_wire;
      ImageButton btnActuatorWire = ViewBindings.findChildViewById(rootView, id);
      if (btnActuatorWire == null) {
        break missingId;
      }

      id = R.id.btn_assumptive;
      ImageButton btnAssumptive = ViewBindings.findChildViewById(rootView, id);
      if (btnAssumptive == null) {
        break missingId;
      }

      id = R.id.btn_dvr;
      ImageButton btnDvr = ViewBindings.findChildViewById(rootView, id);
      if (btnDvr == null) {
        break missingId;
      }

      id = R.id.horizontalBar;
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }

      id = R.id.icon_gps;
      ImageButton iconGps = ViewBindings.findChildViewById(rootView, id);
      if (iconGps == null) {
        break missingId;
      }

      id = R.id.work_summary_date;
      TextView workSummaryDate = ViewBindings.findChildViewById(rootView, id);
      if (workSummaryDate == null) {
        break missingId;
      }

      id = R.id.work_summary_route;
      TextView workSummaryRoute = ViewBindings.findChildViewById(rootView, id);
      if (workSummaryRoute == null) {
        break missingId;
      }

      id = R.id.work_summary_title;
      TextView workSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (workSummaryTitle == null) {
        break missingId;
      }

      id = R.id.work_summary_vehicle;
      TextView workSummaryVehicle = ViewBindings.findChildViewById(rootView, id);
      if (workSummaryVehicle == null) {
        break missingId;
      }

      return new ListItemWorkSummaryBinding((LinearLayoutCompat) rootView, btnActuatorWire,
          btnAssumptive, btnDvr, horizontalBar, iconGps, workSummaryDate, workSummaryRoute,
          workSummaryTitle, workSummaryVehicle);
    }
    // Reached only after a break, with id equal to the view not found, e.g. a missing date field
    // gives a message ending in ':id/work_summary_date'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
