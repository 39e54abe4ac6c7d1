package app.security

/**
 * Adapts an AdapterConfig to the GatewayConnectionHandler interface.
 */
class GatewayAdapter(
    private val gatewayConnection: AdapterConfig
) : GatewayConnectionHandler {
}
