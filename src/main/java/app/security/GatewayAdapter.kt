package app.security

/**
 * Adapts a ServiceConnector2 to the GatewayConnectionHandler interface.
 */
class GatewayAdapter(
    private val gatewayConnection: ServiceConnector2
) : GatewayConnectionHandler {
}
