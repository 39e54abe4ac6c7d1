package app.security;

import java.util.List;

/**
 * Callbacks for received records, readiness, failures and sync-state changes.
 */
public interface ConnectionListener {
    void onReceived(List<ForwardSyncPayload> messages);

    void onReady();

    void onFailure(app.sdk.ErrorCode err);

    void onChanged(ForwardSyncStateUpdate syncState);
}
