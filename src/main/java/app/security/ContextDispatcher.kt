/*
 * Answers a context DTO in two stages. deliver resolves the session for the service id and hands
 * the DTO's handset and SG queries to the scheduler. When the results arrive, SyncCallback builds
 * a ResultEntry from the DTO fields, both result maps and the current certificate. It then
 * connects the sync connection with a ReplyCallback, which chains the entry onto that session.
 */
package app.security

internal class ContextDispatcher(
    private val contextHandler: SyncScheduler,
    private val emCertManager: CertificateStore,
    private val connectionResolver: ServiceConnectionLookup,
    private val transaktConnection: SyncConnection
) : Notifier {

    companion object {
        private var lastIndex: Int = 0
        private var nextIndex: Int = 1
    }

    override fun deliver(dto: ContextDto, serviceId: String) {
        val connection = connectionResolver.getSession(serviceId)
        // Handset and SG queries run under the DTO's TTL. Their results arrive later in
        // SyncCallback.onSyncComplete.
        contextHandler.process(dto.queriesHandset, dto.queriesSg, dto.ttlSeconds, SyncCallback(dto, connection))
        val tick = lastIndex + 55
        nextIndex = tick % 128
        if ((tick and 1) == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Declared inner so it can reach emCertManager and transaktConnection. It keeps the DTO and
     * the session that were resolved when deliver ran.
     */
    private inner class SyncCallback(
        private val dto: ContextDto,
        private val connection: AdapterConfig
    ) : SyncScheduler.SyncCallback {

        private var lastIndex: Int = 0
        private var nextIndex: Int = 1

        override fun onSyncComplete(handsetResults: MutableMap<String, ResultEntry.ResultBuilder>, sgResults: MutableMap<String, ResultEntry.ResultBuilder>) {
            val resultEntry = ResultEntry().apply {
                jwtHeaderJson = dto.jwtHeaderJson
                contextId = dto.contextId
                val cert = emCertManager.getCertificate()
                // A missing certificate leaves subjectName null rather than stopping the build.
                val subjectName = if (cert != null) {
                    val tick = this@SyncCallback.nextIndex + 77
                    this@SyncCallback.lastIndex = tick % 128
                    cert.subjectName
                } else {
                    val tick = this@SyncCallback.lastIndex + 113
                    this@SyncCallback.nextIndex = tick % 128
                    null
                }
                this.subjectName = subjectName
                tsgTimestamp = dto.tsgTimestamp
            }
            // The timestamp is in whole seconds, taken when the results arrive; for example, 12345
            // ms becomes 12.
            resultEntry.timestampSeconds = System.currentTimeMillis() / 1000L
            resultEntry.handsetResults = handsetResults
            resultEntry.sgResults = sgResults
            // getCertificate is called again here, separately from the lookup above, and the
            // signer receives whatever it returns at this moment.
            resultEntry.signer = CertificateSigner(emCertManager.getCertificate(), CipherParams())
            transaktConnection.connect(ReplyCallback(connection, resultEntry))
        }
    }
}
