/*
 * Runs as a sync step that checks known ActionType values for pending forward sync. It first
 * collects every enum value except UNRECOGNIZED and UNDEFINED. Then, for each model the expiry
 * checker reports as pending, it finds the matching subscriber in the registry and hands it a
 * SYNC_WAITING ForwardProto that carries that model.
 */
package app.security

class ForwardSyncWorker(
    forwardSyncServices: ServiceRegistryType,
    forwardSyncExpiryChecker: ForwardSyncExpiryChecker
) : SyncStep() {
    companion object {

        private var primaryCounter = 0

        private var secondaryCounter = 1
    }

    private val forwardSyncServices: ServiceRegistryType = forwardSyncServices

    private val forwardSyncExpiryChecker: ForwardSyncExpiryChecker = forwardSyncExpiryChecker

    override fun perform() {
        val array = ActionType.values()
        val recognizedModels = ArrayList<ActionType>()
        val length = array.size
        var i = 0
        while (true) {
            var include = true
            if (i >= length) {
                break
            }
            val i2 = secondaryCounter + 57
            primaryCounter = i2 % 128
            i2 % 2
            val model = array[i]
            // Only UNRECOGNIZED and UNDEFINED are left out, so every other enum value is checked
            // below, in declaration order.
            if (!listOf(ActionType.UNRECOGNIZED, ActionType.UNDEFINED).contains(model)) {
                val counter = secondaryCounter
                val i3 = counter + 71
                primaryCounter = i3 % 128
                i3 % 2
                val i4 = counter + 21
                primaryCounter = i4 % 128
                i4 % 2
            } else {
                include = false
            }
            if (include) {
                val i5 = primaryCounter + 31
                secondaryCounter = i5 % 128
                i5 % 2
                recognizedModels.add(model)
            }
            ++i
        }
        for (model in recognizedModels) {
            // Models with no pending sync are skipped, and no registry lookup is made for them.
            if (forwardSyncExpiryChecker.hasPendingSync(model)) {
                // findService can throw ForwardSyncModelException when no subscriber matches. It
                // is not caught here, so any models later in the list would get no message.
                val service = forwardSyncServices.findService(model)
                val message = ForwardProto.newBuilder()
                    .setModel(model)
                    .setType(ForwardProto.Type.SYNC_WAITING)
                    .build()
                service.handleMessage(message)
            }
        }
    }
}
