/*
 * Callback pair for an async step: then receives any results, error the failure.
 */
package com.dalrolio.android.emobile.util;

public interface AsyncWaterfall {
    void then(Object... successData);

    void error(Exception error);
}
