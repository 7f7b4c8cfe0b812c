package com.belberix.video.network;

/**
 * Exception raised when a camera network cannot be setup for some reason.
 */
public class CameraNetworkException extends Exception {

    /**
     * Keeps only a message, so a wrapped cause such as an InterruptedException survives only as
     * its text.
     */
    public CameraNetworkException(String message) {
        super(message);
    }
}
