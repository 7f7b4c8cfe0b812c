/*
 * Launches the signature capture screen for one work header and detail, passing both ids in a
 * nested bundle and waiting for a result under a fixed request code.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.dalrolio.android.emobile.ui.SignatureActivity;

public class SignatureUtils {

    /**
     * Request code under which the capture result comes back to the launching activity.
     */
    public static final int RESULT_SIGNATURE_CAPTURE = 12379;
    public static void startSignatureActivity(Context context, String workHeaderId, String workDetailId){
        Intent intent = new Intent(context, SignatureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("work_header_id", workHeaderId);
        bundle.putString("work_detail_id", workDetailId);
        intent.putExtra("signature_bundle", bundle);
        // The context is cast to Activity, so a non-activity context cannot be used to start the
        // capture.
        ActivityCompat.startActivityForResult((Activity)context, intent, RESULT_SIGNATURE_CAPTURE, null);
    }
}
