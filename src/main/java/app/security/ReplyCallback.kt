/*
 * Reacts to the outcome of a connect attempt. On success it chains a ResumeSignal onto the
 * session's sync chain and runs it; the signal carries the result entry and a fresh LookupKey. On
 * error it logs the code at error level, and the entry is not passed on.
 */
package app.security

import android.util.Log
import app.sdk.ErrorCode
import app.callback.ConnectRequest

internal class ReplyCallback(
    private val connection: AdapterConfig,
    private val answer: ResultEntry
) : ConnectRequest {

    companion object {
        private var lastIndex: Int = 0
        private var nextIndex: Int = 1
    }

    override fun onSuccess() {
        val syncChain = connection.buildSyncChain()
        val enqueued = syncChain.then(ResumeSignal(connection, answer, LookupKey()))
        enqueued.run()
        val tick = nextIndex + 53
        lastIndex = tick % 128
        if ((tick and 1) != 0) {
            throw NullPointerException()
        }
    }

    override fun onError(errorCode: ErrorCode) {
        val tick = lastIndex + 5
        nextIndex = tick % 128

        SdkLog.log(Log.ERROR, errorCode.toString())

        val tick2 = nextIndex + 27
        lastIndex = tick2 % 128
    }
}
