/*
 * Checked exception for camera device failures, carrying an optional numeric error code that stays
 * -1 when none is given.
 */
package com.belberix.video.device;

public class CameraDeviceException extends Exception {

    public int errorCode = -1;

    public CameraDeviceException(String message) {
        super(message);
    }

    public CameraDeviceException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
