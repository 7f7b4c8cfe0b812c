package com.dalrolio.android.emobile.io.model;

/**
 * Kind of a WorkHeader, kept in WorkHeader.workType under its constant name. RR is a route stop,
 * WO a work order (WO_SINGLE one with a single detail), PRETRIP and POSTTRIP the vehicle
 * inspections, ALERT a dispatch message (ACK one to acknowledge) and REMOVE a stop taken off the
 * route.
 */
public enum WorkTypes {
    PRETRIP, POSTTRIP, RR, WO, WO_SINGLE, TIMER, ALERT, NONE, REMOVE, ACK
}
