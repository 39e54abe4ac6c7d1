/*
 * The single entry point takes the request and the ButtonListener that hears whether sending
 * worked.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.endpointengaged.EndpointEngagedRequest

/**
 * Sends endpoint-engaged messages to the server.
 */
internal interface EndpointEngagedSender {
    fun handle(request: EndpointEngagedRequest, handlers: ButtonListener)
}
