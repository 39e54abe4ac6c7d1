package app.authn

/**
 * A push message received by the app, passed on with its data unchanged.
 *
 * @property[data] The data of the push message.
 */
data class PushMessage(val data: Map<String, String>)
