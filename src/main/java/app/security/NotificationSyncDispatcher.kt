/*
 * Forwards one service's connection events to a SyncListener. Each callback first converts stored
 * payloads with the converter and the service id, then posts a single listener call to the runner.
 * The listener therefore receives finished notifications and never raw payloads, and a converter
 * failure is thrown to the caller instead of being posted.
 */
package app.security

import app.notification.SyncListener
import app.sdk.ErrorCode
import app.sdk.Service

/**
 * The listener is responsible for transferring notifications to the application.
 */
internal class NotificationSyncDispatcher(
    private val syncListener: SyncListener,
    private val service: Service,
    private val userNotificationPayloadConverter: PayloadConverter,
    private val runner: TaskRunner
) : ConnectionListener {

    /**
     * Nothing to convert; only the completion is posted.
     */
    override fun onReady() {
        runner.execute {
            syncListener.onSyncComplete(service)
        }
    }

    override fun onReceived(storedPayloads: List<ForwardSyncPayload>) {
        // Conversion runs on the caller's thread; only the listener call is handed to the runner.
        val payloads = userNotificationPayloadConverter.convert(storedPayloads, service.id)

        runner.execute {
            syncListener.onNotificationsSynced(service, payloads)
        }
    }

    override fun onChanged(state: ForwardSyncStateUpdate) {
        // Added entries go through the same converter as in onReceived, using this service's id.
        val added = userNotificationPayloadConverter.convert(state.added, service.id)
        // Removed entries arrive as ids and are passed on as UUID strings, not as converted
        // payloads.
        val removed = PayloadIds.toUuidStrings(state.removed)

        runner.execute {
            syncListener.onNotificationsUpdated(service, added, removed)
        }
    }

    override fun onFailure(error: ErrorCode) {
        // Every callback goes through the runner, so the listener always gets the service along
        // with the event on the runner's thread.
        runner.execute {
            syncListener.onSyncError(service, error)
        }
    }
}
