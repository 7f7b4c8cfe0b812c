package com.dalrolio.android.emobile.ui.cameraxbasic

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalrolio.android.emobile.util.ImageUtils
import com.dalrolio.android.emobile.util.LogUtil

/**
 * CameraActivity's capture: the device's camera app takes the photo and writes it to the activity's
 * photo file; the activity then finishes with the camera's result.
 */
class CameraFragment : Fragment() {

    private var captureStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment is still waiting for the capture it started.
        captureStarted = savedInstanceState != null
    }

    override fun onStart() {
        super.onStart()
        // Started here, after CameraActivity.onCreate has read the photo file.
        if (captureStarted) return
        captureStarted = true
        try {
            startActivityForResult(ImageUtils.getCameraIntent(CameraActivity.getPhotoFile()), REQUEST_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            LogUtil.e("CameraFragment", e)
            finishWith(Activity.RESULT_CANCELED)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CAPTURE) finishWith(resultCode)
    }

    private fun finishWith(resultCode: Int) {
        requireActivity().setResult(resultCode)
        requireActivity().finish()
    }

    companion object {
        private const val REQUEST_CAPTURE = 1
    }
}
