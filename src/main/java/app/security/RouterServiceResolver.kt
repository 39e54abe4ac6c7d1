/*
 * Turns a service id into a Service by looking up that id's session on the router connection and
 * wrapping it in a new TrustTokenServiceImpl. Nothing is cached, so each call builds a fresh
 * wrapper.
 */
package app.security

import app.sdk.Service

internal class RouterServiceResolver(private val routerConnection: ConnectionManager) : ServiceResolver {

    companion object {
        private var lastIndex: Int = 0
        private var nextIndex: Int = 1
    }

    override fun resolve(serviceId: String): Service {
        val connector = routerConnection.getSession(serviceId)
        val trustService = TrustTokenServiceImpl(connector)
        val tick = nextIndex + 77
        lastIndex = tick % 128
        if ((tick and 1) != 0) {
            throw NullPointerException()
        }
        return trustService
    }
}
