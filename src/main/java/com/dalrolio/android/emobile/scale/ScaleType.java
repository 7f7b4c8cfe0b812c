/*
 * Supported scale models; None marks no scale or no parser.
 */
package com.dalrolio.android.emobile.scale;

public enum ScaleType {
    None,
    AirWeigh,
    Labrie,
    Loadman,
    Vulcan,
    DigiSens
}
