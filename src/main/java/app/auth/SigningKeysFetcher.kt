/*
 * Each fetch generates a fresh id and sends the token request to the service, with a listener that
 * receives this fetcher as its EndpointIdContext.
 */
package app.auth

import app.api.SigningKeysCallback
import app.sdk.Service

/**
 * Fetches the token that identifies this endpoint: a trust token requested from the service,
 * combined with the service's current certificate id.
 */
internal class SigningKeysFetcher(
    override val service: Service,
    private val idGenerator: IdGenerator,
    override val tokenSerializer: SigningKeyMapper,
    override val errorFactory: FieldPolicy,
) : EndpointIdContext {

    fun fetch(callback: SigningKeysCallback) {
        service.requestToken(idGenerator.nextId(), EndpointIdRequestListener(this, callback))
    }
}
