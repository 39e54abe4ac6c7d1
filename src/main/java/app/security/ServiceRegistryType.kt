/*
 * Finds the Subscriber for an ActionType by asking each service, in list order, whether it matches
 * the model.
 */
package app.security

class ServiceRegistryType(val services: List<Subscriber>) {
    /**
     * The first service that matches is the candidate. If none matches, a
     * ForwardSyncModelException is thrown carrying the model's string form.
     */
    fun findService(model: ActionType): Subscriber {
        val i = secondaryCounter + 79
        primaryCounter = i % 128
        if (i % 2 == 0) {
            for (service in services) {
                if (service.matchesModel(model)) {
                    val i2 = secondaryCounter + 7
                    primaryCounter = i2 % 128
                    if (i2 % 2 == 0) {
                        return service
                    }
                    throw NullPointerException()
                }
            }

            throw ForwardSyncModelException(model.toString())
        }
        services.iterator()
        throw NullPointerException()
    }
    companion object {
        private var primaryCounter = 0
        private var secondaryCounter = 1
    }
}
