package app.security

/**
 * Holds at most one handshake response in memory; a later set replaces the earlier one.
 */
class HandshakeResponseStore : HandshakeStore {

    private var params: HandshakeRsDto? = null

    override fun setParams(handshakeRsDto: HandshakeRsDto) {
        this.params = handshakeRsDto
    }

    override fun getParams(): HandshakeRsDto? {
        return params
    }

    /**
     * Initialized means a response has been stored at least once. No reset is shown, so it never
     * returns to false.
     */
    override fun isInitialized(): Boolean {
        return params != null
    }
}
