/*
 * Wraps the inflated activity_authenticate layout: a LinearLayout root holding a toolbar and a
 * frame container, exposed as final typed fields. Both inflate overloads end in bind, which looks
 * up each required child by id. bind either builds the binding or throws, naming the first id it
 * could not find.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityAuthenticateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar appBar;

    @NonNull
    public final FrameLayout fragmentContainer;

    public ActivityAuthenticateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar appBar,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is never
     * attached anywhere.
     */
    @NonNull
    public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root instead of parent,
        // which bind needs. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_authenticate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthenticateBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this block to the throw below, so views are checked in
        // this order. If both views are absent, only app_bar is reported.
        missingId: {
            id = R.id.app_bar;
            Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The layout root must itself be a LinearLayout; any other root type makes this cast
            // throw ClassCastException.
            return new ActivityAuthenticateBinding((LinearLayout) rootView, appBar, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
