/*
 * Carries a context's JWT header, id, timestamp, TTL and two nested query maps; only queriesSg may
 * be null.
 */
package app.security

data class ContextDto(
    val jwtHeaderJson: String,
    val contextId: String,
    val tsgTimestamp: Long,
    val ttlSeconds: Long,
    val queriesHandset: Map<String, Map<String, String>>,
    val queriesSg: Map<String, Map<String, String>>?
)
