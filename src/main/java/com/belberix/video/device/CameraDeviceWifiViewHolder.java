package com.belberix.video.device;

import android.app.Activity;
import android.widget.Button;
import android.widget.Spinner;

import com.belberix.video.R;

/**
 * Holds the views of the Wi-Fi camera activity.
 */
public class CameraDeviceWifiViewHolder {

    public Spinner cameraSpinner;
    public CameraDeviceSurfaceView rawImageView;
    public CameraDeviceSurfaceView canvasImageView;
    public Button captureButton;

    /**
     * Looks up the views of the given activity.
     * @param activity The activity this controls
     */
    public CameraDeviceWifiViewHolder(Activity activity) {
        // These lookups must happen after the activity's content view is set. Missing views stay
        // null, and callers check the getters for null.
        this.rawImageView = activity.findViewById(R.id.vdvRawImage);
        this.canvasImageView = activity.findViewById(R.id.vdvCanvasImage);
        this.cameraSpinner = activity.findViewById(R.id.cameraSelectionSpinner);
        this.captureButton = activity.findViewById(R.id.btnCapture);
    }

    public Spinner getCameraSpinner() {
        return cameraSpinner;
    }

    public CameraDeviceSurfaceView getCanvasImageView() {
        return canvasImageView;
    }

    public Button getCaptureButton() {
        return captureButton;
    }

    /**
     * @return Returns the raw image view (as opposed to the canvas).
     */
    public CameraDeviceSurfaceView getRawImageView() {
        return rawImageView;
    }
}
