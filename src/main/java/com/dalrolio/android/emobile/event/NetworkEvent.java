/*
 * Carries a title and a message. The show flag starts true and is cleared only by assigning the
 * field directly.
 */
package com.dalrolio.android.emobile.event;

public class NetworkEvent {

    public String title, message;
    public boolean show;

    public NetworkEvent( final String title, final String message ) {
        this.title = title;
        this.message = message;
        this.show = true;
    }



}
