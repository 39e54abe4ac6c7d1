package app.security

class ServiceConnectionResolver(
    private val routerConnection: ConnectionManager
) : KeyStore2 {
    /**
     * Each lookup goes straight to the gateway connection; nothing is cached here.
     */
    override fun getServiceConnection(serviceId: String): AdapterConfig {
        return routerConnection.getGatewayConnection(serviceId)
    }
}
