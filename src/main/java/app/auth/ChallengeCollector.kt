/*
 * Scans the list in order, so for the entries a=1 and a=2, findValue("a") gives "1".
 */
package app.auth

import app.sdk.NameValue

/**
 * Finds the hidden data the server passes in the name values of an auth.
 */
internal class ChallengeCollector : NameValueProcessor {
    override fun findValue(key: String, nameValues: List<NameValue>): String? =
        nameValues.firstOrNull { it.name == key }?.value
}
