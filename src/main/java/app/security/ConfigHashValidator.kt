/*
 * Rejects hashes with an empty value; otherwise it returns the injected matcher's verdict.
 */
package app.security

internal class ConfigHashValidator(private val configHashChecker: Matcher) : TrustedCertificateChecker {

    override fun isValidHash(hash: ConfigHash): Boolean {
        if (hash.hashValue.isEmpty()) {
            return false
        }
        return configHashChecker.matches(hash)
    }
}
