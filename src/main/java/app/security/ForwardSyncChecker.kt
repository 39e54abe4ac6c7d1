/*
 * Reports whether any stored forward sync for a model and this checker's service has passed its
 * expiry time.
 */
package app.security

internal class ForwardSyncChecker(
    private val forwardSyncStore: ForwardSyncStore,
    private val forwardSyncExpiryTimeProvider: SyncStrategyFactoryInterface,
    private val timeProvider: Clock,
    private val serviceId: String,
) :
    ForwardSyncExpiryChecker {

    override fun hasPendingSync(model: ActionType): Boolean {
        return forwardSyncStore.getEntries(model, serviceId).any { forwardSync ->
            isExpired(forwardSyncExpiryTimeProvider.createStrategy(model, forwardSync))
        }
    }

    private fun isExpired(expiryTime: LengthProvider): Boolean {
        // Counts as expired once the clock's current time value reaches the strategy's length,
        // with equal values included.
        return (timeProvider.now().time >= expiryTime.length())
    }

}
