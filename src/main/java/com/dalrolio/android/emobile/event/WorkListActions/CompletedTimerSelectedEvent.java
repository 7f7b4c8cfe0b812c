/*
 * Holds no data, so only its class carries any meaning.
 */
package com.dalrolio.android.emobile.event.WorkListActions;

public class CompletedTimerSelectedEvent {
}
