/*
 * SigningKeysFetcher implements this and passes itself to the listener that builds the token.
 */
package app.auth

import app.sdk.Service

/**
 * What an endpoint id token is built with.
 */
interface EndpointIdContext {
    val errorFactory: FieldPolicy

    /**
     * The service whose current certificate the token names.
     */
    val service: Service

    val tokenSerializer: SigningKeyMapper
}
