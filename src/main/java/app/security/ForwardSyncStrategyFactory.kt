package app.security

internal class ForwardSyncStrategyFactory : SyncStrategyFactoryInterface {

    override fun createStrategy(
        forwardSyncModel: ActionType,
        forwardSyncPayload: ForwardSyncPayload
    ): LengthProvider {
        // Any model other than CALL_TO_ACTION or USER_NOTIFICATION yields a no-op strategy instead of failing.
        return when (forwardSyncModel) {
            ActionType.CALL_TO_ACTION -> ForwardSyncExpiry(forwardSyncPayload = forwardSyncPayload)
            ActionType.USER_NOTIFICATION -> ForwardSyncTimestamp(forwardSyncPayload = forwardSyncPayload)
            else -> NoOpForwardSync()
        }
    }
}
