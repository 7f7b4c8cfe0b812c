/*
 * Gives typed access to the activity_gps_motion layout: a LinearLayout root with a toolbar, three
 * LinearLayout sections and two TextViews. The inflate overloads turn the layout into views and
 * hand the root to bind. bind looks up the six child ids in a fixed order and builds the binding
 * only if all of them are found, so every field is non-null. The first id that is absent is
 * reported through a NullPointerException.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityGpsMotionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar appBar;

    @NonNull
    public final LinearLayout layoutHeaderContainer;

    @NonNull
    public final LinearLayout layoutStatusFooter;

    @NonNull
    public final LinearLayout layoutStatusSelection;

    /**
     * The two TextView fields are resolved by id like the layouts above, and the views with those
     * ids must be TextViews.
     */
    @NonNull
    public final TextView textProblemHeader;

    @NonNull
    public final TextView textStatusLabel;

    /**
     * Stores the supplied views as they are; bind is the path that finds them all in a single
     * inflated tree.
     */
    public ActivityGpsMotionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar appBar,
            @NonNull LinearLayout layoutHeaderContainer, @NonNull LinearLayout layoutStatusFooter,
            @NonNull LinearLayout layoutStatusSelection, @NonNull TextView textProblemHeader,
            @NonNull TextView textStatusLabel) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.layoutHeaderContainer = layoutHeaderContainer;
        this.layoutStatusFooter = layoutStatusFooter;
        this.layoutStatusSelection = layoutStatusSelection;
        this.textProblemHeader = textProblemHeader;
        this.textStatusLabel = textStatusLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and false, leaving the root unattached and without parent layout params.
     */
    @NonNull
    public static ActivityGpsMotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGpsMotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than parent. With
        // attachToParent true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_gps_motion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGpsMotionBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // Each null result breaks out of this block to the throw, so lookups after a failure never
        // run. If layout_status_footer and text_status_label were both missing, only
        // layout_status_footer would be named.
        missingId: {
            id = R.id.app_bar;
            Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.layout_header_container;
            LinearLayout layoutHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeaderContainer == null) {
                break missingId;
            }

            id = R.id.layout_status_footer;
            LinearLayout layoutStatusFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatusFooter == null) {
                break missingId;
            }

            id = R.id.layout_status_selection;
            LinearLayout layoutStatusSelection = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatusSelection == null) {
                break missingId;
            }

            // The two text lookups come last, so they are only reported when all four earlier
            // views were found.
            id = R.id.text_problem_header;
            TextView textProblemHeader = ViewBindings.findChildViewById(rootView, id);
            if (textProblemHeader == null) {
                break missingId;
            }

            id = R.id.text_status_label;
            TextView textStatusLabel = ViewBindings.findChildViewById(rootView, id);
            if (textStatusLabel == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type makes this cast throw
            // ClassCastException even when every child exists.
            return new ActivityGpsMotionBinding((LinearLayout) rootView, appBar,
                    layoutHeaderContainer, layoutStatusFooter, layoutStatusSelection,
                    textProblemHeader, textStatusLabel);
        }
        // getResourceName gives the full package:type/entry name of the id. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
