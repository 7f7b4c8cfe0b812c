package com.belberix.video.network;

import com.belberix.video.model.AccessPoint;
import com.belberix.video.model.CameraHubConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

/**
 * Interface for managing the network of cameras and the tablet.
 */

public interface CameraNetwork {

    /**
     * The type of this camera network.
     */
    public CameraNetworkType getNetworkType();

    /**
     * Setup the wifi network. This will attempt to setup the network to communicate
     * with the cameras. The teardown method can be called to undo the setup.
     *
     * @param configs list of camera hub configs that make up the network.
     * @throws CameraNetworkException When the network cannot be properly setup.
     */
    public void setup(ArrayList<CameraHubConfig> configs, AccessPoint routerAccessPoint) throws CameraNetworkException;

    /**
     * Tear down the wifi network that was setup.  This will undo any changes made
     * to the network during the setup method.
     */
    public void teardown();

    /**
     * Returns and HttpURLConnection, which will be configured correctly for the camera network. It can be used
     * to establish a connection to the specified URL.
     * @param url The URL
     * @return the configured HttpURLConnection
     */
    HttpURLConnection getHttpConnection(URL url) throws IOException, CameraNetworkException;

    /**
     * Returns a Socket for the read/write operations from the specified URL.
     * @param url The URL
     */
    Socket getSocket(URL url) throws IOException, CameraNetworkException;
}
