// Stand-in for the Pendo SDK's Pendo class (sdk.pendo.io:pendoIO, not served): product analytics. Calls are
// accepted and nothing is shown or sent; setup reports its phases to the callback as a finished start.
package sdk.pendo.io;

import android.app.Application;

import java.util.Map;

public final class Pendo {
    private Pendo() {
    }

    public static void setup(Application application, String appKey, Map<String, Object> options,
            PendoPhasesCallbackInterface callback) {
        if (callback != null) {
            callback.onInitStarted();
            callback.onInitComplete();
        }
    }

    public static void startSession(String visitorId, String accountId, Map<String, Object> visitorData,
            Map<String, Object> accountData) {
    }

    public static void endSession() {
    }
}
