/*
 * Gives typed access to the activity_detail layout: a LinearLayout root with a toolbar, a content
 * frame, four frame containers and the linear and relative layouts that wrap them, plus two plain
 * View separators. The inflate overloads produce the view tree and pass its root to bind. bind
 * searches for the thirteen child ids one at a time, in a fixed order. The constructor runs only
 * once every lookup succeeds, so all fields of a binding are non-null and belong to one inflated
 * tree. The first id that cannot be found is named in a NullPointerException.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar appBar;

    /**
     * Bound as a RelativeLayout, so the view with this id in the layout must be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout contentFrame;

    /**
     * The four FrameLayout fields below are looked up by their own ids and have the same non-null
     * guarantee as every other field.
     */
    @NonNull
    public final FrameLayout fragmentDetailList;

    @NonNull
    public final FrameLayout fragmentInventoryGrid;

    @NonNull
    public final FrameLayout fragmentScaleReadout;

    @NonNull
    public final FrameLayout fragmentWorkDetailDrillDown;

    /**
     * Declared as plain View, so any widget type with this id is accepted.
     */
    @NonNull
    public final View horizontalBar1;

    @NonNull
    public final RelativeLayout layoutContainerRightPane;

    @NonNull
    public final LinearLayout layoutCustomerInventoryContainer;

    @NonNull
    public final LinearLayout layoutScaleContainer;

    @NonNull
    public final LinearLayout layoutWorkDetailWrapper;

    @NonNull
    public final LinearLayout layoutWorkListWrapper;

    /**
     * Also a plain View, like horizontalBar1; only the id has to exist.
     */
    @NonNull
    public final View layoutWorkListWrapperDivider;

    /**
     * Assigns the views as given, with no checks of its own; bind is what ensures they are present
     * and cast to these types.
     */
    public ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar appBar,
            @NonNull RelativeLayout contentFrame, @NonNull FrameLayout fragmentDetailList,
            @NonNull FrameLayout fragmentInventoryGrid, @NonNull FrameLayout fragmentScaleReadout,
            @NonNull FrameLayout fragmentWorkDetailDrillDown, @NonNull View horizontalBar1,
            @NonNull RelativeLayout layoutContainerRightPane,
            @NonNull LinearLayout layoutCustomerInventoryContainer,
            @NonNull LinearLayout layoutScaleContainer,
            @NonNull LinearLayout layoutWorkDetailWrapper,
            @NonNull LinearLayout layoutWorkListWrapper,
            @NonNull View layoutWorkListWrapperDivider) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.fragmentDetailList = fragmentDetailList;
        this.fragmentInventoryGrid = fragmentInventoryGrid;
        this.fragmentScaleReadout = fragmentScaleReadout;
        this.fragmentWorkDetailDrillDown = fragmentWorkDetailDrillDown;
        this.horizontalBar1 = horizontalBar1;
        this.layoutContainerRightPane = layoutContainerRightPane;
        this.layoutCustomerInventoryContainer = layoutCustomerInventoryContainer;
        this.layoutScaleContainer = layoutScaleContainer;
        this.layoutWorkDetailWrapper = layoutWorkDetailWrapper;
        this.layoutWorkListWrapper = layoutWorkListWrapper;
        this.layoutWorkListWrapperDivider = layoutWorkListWrapperDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and false, leaving the root unattached
     * and without parent layout params.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate hands back the layout root rather than parent.
        // Attaching is done by addView instead, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and reaching the throw
        // with id still holding the failed id. If fragment_scale_readout and
        // layout_work_list_wrapper were both absent, the lookups would stop at
        // fragment_scale_readout, and that id alone would be reported.
        missingId: {
            id = R.id.app_bar;
            Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.content_frame;
            RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.fragment_detail_list;
            FrameLayout fragmentDetailList = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDetailList == null) {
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

            id = R.id.fragment_work_detail_drill_down;
            FrameLayout fragmentWorkDetailDrillDown = ViewBindings.findChildViewById(rootView, id);
            if (fragmentWorkDetailDrillDown == null) {
                break missingId;
            }

            // This id is in camel case, unlike its neighbours, and must match the layout exactly
            // for the lookup to succeed.
            id = R.id.horizontalBar1;
            View horizontalBar1 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalBar1 == null) {
                break missingId;
            }

            id = R.id.layout_container_right_pane;
            // Typed as RelativeLayout here, matching the field's declared type.
            RelativeLayout layoutContainerRightPane = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainerRightPane == null) {
                break missingId;
            }

            id = R.id.layout_customer_inventory_container;
            LinearLayout layoutCustomerInventoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomerInventoryContainer == null) {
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
            LinearLayout layoutWorkListWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutWorkListWrapper == null) {
                break missingId;
            }

            id = R.id.layout_work_list_wrapper_divider;
            View layoutWorkListWrapperDivider = ViewBindings.findChildViewById(rootView, id);
            if (layoutWorkListWrapperDivider == null) {
                break missingId;
            }

            // All thirteen children were found. The root still has to be a LinearLayout, or this
            // cast throws ClassCastException.
            return new ActivityDetailBinding((LinearLayout) rootView, appBar, contentFrame,
                    fragmentDetailList, fragmentInventoryGrid, fragmentScaleReadout,
                    fragmentWorkDetailDrillDown, horizontalBar1, layoutContainerRightPane,
                    layoutCustomerInventoryContainer, layoutScaleContainer, layoutWorkDetailWrapper,
                    layoutWorkListWrapper, layoutWorkListWrapperDivider);
        }
        // Turns the numeric id into its full resource name for the message. getResourceName throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
