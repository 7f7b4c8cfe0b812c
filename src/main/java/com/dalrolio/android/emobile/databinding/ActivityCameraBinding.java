/*
 * Binds the activity_camera layout, whose root is itself a FragmentContainerView, so bind needs no
 * child lookups. The inflate overloads build the view tree and hand its root to bind, which checks
 * for null and casts.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dalrolio.android.emobile.R;

public final class ActivityCameraBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView camFragmentContainer;

    public ActivityCameraBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView camFragmentContainer) {
        this.rootView = rootView;
        this.camFragmentContainer = camFragmentContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; attaching afterwards needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView, before any
        // cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root view itself, so rootView and camFragmentContainer always hold
        // the same object. A root of any other type throws ClassCastException.
        FragmentContainerView camFragmentContainer = (FragmentContainerView) rootView;

        return new ActivityCameraBinding((FragmentContainerView) rootView, camFragmentContainer);
    }
}
