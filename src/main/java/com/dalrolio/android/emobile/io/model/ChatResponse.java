package com.dalrolio.android.emobile.io.model;

/**
 * Body of the chat posts (message sent, received, acknowledged), with where the truck was.
 */
public class ChatResponse {

    public String MessageId;
    public String Content;
    public double Lat;
    public double Lon;
    public String When;
}
