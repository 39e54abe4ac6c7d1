/*
 * Holds one ConfigEntry in memory. setParams replaces the held entry, and because its parameter is
 * non-null, isInitialized is true after any call to it.
 */
package app.security

class HandshakeResponseStore : Parameterized {

    private var params: ConfigEntry? = null

    override fun setParams(handshakeRsDto: ConfigEntry) {
        this.params = handshakeRsDto
    }

    override fun getParams(): ConfigEntry? {
        return params
    }

    override fun isInitialized(): Boolean {
        return params != null
    }
}
