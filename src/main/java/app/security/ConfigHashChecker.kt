package app.security

internal class ConfigHashChecker(
    private val configHashStore: ConfigHashStore
) : Matcher {

    /**
     * A hash counts as a match when nothing is stored for its service and type, or when the
     * stored value differs.
     */
    override fun matches(hash: ConfigHash): Boolean {
        val find = configHashStore.findHash(hash.serviceId, hash.hashType)
        when {
            // Nothing stored yet for this service and hash type
            find == null -> return true
        }
        // Same value as stored means no change, so false.
        return find.hashValue != hash.hashValue
    }
}
