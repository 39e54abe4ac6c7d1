/*
 * Assembles the registry for call-to-action and user-notification messages. It builds one trust
 * token service from the gateway connection and two payload converters that share the same
 * SmartMessageService. It bundles these with the listeners and main runner into
 * ServiceDependencies, then lets ServiceHandlers create handlers for just those action types.
 */
package app.security

class SmartMessageFactory {
    companion object {
        @JvmStatic
        fun create(gatewayConnection: AdapterConfig,
                            listeners: ClientHub,
                            forwardSyncStore: ForwardSyncStore,
                            smartMessageService: SmartMessageService,
                            mainRunner: TaskRunner
        ): ServiceRegistryType {
            // Only the types listed here get handlers in the returned registry.
            val supportedTypes = arrayListOf(
                ActionType.CALL_TO_ACTION,
                ActionType.USER_NOTIFICATION
            )

            val service = TrustTokenServiceImpl(gatewayConnection)
            val callToActionConverter = ProtoCallToActionConverter(smartMessageService)
            val userNotificationConverter = SmartMessageMapper(smartMessageService)
            val serviceDependencies =
                ServiceDependencies(
                    service,
                    listeners,
                    callToActionConverter,
                    userNotificationConverter,
                    mainRunner
                )

            val serviceHandlers = ServiceHandlers(gatewayConnection, forwardSyncStore, serviceDependencies)

            return ServiceRegistryType(serviceHandlers.createHandlers(supportedTypes))
        }
    }
}
