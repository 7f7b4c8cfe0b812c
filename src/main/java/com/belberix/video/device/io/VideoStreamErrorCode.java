/*
 * Enumerates the three failure kinds reported to a stream listener; allCodes returns them in
 * declaration order.
 */
package com.belberix.video.device.io;

/**
 * VideoStreamListener Error Codes.
 */

public enum VideoStreamErrorCode {
    NO_CONFIGS_PROVIDED, NO_NETWORK_PROVIDED, INPUT_STREAM_FAILED;
    public static VideoStreamErrorCode[] allCodes() {
        return new VideoStreamErrorCode[]{NO_CONFIGS_PROVIDED, NO_NETWORK_PROVIDED, INPUT_STREAM_FAILED};
    }
}
