package app.security;

import app.state.StateStore;

/**
 * The SDK's state store: the push credentials the device registers with, and the task that is
 * dispatched when that push state has to be sent again.
 */
public final class PushStateStore implements StateStore {
    final PushCredentials credentials;
    final DispatchTask dispatcher;

    public PushStateStore(PushCredentials credentials, DispatchTask dispatcher) {
        this.credentials = credentials;
        this.dispatcher = dispatcher;
    }
}
