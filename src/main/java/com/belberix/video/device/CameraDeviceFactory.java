/*
 * Maps a hub's camera type to its device class: both BlackVue models get a BlackvueDevice built
 * from the hub config and network, while both Howen models get a HowenDevice that also receives
 * the network address. Any other type falls out of the switch and raises CameraDeviceException.
 */
package com.belberix.video.device;

import com.belberix.video.device.blackvue.BlackvueDevice;
import com.belberix.video.device.howen.HowenDevice;
import com.belberix.video.model.CameraHubConfig;
import com.belberix.video.network.CameraNetwork;

public class CameraDeviceFactory {

    public static CameraDevice getCameraDeviceForType(CameraHubConfig hubConfig, CameraNetwork cameraNetwork, String cameraNetworkAddress) throws CameraDeviceException {
        switch (hubConfig.getCameraType())
        {
            case BlackVue_DR650S:
            case BlackVue_DR750S:
                return new BlackvueDevice(hubConfig, cameraNetwork);

            case Howen_ME32_4CH:
            case Howen_ME31_8CH:
                return new HowenDevice(hubConfig, cameraNetwork, cameraNetworkAddress);
        }

        throw new CameraDeviceException("No device class defined for camera type: " + hubConfig.getCameraType().toString());
    }
}
