/*
 * Acts as one CallToActionListener that forwards each of its four callbacks, with unchanged
 * arguments, to every listener held in items. An empty items collection is not an error: the
 * callback logs a warning and then the loop has nothing to visit.
 */
package app.security

import app.calltoaction.CallToActionListener
import app.sdk.ErrorCode
import app.sdk.Service

/**
 * Listener that can be used to receive updates on the [CallToAction] that has been
 * created by the [Service]
 *
 */
internal class CallToActionSyncListener : ItemHolder<CallToActionListener>(),
    CallToActionListener {

    override fun notifyError(service: Service, error: ErrorCode) {
        if (items.isEmpty()) {
            SdkLog.w("CallToActionSyncListener not set")
        }

        // There is no try/catch around the call, so a listener that throws stops delivery to the
        // listeners after it.
        for (listener in items) {
            listener.notifyError(service, error)
        }
    }

    override fun notifyCallsToAction(service: Service, callsToAction: List<CallToAction>) {
        if (items.isEmpty()) {
            SdkLog.w("CallToActionSyncListener not set")
        }

        for (listener in items) {
            listener.notifyCallsToAction(service, callsToAction)
        }
    }

    override fun notifyReady(service: Service) {
        if (items.isEmpty()) {
            SdkLog.w("CallToActionSyncListener not set")
        }

        for (listener in items) {
            listener.notifyReady(service)
        }
    }

    /**
     * Added entries and removed ids go out in one call, so each listener receives both halves of a
     * change together.
     */
    override fun notifyCallsToActionChanged(
        service: Service,
        addedCallsToAction: List<CallToAction>,
        removedIds: List<String>
    ) {
        if (items.isEmpty()) {
            SdkLog.w("CallToActionSyncListener not set")
        }

        for (listener in items) {
            listener.notifyCallsToActionChanged(service, addedCallsToAction, removedIds)
        }
    }

}
