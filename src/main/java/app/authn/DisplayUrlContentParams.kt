package app.authn

/**
 * Parameters for a request to show a url.
 *
 * @property[uiParams]
 * The params for configuring the UI of the SDK.
 */

class DisplayUrlContentParams(val uiParams: Operation? = null) {
    /**
     * Two param sets are equal only when their UI params match, including both being null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayUrlContentParams) return false

        if (uiParams != other.uiParams) return false

        return true
    }

    override fun hashCode(): Int {
        // With no UI params the hash is 0.
        return uiParams?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DisplayUrlContentParams(uiParams=$uiParams)"
    }


}
