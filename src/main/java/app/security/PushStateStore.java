/*
 * Keeps the current push credentials in a volatile field. getCurrentConfig builds a snapshot from
 * them, and updateConfig replaces them before running the dispatch task.
 */
package app.security;

import app.pushconfig.DevicePushConfig;
import app.state.StateStore;

/**
 * The SDK's state store: the push credentials the device registers with, and the task that is
 * dispatched when that push state has to be sent again.
 */
public final class PushStateStore implements StateStore {
    volatile PushCredentials credentials;
    final DispatchTask dispatcher;

    public PushStateStore(PushCredentials credentials, DispatchTask dispatcher) {
        this.credentials = credentials;
        this.dispatcher = dispatcher;
    }

    @Override
    public DevicePushConfig getCurrentConfig() {
        // Read once into a local, so token, sender id and type all come from the same credentials
        // even if updateConfig replaces them meanwhile.
        PushCredentials current = credentials;
        return new DevicePushConfig(current.getToken(), current.getSenderId(), current.getPushConfigType());
    }

    /**
     * The given configuration replaces the credentials in use, and the dispatcher is run so the
     * new push state reaches the server.
     */
    @Override
    public void updateConfig(DevicePushConfig config) {
        credentials = config;
        dispatcher.dispatch();
    }
}
