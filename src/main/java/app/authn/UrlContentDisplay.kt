package app.authn

/**
 * An interface representing a url content.
 *
 * @property[uri]
 * The url.
 * @property[display]
 * The function supplied to this class for display.
 */

interface UrlContentDisplay {
    /**
     * Address of the content to show.
     */
    val uri: String
    /**
     * Shows the content using the supplied UI params.
     */
    fun display(params: DisplayUrlContentParams)
}
