/*
 * Takes a notifier, service resolver and sync cache and adds no behavior beyond being a
 * SyncComponent.
 */
package app.security

internal class ForwardSyncHandler2(
    @Suppress("unused")
    private val notifier: Notifier,
    @Suppress("unused")
    private val serviceResolver: ServiceResolver,
    @Suppress("unused")
    private val cache: SyncCache
) : SyncComponent {


}
