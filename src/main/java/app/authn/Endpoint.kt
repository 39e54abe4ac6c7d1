package app.authn

/**
 * The endpoint an interaction is joined through.
 *
 * @property[id] The join code of the endpoint.
 */
data class Endpoint(val id: String)
