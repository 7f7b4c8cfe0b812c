package com.dalrolio.android.emobile;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

/**
 * Host part: a device resolves host names on the network that a socket or connection is bound to;
 * Robolectric's Network has no resolver (its libcore call is missing on the JVM). Here the
 * machine's own resolver answers, so connections bound to a Wi-Fi network reach this machine.
 */
@Implements(Network.class)
public class ShadowNetworkResolver extends ShadowNetwork {

    @Implementation
    protected InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }

    @Implementation
    protected InetAddress getByName(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }
}
