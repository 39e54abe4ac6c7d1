/*
 * Turns connection events into CallToActionListener notifications for one Service. Each callback
 * does any conversion on the calling thread, then hands a Runnable to the TaskRunner, which makes
 * the listener call on whatever thread the runner uses. Received and added payloads are converted
 * to calls to action using the service id. Removed payloads are reduced to UUID strings, and
 * failures pass their ErrorCode through unchanged.
 */
package app.security

import app.calltoaction.CallToActionListener
import app.sdk.ErrorCode
import app.sdk.Service

internal class SyncDispatcher(
    syncListener: CallToActionListener,
    service: Service,
    callToActionPayloadConverter: CallToActionConverter,
    runner: TaskRunner
) : ConnectionListener {
    private val service: Service = service

    private val syncListener: CallToActionListener = syncListener

    private val callToActionPayloadConverter: CallToActionConverter = callToActionPayloadConverter

    private val runner: TaskRunner = runner

    /**
     * Each callback updates its own counter pair. Being in the companion, the pairs are shared by
     * all instances.
     */
    companion object {
        private var primaryCounter = 0
        private var secondaryCounter = 1

        private var readyPrimaryCounter = 0
        private var readySecondaryCounter = 1

        private var receivedPrimaryCounter = 0
        private var receivedSecondaryCounter = 1

        private var changedPrimaryCounter = 0
        private var changedSecondaryCounter = 1

        private var failurePrimaryCounter = 0
        private var failureSecondaryCounter = 1
    }

    /**
     * onReady carries no data, so nothing is prepared before the Runnable is queued.
     */
    override fun onReady() {
        runner.execute(object : Runnable {
            override fun run() {
                val i = readyPrimaryCounter + 65
                readySecondaryCounter = i % 128
                if (i % 2 != 0) {
                    syncListener.notifyReady(service)
                } else {
                    syncListener.notifyReady(service)
                    throw ArithmeticException("/ by zero")
                }
            }
        })
        val i = primaryCounter + 1
        secondaryCounter = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun onReceived(storedPayloads: List<ForwardSyncPayload>) {
        // Conversion happens before execute, so the Runnable captures the finished list rather
        // than storedPayloads.
        val list = callToActionPayloadConverter.convert(storedPayloads, service.id)
        runner.execute(object : Runnable {
            override fun run() {
                val i2 = receivedPrimaryCounter + 93
                receivedSecondaryCounter = i2 % 128
                if (i2 % 2 != 0) {
                    syncListener.notifyCallsToAction(service, list)
                } else {
                    syncListener.notifyCallsToAction(service, list)
                    throw ArithmeticException("/ by zero")
                }
            }
        })
        val i = primaryCounter + 95
        secondaryCounter = i % 128
        i % 2
    }

    override fun onChanged(syncState: ForwardSyncStateUpdate) {
        // Added and removed payloads are treated differently. Added payloads become full calls to
        // action, while removed ones are passed on only as UUID strings from
        // PayloadIds.toUuidStrings.
        val list = callToActionPayloadConverter.convert(syncState.added, service.id)
        val publicStringUuids = PayloadIds.toUuidStrings(syncState.removed)
        // Both lists are built before queueing, so the listener gets them in one
        // notifyCallsToActionChanged call.
        runner.execute(object : Runnable {
            override fun run() {
                val i1 = changedSecondaryCounter + 113
                changedPrimaryCounter = i1 % 128
                if (i1 % 2 == 0) {
                    syncListener.notifyCallsToActionChanged(service, list, publicStringUuids)
                    val i2 = changedSecondaryCounter + 85
                    changedPrimaryCounter = i2 % 128
                    if (i2 % 2 == 0) {
                        return
                    }
                    throw NullPointerException()
                }
                syncListener.notifyCallsToActionChanged(service, list, publicStringUuids)
                throw NullPointerException()
            }
        })
        val i = primaryCounter + 55
        secondaryCounter = i % 128
        if (i % 2 != 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * The ErrorCode is captured by the Runnable and passed to notifyError without change. No
     * conversion step runs first.
     */
    override fun onFailure(error: ErrorCode) {
        runner.execute(object : Runnable {
            override fun run() {
                val i2 = failurePrimaryCounter + 63
                failureSecondaryCounter = i2 % 128
                i2 % 2
                syncListener.notifyError(service, error)
                val i4 = failurePrimaryCounter + 27
                failureSecondaryCounter = i4 % 128
                i4 % 2
            }
        })
        val i = primaryCounter + 69
        secondaryCounter = i % 128
        i % 2
    }
}
