/*
 * Carries one connection flag given at construction, exposed both as a public field and through
 * getIsConnected.
 */
package com.dalrolio.android.emobile.event.scale;

public class ScaleConnectEvent {
    public boolean connected;
    public ScaleConnectEvent(boolean connect) {
        connected = connect;
    }
    public boolean getIsConnected() {
        return connected;
    }
}
