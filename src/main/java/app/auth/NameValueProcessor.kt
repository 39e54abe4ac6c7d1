package app.auth

import app.sdk.NameValue

/**
 * Looks values up among the name values of an auth.
 */
interface NameValueProcessor {
    /**
     * The value of the first entry with the given name; null when there is none.
     */
    fun findValue(key: String, nameValues: List<NameValue>): String?
}
