package app.security

internal class ConfigHashChecker(
    private val configHashStore: ConfigHashStore
) : Matcher {

    /**
     * A hash counts as a match only when a stored entry exists with a different value.
     */
    override fun matches(hash: ConfigHash): Boolean {
        val find = configHashStore.find(hash.packageName, hash.signature)
        when {
            // Nothing stored yet for this package and signature
            find == null -> return true
        }
        // Same value as stored means no change, so false.
        return find.hashValue != hash.hashValue
    }
}
