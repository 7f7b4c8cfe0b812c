/*
 * Holds typed references to the seventeen child views of the fragment_work_service_order_list
 * layout plus its FrameLayout root, so callers can reach them, including the two buttons, without
 * searching the tree. The views come either from an inflate overload, which builds the tree and
 * calls bind, or from bind on an existing tree. bind checks the IDs one at a time in the order the
 * fields are declared and builds the object only after all are found. A missing ID aborts with
 * NullPointerException naming the first absent view, so no instance ever carries a null field.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class FragmentWorkServiceOrderListBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to FrameLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOpenOrder;

  /**
   * hbUnderNotes, horizontalBar1, verticalBar1 and verticalBar2 are held as plain View, so only
   * View methods are available on them without a cast.
   */
  @NonNull
  public final View hbUnderNotes;

  @NonNull
  public final View horizontalBar1;

  @NonNull
  public final LinearLayout linearLayoutInScrollView;

  @NonNull
  public final LinearLayout llOpenOrderCancel;

  @NonNull
  public final LinearLayout llOrderTaskDetail;

  @NonNull
  public final LinearLayout llOrderTasks;

  @NonNull
  public final LinearLayout llOrderTitlenTime;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final LinearLayout scrollView;

  @NonNull
  public final TextView tvOrderNotes;

  @NonNull
  public final TextView tvOrderTaskDetail;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvTaskCount;

  @NonNull
  public final View verticalBar1;

  @NonNull
  public final View verticalBar2;

  /**
   * Assigns each argument to its field with no checks; bind is the path that guarantees every
   * argument is non-null.
   */
  public FragmentWorkServiceOrderListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOpenOrder, @NonNull View hbUnderNotes,
      @NonNull View horizontalBar1, @NonNull LinearLayout linearLayoutInScrollView,
      @NonNull LinearLayout llOpenOrderCancel, @NonNull LinearLayout llOrderTaskDetail,
      @NonNull LinearLayout llOrderTasks, @NonNull LinearLayout llOrderTitlenTime,
      @NonNull TextView orderTime, @NonNull LinearLayout scrollView,
      @NonNull TextView tvOrderNotes, @NonNull TextView tvOrderTaskDetail,
      @NonNull TextView tvOrderTitle, @NonNull TextView tvTaskCount, @NonNull View verticalBar1,
      @NonNull View verticalBar2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOpenOrder = btnOpenOrder;
    this.hbUnderNotes = hbUnderNotes;
    this.horizontalBar1 = horizontalBar1;
    this.linearLayoutInScrollView = linearLayoutInScrollView;
    this.llOpenOrderCancel = llOpenOrderCancel;
    this.llOrderTaskDetail = llOrderTaskDetail;
    this.llOrderTasks = llOrderTasks;
    this.llOrderTitlenTime = llOrderTitlenTime;
    this.orderTime = orderTime;
    this.scrollView = scrollView;
    this.tvOrderNotes = tvOrderNotes;
    this.tvOrderTaskDetail = tvOrderTaskDetail;
    this.tvOrderTitle = tvOrderTitle;
    this.tvTaskCount = tvTaskCount;
    this.verticalBar1 = verticalBar1;
    this.verticalBar2 = verticalBar2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout parameters and stays detached.
   */
  @NonNull
  public static FragmentWorkServiceOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters because attachToRoot is always false;
   * attachment is done afterwards with addView and requires parent to be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentWorkServiceOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_service_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs seventeen lookups in a fixed order; any failure jumps past the constructor call to
   * the error code, and only the first missing ID is reported even if several are absent.
   */
  @NonNull
  public static FragmentWorkServiceOrderListBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the error path knows which ID failed.
    int id;
    missingId: {
      // Each lookup searches below rootView and casts the result to the declared type, so a view
      // with this ID but of another class throws ClassCastException at the assignment.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOpenOrder;
      Button btnOpenOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenOrder == null) {
        break missingId;
      }

      id = R.id.hbUnderNotes;
      View hbUnderNotes = ViewBindings.findChildViewById(rootView, id);
      if (hbUnderNotes == null) {
        break missingId;
      }

      id = R.id.horizontalBar1;
      View horizontalBar1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar1 == null) {
        break missingId;
      }

      id = R.id.linearLayoutInScrollView;
      LinearLayout linearLayoutInScrollView = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInScrollView == null) {
        break missingId;
      }

      id = R.id.llOpenOrderCancel;
      LinearLayout llOpenOrderCancel = ViewBindings.findChildViewById(rootView, id);
      if (llOpenOrderCancel == null) {
        break missingId;
      }

      id = R.id.llOrderTaskDetail;
      LinearLayout llOrderTaskDetail = ViewBindings.findChildViewById(rootView, id);
      if (llOrderTaskDetail == null) {
        break missingId;
      }

      id = R.id.llOrderTasks;
      LinearLayout llOrderTasks = ViewBindings.findChildViewById(rootView, id);
      if (llOrderTasks == null) {
        break missingId;
      }

      id = R.id.llOrderTitlenTime;
      LinearLayout llOrderTitlenTime = ViewBindings.findChildViewById(rootView, id);
      if (llOrderTitlenTime == null) {
        break missingId;
      }

      id = R.id.orderTime;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.scrollView;
      LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvOrderNotes;
      TextView tvOrderNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNotes == null) {
        break missingId;
      }

      id = R.id.tvOrderTaskDetail;
      TextView tvOrderTaskDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTaskDetail == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvTaskCount;
      TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      id = R.id.verticalBar1;
      View verticalBar1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar1 == null) {
        break missingId;
      }

      id = R.id.verticalBar2;
      View verticalBar2 = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar2 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; rootView is cast here rather than looked
      // up because it is the view being searched.
      return new FragmentWorkServiceOrderListBinding((FrameLayout) rootView, btnCancel, btnOpenOrder,
          hbUnderNotes, horizontalBar1, linearLayoutInScrollView, llOpenOrderCancel,
          llOrderTaskDetail, llOrderTasks, llOrderTitlenTime, orderTime, scrollView, tvOrderNotes,
          tvOrderTaskDetail, tvOrderTitle, tvTaskCount, verticalBar1, verticalBar2);
    }
    // Example: with btnCancel and btnOpenOrder present but hbUnderNotes absent, the third check
    // breaks with id equal to R.id.hbUnderNotes, and the exception message ends with its
    // package:id/hbUnderNotes name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
