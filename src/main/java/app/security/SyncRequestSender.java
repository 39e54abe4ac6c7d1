/*
 * Outgoing side of forward sync: one method per request kind, each sending a built message.
 */
package app.security;

/**
 * Sends forward-sync requests and state checks to the server.
 */
public interface SyncRequestSender {

    void sendSyncRequest(SyncRequest message);

    void sendStateCheck(StateCheckRequest message);
}
