package app.authn

/**
 * An interface representing a handler responsible for url challenges.
 */
interface UrlChallengeHandler {

    /**
     * Handle a url challenge sent by this SDK.
     *
     * @param[request] The [UrlChallenge].
     */
    fun handle(request: UrlChallenge)
}
