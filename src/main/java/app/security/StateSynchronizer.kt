/*
 * Implementations take each forward-sync Envelope through onForwardSync and expose isSyncing as a
 * read-only flag.
 */
package app.security

/**
 * Applies forward-sync change sets to the stored payloads and tells whether a sync is under way.
 */
interface StateSynchronizer {
    fun onForwardSync(message: Envelope)

    val isSyncing: Boolean
}
