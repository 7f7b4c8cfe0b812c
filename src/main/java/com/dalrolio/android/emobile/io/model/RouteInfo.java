package com.dalrolio.android.emobile.io.model;

/**
 * Body of WebcoreService.getRouteInfo; nothing reads its fields.
 */
public class RouteInfo {
}
