package com.belberix.video;

import com.belberix.video.device.CameraDeviceHubInfo;
import com.belberix.video.device.CameraDeviceSystemInfo;

/**
 * Callback contract for camera setup events.
 */
public interface ICameraListener {

    /**
     * Reports the outcome of configuring a camera. Carries:
     * - {@code item}   — the device's configuration snapshot.
     * - {@code state}  — a short result state.
     * - {@code message} — detail describing the outcome.
     */
    void onCameraConfig(CameraDeviceHubInfo item, String state, String message);

    /**
     * Fired when a device's system information is available.
     */
    void onCameraSystemInfo(CameraDeviceSystemInfo sysInfo);

    /**
     * Reports a change in network status.
     */
    void onCameraNetworkStatus(String result);

    /**
     * Fired after an image was captured automatically.
     */
    void onImageAutoCaptured(String result);

    /**
     * Fired when the configuration is updated.
     */
    void onConfigUpdate();

    /**
     * Reports an error from the camera layer.
     */
    void onCameraError(String reason);
}
