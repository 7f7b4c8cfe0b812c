/*
 * Callback pair for reporting failure or success with any result values.
 */
package com.dalrolio.android.emobile.util;

public interface DelagateUtil {

    void onError(Object... errorData);

    void onSuccess(Object... successData);
}
