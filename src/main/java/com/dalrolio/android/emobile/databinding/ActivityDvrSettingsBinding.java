/*
 * Binds the activity_dvr_settings layout: a CoordinatorLayout root with a toolbar and a
 * FrameLayout container. The inflate overloads build the view tree and pass its root to bind. bind
 * resolves both children by id, in order, before constructing the binding. If either child is
 * absent, bind throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityDvrSettingsBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar appBar;

    @NonNull
    public final FrameLayout fragmentDvrSettingsContainer;

    public ActivityDvrSettingsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Toolbar appBar, @NonNull FrameLayout fragmentDvrSettingsContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fragmentDvrSettingsContainer = fragmentDvrSettingsContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, so the root is never attached and gets no parent
     * layout params.
     */
    @NonNull
    public static ActivityDvrSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDvrSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so that it returns the layout root instead of parent.
        // addView then attaches it, which requires a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_dvr_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDvrSettingsBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // Breaking out skips the return and falls through to the throw, with id holding whichever
        // lookup failed first. If app_bar is missing, fragment_dvr_settings_container is never
        // searched.
        missingId: {
            id = R.id.app_bar;
            Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.fragment_dvr_settings_container;
            FrameLayout fragmentDvrSettingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDvrSettingsContainer == null) {
                break missingId;
            }

            // The root must itself be a CoordinatorLayout, or this cast throws ClassCastException.
            return new ActivityDvrSettingsBinding((CoordinatorLayout) rootView, appBar,
                    fragmentDvrSettingsContainer);
        }
        // getResourceName gives the full resource name of the id. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
