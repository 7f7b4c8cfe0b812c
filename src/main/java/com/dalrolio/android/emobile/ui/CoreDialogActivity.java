package com.dalrolio.android.emobile.ui;

import android.app.ProgressDialog;

/**
 * Activities that manage a progress dialog.
 */
public interface CoreDialogActivity {

    /**
     * Implementations keep this dialog for the show and dismiss calls below.
     */
    void setProgressDialog(ProgressDialog pd);

    void showProgressDialog();

    void dismissProgressDialog();

}
