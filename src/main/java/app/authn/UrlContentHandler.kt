package app.authn

/**
 * An interface representing a handler responsible for processing requests to
 * show a url.
 */
interface UrlContentHandler {

    /**
     * Handle a request to show a url sent by this SDK.
     *
     * @param[request] The [UrlContentDisplay].
     */
    fun displayUrlContent(request: UrlContentDisplay)
}
