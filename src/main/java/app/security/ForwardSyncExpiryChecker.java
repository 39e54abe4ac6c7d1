/*
 * Single query that decides, for one model, whether a sync is due.
 */
package app.security;

/**
 * Tells whether a model has stored forward syncs that have expired and so call for a sync.
 */
public interface ForwardSyncExpiryChecker {

    boolean hasPendingSync(ActionType model);
}
