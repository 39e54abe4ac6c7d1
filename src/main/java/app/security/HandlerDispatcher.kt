/*
 * Routes a request: the ConfigFactory derives a type from the request data, and the first handler
 * that accepts it gets a PushRequest.
 */
package app.security

import app.request.RequestCallback
import app.request.RequestDispatcher
import app.request.RequestParameters

class HandlerDispatcher(
    private val typeResolver: ConfigFactory,
    private val handlers: List<MessageHandler>
) : RequestDispatcher {

    override fun dispatch(parameters: RequestParameters, callback: RequestCallback) {
        val requestType = typeResolver.create(parameters.data)
        // first throws NoSuchElementException when no handler accepts; if several accept, list
        // order decides.
        val selected = handlers.first { it.accepts(requestType) }
        selected.onResult(PushRequest(parameters, callback))
    }
}
