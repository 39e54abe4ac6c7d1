/*
 * Maps a model and its stored payload to the LengthProvider that reads that payload's expiry.
 */
package app.security;

/**
 * Picks how the expiry of a stored forward-sync payload is read, by its model.
 */
public interface SyncStrategyFactoryInterface {

    LengthProvider createStrategy(ActionType forwardSyncModel, ForwardSyncPayload forwardSyncPayload);
}
