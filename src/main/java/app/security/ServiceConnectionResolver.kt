/*
 * Passes the session lookup for a service id straight to the ConnectionManager.
 */
package app.security

class ServiceConnectionResolver(
    private val routerConnection: ConnectionManager
) : ServiceConnectionLookup {
    override fun getSession(serviceId: String): AdapterConfig {
        return routerConnection.getSession(serviceId)
    }
}
