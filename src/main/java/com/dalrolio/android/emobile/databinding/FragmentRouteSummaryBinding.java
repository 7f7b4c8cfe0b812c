/*
 * Binds the route-summary layout's sixteen required views to final fields so callers reach them
 * without repeated lookups. The inflate overloads inflate R.layout.fragment_route_summary,
 * optionally add it to a parent, and finish in bind; bind also accepts a root inflated by other
 * means. Lookups run in a fixed order and stop at the first missing ID, which is reported by
 * resource name in a NullPointerException. The resulting object never changes, since every field
 * is final and set once in the constructor.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class FragmentRouteSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout SummaryLayout;

  /**
   * Only the ListView reference is kept; this class sets no adapter or items on it.
   */
  @NonNull
  public final ListView summaryList;

  @NonNull
  public final LinearLayout summaryListLayout;

  @NonNull
  public final TextView textRouteSummaryLabel;

  @NonNull
  public final TextView textSummaryDns;

  @NonNull
  public final TextView textSummaryDnsLabel;

  @NonNull
  public final TextView textSummaryRouteName;

  @NonNull
  public final TextView textSummaryRouteNameLabel;

  @NonNull
  public final TextView textSummaryRouteVehicleLabel;

  @NonNull
  public final TextView textSummarySo;

  @NonNull
  public final TextView textSummarySoLabel;

  @NonNull
  public final TextView textSummaryStops;

  @NonNull
  public final TextView textSummaryStopsLabel;

  @NonNull
  public final TextView textSummaryUnsequenced;

  @NonNull
  public final TextView textSummaryUnsequencedLabel;

  @NonNull
  public final TextView textSummaryVehicle;

  /**
   * Sixteen child views arrive positionally, with several sharing the TextView or LinearLayout
   * type, so the argument order in bind must match this parameter order exactly or fields end up
   * swapped without a compile error.
   */
  public FragmentRouteSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout SummaryLayout, @NonNull ListView summaryList,
      @NonNull LinearLayout summaryListLayout, @NonNull TextView textRouteSummaryLabel,
      @NonNull TextView textSummaryDns, @NonNull TextView textSummaryDnsLabel,
      @NonNull TextView textSummaryRouteName, @NonNull TextView textSummaryRouteNameLabel,
      @NonNull TextView textSummaryRouteVehicleLabel, @NonNull TextView textSummarySo,
      @NonNull TextView textSummarySoLabel, @NonNull TextView textSummaryStops,
      @NonNull TextView textSummaryStopsLabel, @NonNull TextView textSummaryUnsequenced,
      @NonNull TextView textSummaryUnsequencedLabel, @NonNull TextView textSummaryVehicle) {
    this.rootView = rootView;
    this.SummaryLayout = SummaryLayout;
    this.summaryList = summaryList;
    this.summaryListLayout = summaryListLayout;
    this.textRouteSummaryLabel = textRouteSummaryLabel;
    this.textSummaryDns = textSummaryDns;
    this.textSummaryDnsLabel = textSummaryDnsLabel;
    this.textSummaryRouteName = textSummaryRouteName;
    this.textSummaryRouteNameLabel = textSummaryRouteNameLabel;
    this.textSummaryRouteVehicleLabel = textSummaryRouteVehicleLabel;
    this.textSummarySo = textSummarySo;
    this.textSummarySoLabel = textSummarySoLabel;
    this.textSummaryStops = textSummaryStops;
    this.textSummaryStopsLabel = textSummaryStopsLabel;
    this.textSummaryUnsequenced = textSummaryUnsequenced;
    this.textSummaryUnsequencedLabel = textSummaryUnsequencedLabel;
    this.textSummaryVehicle = textSummaryVehicle;
  }

  /**
   * Declared as LinearLayout rather than View, which the ViewBinding interface allows, so callers
   * get the root already typed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the layout is built standalone, with no parent layout
   * params and no attachment.
   */
  @NonNull
  public static FragmentRouteSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, since the root is then passed to
   * parent.addView.
   */
  @NonNull
  public static FragmentRouteSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attaching it would return parent instead
    // of the layout root; parent is still passed so the root's layout params are generated for
    // that container.
    View root = inflater.inflate(R.layout.fragment_route_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup uses ViewBindings.findChildViewById, which searches below the root and does not
   * test the root view's own ID.
   */
  @NonNull
  public static FragmentRouteSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block bypasses the return, leaving id at the value that failed;
    // for instance, if summary_list is absent the lookups stop there and the later fourteen never
    // run.
    missingId: {
      id = R.id.SummaryLayout;
      LinearLayout SummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (SummaryLayout == null) {
        break missingId;
      }

      id = R.id.summary_list;
      ListView summaryList = ViewBindings.findChildViewById(rootView, id);
      if (summaryList == null) {
        break missingId;
      }

      id = R.id.summary_list_layout;
      LinearLayout summaryListLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryListLayout == null) {
        break missingId;
      }

      id = R.id.text_route_summary_label;
      TextView textRouteSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textRouteSummaryLabel == null) {
        break missingId;
      }

      id = R.id.text_summary_dns;
      TextView textSummaryDns = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryDns == null) {
        break missingId;
      }

      id = R.id.text_summary_dns_label;
      TextView textSummaryDnsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryDnsLabel == null) {
        break missingId;
      }

      id = R.id.text_summary_route_name;
      TextView textSummaryRouteName = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryRouteName == null) {
        break missingId;
      }

      id = R.id.text_summary_route_name_label;
      TextView textSummaryRouteNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryRouteNameLabel == null) {
        break missingId;
      }

      id = R.id.text_summary_route_vehicle_label;
      TextView textSummaryRouteVehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryRouteVehicleLabel == null) {
        break missingId;
      }

      id = R.id.text_summary_so;
      TextView textSummarySo = ViewBindings.findChildViewById(rootView, id);
      if (textSummarySo == null) {
        break missingId;
      }

      id = R.id.text_summary_so_label;
      TextView textSummarySoLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSummarySoLabel == null) {
        break missingId;
      }

      id = R.id.text_summary_stops;
      TextView textSummaryStops = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryStops == null) {
        break missingId;
      }

      id = R.id.text_summary_stops_label;
      TextView textSummaryStopsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryStopsLabel == null) {
        break missingId;
      }

      id = R.id.text_summary_unsequenced;
      TextView textSummaryUnsequenced = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryUnsequenced == null) {
        break missingId;
      }

      id = R.id.text_summary_unsequenced_label;
      TextView textSummaryUnsequencedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryUnsequencedLabel == null) {
        break missingId;
      }

      id = R.id.text_summary_vehicle;
      TextView textSummaryVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryVehicle == null) {
        break missingId;
      }

      // Runs only when none of the sixteen lookups returned null; the cast throws
      // ClassCastException if the root handed to bind is not a LinearLayout.
      return new FragmentRouteSummaryBinding((LinearLayout) rootView, SummaryLayout, summaryList,
          summaryListLayout, textRouteSummaryLabel, textSummaryDns, textSummaryDnsLabel,
          textSummaryRouteName, textSummaryRouteNameLabel, textSummaryRouteVehicleLabel,
          textSummarySo, textSummarySoLabel, textSummaryStops, textSummaryStopsLabel,
          textSummaryUnsequenced, textSummaryUnsequencedLabel, textSummaryVehicle);
    }
    // Turns the failed integer ID into a package:type/entry name so the exception message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
