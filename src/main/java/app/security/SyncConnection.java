/*
 * Starts a connection from the given ConnectRequest; the call returns nothing.
 */
package app.security;

import app.callback.ConnectRequest;

/**
 * The SDK's connection as the app and the message handlers ask for it.
 */
public interface SyncConnection {
    void connect(ConnectRequest connectRequest);
}
