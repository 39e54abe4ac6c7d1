package app.security

internal class ForwardSyncStrategyFactory : SyncStrategyFactoryInterface {

    override fun createStrategy(
        forwardSyncModel: ForwardSyncModel,
        forwardSyncPayload: ForwardSyncPayload
    ): ForwardSyncStrategy {
        // Any model other than DIRECT or TIMESTAMP yields a no-op strategy instead of failing.
        return when (forwardSyncModel) {
            ForwardSyncModel.DIRECT -> DirectForwardSync(forwardSyncPayload = forwardSyncPayload)
            ForwardSyncModel.TIMESTAMP -> ForwardSyncTimestamp(forwardSyncPayload = forwardSyncPayload)
            else -> NoOpForwardSync()
        }
    }
}
