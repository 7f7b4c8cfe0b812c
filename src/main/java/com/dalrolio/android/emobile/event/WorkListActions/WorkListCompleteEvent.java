/*
 * Holds no fields or behavior, so only its type carries any meaning.
 */
package com.dalrolio.android.emobile.event.WorkListActions;

public class WorkListCompleteEvent {
}
