/*
 * Callback contract with separate paths for a forward-sync result, an error envelope and
 * cancellation.
 */
package app.security;

public interface ResultCallback {

    void onResult(ForwardSyncResponse result);

    void onError(Envelope error);

    void onCancel();
}
