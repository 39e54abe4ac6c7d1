/*
 * A tracked request ends through one of two calls: onResponse with status, text, parameters and
 * bytes, or abort.
 */
package app.security;

/**
 * Receives the response to a request that an eSocket connection tracks under a handle.
 */
public interface CallbackHandler {
    void onResponse(int status, String statusText, String[] statusParameters, String[] returnParameters, byte[] parameters);

    void abort();
}
