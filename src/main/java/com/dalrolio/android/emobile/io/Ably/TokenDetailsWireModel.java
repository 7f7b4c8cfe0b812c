package com.dalrolio.android.emobile.io.Ably;

/**
 * Gson target of getFacilityFeedToken, which nothing calls; no field of it is read.
 */
public class TokenDetailsWireModel {
}
