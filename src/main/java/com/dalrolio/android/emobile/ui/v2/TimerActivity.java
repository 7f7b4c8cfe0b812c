/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalrolio.android.emobile.ui.v2;

public class TimerActivity {
}
