/*
 * Fragment that checks its arguments for a data URI and turns on its options menu only when one is
 * present; its WorkDetailsListFragment callbacks do nothing.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.util.LogUtil;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.BaseFragment;

@AndroidEntryPoint
public class WorkDetailFragment extends BaseFragment implements WorkDetailsListFragment.Callbacks {
    private static final String TAG = "WorkDetailFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate()...");

        super.onCreate(savedInstanceState);

        Intent intent = BaseActivity.fragmentArgumentsToIntent(getArguments());

        // Without a data URI onCreate stops early, so setHasOptionsMenu is never called and the
        // fragment adds no menu.
        if (intent.getData() == null) {
            LogUtil.e(TAG, "onCreate() called with invalid arguments");
            return;
        }

        setHasOptionsMenu(true);
    }

    /**
     * A ready detail list triggers nothing here.
     */
    @Override
    public void onDetailListReady(boolean background) {

    }

    @Override
    public boolean onWorkDetailSelected(String id) {
        return false;
    }
}
