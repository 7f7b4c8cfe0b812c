package unnamed;

import com.belberix.video.device.CameraDeviceException;

/**
 * Implementation specific device exception for BlackVue hubs; errorCode is the status a socket
 * command answered with.
 */
public class DeviceException extends CameraDeviceException {

    public DeviceException(String message) {
        super(message);
    }

    public DeviceException(String message, int errorCode) {
        super(message, errorCode);
    }
}
