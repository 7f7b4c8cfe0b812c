/*
 * Common parent for the project's fragments on the framework Fragment class; onActivityCreated
 * only forwards to the superclass, and overriders must call super.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Fragment;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

/**
 * Base class for fragments in this project.
 */
@SuppressWarnings("WeakerAccess")
public class BaseFragment extends Fragment {

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
