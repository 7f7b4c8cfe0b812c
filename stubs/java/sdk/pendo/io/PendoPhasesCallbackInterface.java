// Stand-in for the Pendo SDK's PendoPhasesCallbackInterface (sdk.pendo.io:pendoIO, not served): the phases of
// Pendo.setup reported to the app.
package sdk.pendo.io;

public interface PendoPhasesCallbackInterface {
    void onInitStarted();

    void onInitComplete();

    void onInitFailed();
}
