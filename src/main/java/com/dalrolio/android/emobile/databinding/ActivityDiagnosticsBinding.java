/*
 * Binds the activity_diagnostics layout, whose root is a LinearLayoutCompat holding a toolbar and
 * a FrameLayout container. Both inflate overloads go through bind. bind finds the two children by
 * id and builds the binding only when both exist, otherwise it throws and names the missing id.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityDiagnosticsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final Toolbar appBar;

    @NonNull
    public final FrameLayout fragmentDiagnosticsContainer;

    public ActivityDiagnosticsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull Toolbar appBar, @NonNull FrameLayout fragmentDiagnosticsContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fragmentDiagnosticsContainer = fragmentDiagnosticsContainer;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root has no layout params from a container.
     */
    @NonNull
    public static ActivityDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root itself. parent is only used for addView,
        // which fails with NullPointerException if parent is null and attachToParent is true.
        View root = inflater.inflate(R.layout.activity_diagnostics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDiagnosticsBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // A null lookup breaks to the throw below with id still set to the failed lookup. Because
        // app_bar is checked first, it is the id reported when both children are missing.
        missingId: {
            id = R.id.app_bar;
            Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.fragment_diagnostics_container;
            FrameLayout fragmentDiagnosticsContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDiagnosticsContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat; a different root type throws
            // ClassCastException here.
            return new ActivityDiagnosticsBinding((LinearLayoutCompat) rootView, appBar,
                    fragmentDiagnosticsContainer);
        }
        // getResourceName gives the full package:type/entry name, or throws
        // Resources.NotFoundException if the id has none.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
