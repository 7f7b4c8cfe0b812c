/*
 * Gathers the views of the route-finished layout into one object of final, non-null fields. Both
 * inflate methods build the view tree from R.layout.fragment_route_finished and pass its root to
 * bind, which callers may also call directly on a tree inflated elsewhere. bind looks up each
 * required child by resource ID in a fixed order and throws on the first one absent, so a binding
 * is either complete or never created. getRoot hands back the same root LinearLayout that bind
 * received.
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

public final class FragmentRouteFinishedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout SummaryLayout;

  @NonNull
  public final Button buttonRouteFinished;

  @NonNull
  public final TextView textFinishedMissedLabel;

  @NonNull
  public final TextView textFinishedRouteName;

  @NonNull
  public final TextView textFinishedRouteNameLabel;

  @NonNull
  public final TextView textFinishedSoComplete;

  @NonNull
  public final TextView textFinishedSoCompleteLabel;

  @NonNull
  public final TextView textFinishedSoMissed;

  @NonNull
  public final TextView textFinishedSoMissedLabel;

  @NonNull
  public final TextView textFinishedStopsComplete;

  @NonNull
  public final TextView textFinishedStopsCompleteLabel;

  @NonNull
  public final TextView textFinishedStopsMissed;

  @NonNull
  public final TextView textRouteSummaryLabel;

  /**
   * Stores references only and checks nothing, so null rejection happens in bind; the arguments
   * are positional and eleven of them are TextViews, so a reordered call still compiles but wires
   * labels to the wrong fields.
   */
  public FragmentRouteFinishedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout SummaryLayout, @NonNull Button buttonRouteFinished,
      @NonNull TextView textFinishedMissedLabel, @NonNull TextView textFinishedRouteName,
      @NonNull TextView textFinishedRouteNameLabel, @NonNull TextView textFinishedSoComplete,
      @NonNull TextView textFinishedSoCompleteLabel, @NonNull TextView textFinishedSoMissed,
      @NonNull TextView textFinishedSoMissedLabel, @NonNull TextView textFinishedStopsComplete,
      @NonNull TextView textFinishedStopsCompleteLabel, @NonNull TextView textFinishedStopsMissed,
      @NonNull TextView textRouteSummaryLabel) {
    this.rootView = rootView;
    this.SummaryLayout = SummaryLayout;
    this.buttonRouteFinished = buttonRouteFinished;
    this.textFinishedMissedLabel = textFinishedMissedLabel;
    this.textFinishedRouteName = textFinishedRouteName;
    this.textFinishedRouteNameLabel = textFinishedRouteNameLabel;
    this.textFinishedSoComplete = textFinishedSoComplete;
    this.textFinishedSoCompleteLabel = textFinishedSoCompleteLabel;
    this.textFinishedSoMissed = textFinishedSoMissed;
    this.textFinishedSoMissedLabel = textFinishedSoMissedLabel;
    this.textFinishedStopsComplete = textFinishedStopsComplete;
    this.textFinishedStopsCompleteLabel = textFinishedStopsCompleteLabel;
    this.textFinishedStopsMissed = textFinishedStopsMissed;
    this.textRouteSummaryLabel = textRouteSummaryLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static FragmentRouteFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static FragmentRouteFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so inflate returns the layout root rather than the parent;
    // for inflate(inflater, container, true) the root gets layout params from container, is added
    // by addView below, and is then bound.
    View root = inflater.inflate(R.layout.fragment_route_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches with ViewBindings.findChildViewById, which looks through the root's children and
   * their descendants but never matches the root itself.
   */
  @NonNull
  public static FragmentRouteFinishedBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A break skips the return at the end of the block and falls through to the throw; with
    // several views absent, only the first in this order is reported.
    missingId: {
      id = R.id.SummaryLayout;
      LinearLayout SummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (SummaryLayout == null) {
        break missingId;
      }

      id = R.id.button_route_finished;
      Button buttonRouteFinished = ViewBindings.findChildViewById(rootView, id);
      if (buttonRouteFinished == null) {
        break missingId;
      }

      id = R.id.text_finished_missed_label;
      TextView textFinishedMissedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedMissedLabel == null) {
        break missingId;
      }

      id = R.id.text_finished_route_name;
      TextView textFinishedRouteName = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedRouteName == null) {
        break missingId;
      }

      id = R.id.text_finished_route_name_label;
      TextView textFinishedRouteNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedRouteNameLabel == null) {
        break missingId;
      }

      id = R.id.text_finished_so_complete;
      TextView textFinishedSoComplete = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedSoComplete == null) {
        break missingId;
      }

      id = R.id.text_finished_so_complete_label;
      TextView textFinishedSoCompleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedSoCompleteLabel == null) {
        break missingId;
      }

      id = R.id.text_finished_so_missed;
      TextView textFinishedSoMissed = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedSoMissed == null) {
        break missingId;
      }

      id = R.id.text_finished_so_missed_label;
      TextView textFinishedSoMissedLabel = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedSoMissedLabel == null) {
        break missingId;
      }

      id = R.id.text_finished_stops_complete;
      TextView textFinishedStopsComplete = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedStopsComplete == null) {
        break missingId;
      }

      id = R.id.text_finished_stops_complete_label;
      TextView textFinishedStopsCompleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedStopsCompleteLabel == null) {
        break missingId;
      }

      id = R.id.text_finished_stops_missed;
      TextView textFinishedStopsMissed = ViewBindings.findChildViewById(rootView, id);
      if (textFinishedStopsMissed == null) {
        break missingId;
      }

      id = R.id.text_route_summary_label;
      TextView textRouteSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textRouteSummaryLabel == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires the root passed in to
      // be a LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentRouteFinishedBinding((LinearLayout) rootView, SummaryLayout,
          buttonRouteFinished, textFinishedMissedLabel, textFinishedRouteName,
          textFinishedRouteNameLabel, textFinishedSoComplete, textFinishedSoCompleteLabel,
          textFinishedSoMissed, textFinishedSoMissedLabel, textFinishedStopsComplete,
          textFinishedStopsCompleteLabel, textFinishedStopsMissed, textRouteSummaryLabel);
    }
    // Converts the numeric ID into its full resource name, for example a missing button gives a
    // name ending in id/button_route_finished.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
