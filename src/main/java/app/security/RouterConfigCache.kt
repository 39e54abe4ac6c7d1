/*
 * Caches the legacy access point from the shared connection config as a non-null string. The value
 * is read once at construction. getConfig returns the cached value, and refreshConfig re-reads the
 * shared config, stores the result and returns it.
 */
package app.security

internal class RouterConfigCache : AccessPointProvider {
    private var config: String

    companion object {
        private var lastIndex: Int = 0
        private var nextIndex: Int = 1
    }

    init {
        val config = ConnectionManager.getSharedConfig().getLegacyAccessPoint()
        // A null access point is stored as an empty string, so callers always get a String.
        this.config = config ?: ""
    }

    override fun getConfig(): String {
        val tick = lastIndex + 33
        nextIndex = tick % 128
        if ((tick and 1) != 1) {
            throw java.lang.ArithmeticException()
        }
        return config
    }

    /**
     * Refreshing overwrites the cache even when the new value is null and becomes empty.
     */
    override fun refreshConfig(): String {
        val config = ConnectionManager.getSharedConfig().getLegacyAccessPoint()
        var accessPoint = config
        if (accessPoint == null) {
            val tick = nextIndex + 29
            lastIndex = tick % 128
            if ((tick and 1) != 0) {
                throw NullPointerException()
            }
            accessPoint = ""
        }
        this.config = accessPoint
        val tick = lastIndex + 21
        nextIndex = tick % 128
        return accessPoint
    }
}
