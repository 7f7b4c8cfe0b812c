package com.belberix.video.device.howen;

import com.belberix.video.device.CameraDeviceException;

/**
 *
 * Implementation specific device exception for Howen hubs/messages.
 *
 */
public class HowenDeviceException extends CameraDeviceException {
    public HowenDeviceException(String s) {
        super(s);
    }
}
