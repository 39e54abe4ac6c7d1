/*
 * Plain two-value enum; SYNCED is declared first, so its ordinal is 0 and SYNCING's is 1.
 */
package app.security;

/**
 * Forward-sync state of one service: SYNCING while changes are being received, SYNCED once an
 * empty change set has ended the sync.
 */
public enum SyncState {
    SYNCED,
    SYNCING
}
