package app.authn

/**
 * An interface representing a url challenge.
 */
interface UrlChallenge {

    /**
     * The challenge url.
     */
    val uri: String

    /**
     * Signal the SDK that this challenge has been cancelled.
     */
    fun cancel()
}
