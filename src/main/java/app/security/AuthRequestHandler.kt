/*
 * Routes authentication traffic from an auth client to the connection layer and to app listeners.
 * An auth event either runs a reconnect task or opens a connection whose callback calls
 * onAuthEvent again once connected. Auth requests and auth errors both build an AuthAnswerRequest
 * through createConnectionTask: a request runs it at the end of the session's sync chain, and an
 * error fails it with the error code. handleResult splits messages into two kinds. A dual-choice
 * message is answered by executing its first "positive" action and then sending the answer on the
 * storage runner; any other message goes to a standard or deferrable listener on the sender
 * runner.
 */
package app.security

import android.util.Log
import app.sdk.Action
import app.sdk.AuthMode
import app.sdk.ErrorCode
import app.sdk.Events
import app.sdk.Message
import app.sdk.Service
import app.callback.AuthCallback
import app.callback.ConnectRequest

/**
 * Each collaborator is held for the handler's lifetime. storage and sender are the two runners
 * that handleResult posts work to, and sender is also passed into every AuthAnswerRequest.
 */
internal class AuthRequestHandler(
    private val connectionManager: ConnectionManager,
    private val storage: BackgroundRunner,
    private val sender: TaskRunner,
    private val emCertManager: CertificateStore,
    private val sessionManager: KeyStoreProvider,
    private val codec: CipherCodec,
    private val timeoutPolicy: LibraryAccessor,
    private val serviceHandler: AuthListenerSet
) : AuthClient.Listener {
    companion object {
        private var lastIndex: Int = 0
        private var nextIndex: Int = 1
    }

    /**
     * The reconnect path runs its task synchronously on the calling thread. Otherwise connect is
     * asked to move to CONNECTING, and ConnectCallback.onSuccess later calls this method with the
     * same event, so shouldReconnect is checked again on that call.
     */
    override fun onAuthEvent(event: AuthEvent) {
        if (connectionManager.shouldReconnect()) {
            ReconnectTask(connectionManager, event).run()
            val tick = lastIndex + 69
            nextIndex = tick % 128
        } else {
            connectionManager.connect(
                Events.ConnectionState.CONNECTING,
                Events.Event2.CONNECT_CALLED,
                ConnectCallback(event, this)
            )
            val tick = lastIndex + 53
            nextIndex = tick % 128
        }
    }

    /**
     * The session comes from the request's own cache by its sessionKey. The answer task is chained
     * after whatever that session's sync chain already holds, and the chain is run right away.
     */
    override fun onAuthRequest(request: Auth, sr: LookupKey, callback: AuthCallback) {
        val tick = lastIndex + 103
        nextIndex = tick % 128
        val result = tick and 1
        val connection = request.cache.getSession(request.sessionKey)
        // createConnectionTask looks up the same session a second time, from the same cache and
        // key.
        val task = createConnectionTask(request, sr, callback)
        val syncChainObj = connection.buildSyncChain()
        val enqueuedSyncChain = syncChainObj.then(task)
        enqueuedSyncChain.run()

        if (result != 0) {
            val tick2 = lastIndex + 101
            nextIndex = tick2 % 128
        } else {
            throw NullPointerException()
        }
    }

    /**
     * The message is split by isDualChoice. Choice messages are answered directly, and all others
     * are passed to a listener chosen by the category resolver.
     */
    override fun handleResult(pushId: String, message: Auth) {
        val isChoice = message.isDualChoice()
        if (isChoice) {
            val choiceTick = lastIndex + 113
            nextIndex = choiceTick % 128
            val buttons = message.getActions()

            // Only the first action whose target is "positive" is executed, and the loop stops
            // there. If no action matches, nothing is executed, but the answer below is still
            // sent.
            for (item in buttons) {
                val i8 = lastIndex + 11
                nextIndex = i8 % 128
                val action: Action = item

                if ((i8 % 2) == 0) {
                    action.getTarget() == "positive"
                    throw ArithmeticException()
                }
                if (action.getTarget() != "positive") {
                    val skipTick = lastIndex + 1
                    nextIndex = skipTick % 128
                    continue
                }
                action.execute()
                break
            }

            // The answer is posted to the storage runner after the loop, so it is queued only
            // after the chosen action has run on this thread. A failure is only logged as a
            // warning with its error code and is not retried.
            storage.post(object : Runnable {
                private var lastIndex: Int = 0
                private var nextIndex: Int = 1

                override fun run() {
                    connectionManager.sendAuthAnswer(message, object : AuthCallback {
                        private var lastIndex: Int = 0
                        private var nextIndex: Int = 1

                        override fun onSuccess(service: Service, response: Message) {
                            val tick = lastIndex + 125
                            nextIndex = tick % 128
                            if ((tick and 1) == 0) {
                                throw NullPointerException()
                            }
                        }

                        override fun onError(service: Service, errorCode: ErrorCode, response: Message) {
                            SdkLog.log(Log.WARN, "${
                                SdkLog.format(
                                    arrayOf(
                                        "Could not send suppressed auth answer",
                                        "onError"
                                    )
                                )
                            } - ${errorCode.toString()}")
                            val tick = nextIndex + 77
                            lastIndex = tick % 128
                            if ((tick and 1) != 0) {
                                throw NullPointerException()
                            }
                        }
                    })

                    val targetIndex = nextIndex + 101
                    lastIndex = targetIndex % 128
                    if ((targetIndex and 1) != 0) {
                        throw NullPointerException()
                    }
                }
            })
            // Returning here keeps dual-choice messages away from the listener dispatch below.
            return
        }
        // Non-choice messages are dispatched on the sender runner. Each run wraps the pushId's
        // session in a fresh TrustTokenServiceImpl before notifying a listener.
        sender.execute(object : Runnable {
            private var lastIndex: Int = 0
            private var nextIndex: Int = 1

            override fun run() {
                val service = TrustTokenServiceImpl(connectionManager.getSession(pushId))
                val mode = serviceHandler.categoryResolver.resolveMode(message)
                // The resolver gives STANDARD or DEFERRABLE; other modes reach no listener.
                when (mode) {
                    AuthMode.STANDARD -> {
                        serviceHandler.authListener.notifyAuth(service, message)
                        val tick = nextIndex + 37
                        lastIndex = tick % 128
                        if ((tick and 1) != 0) {
                            throw NullPointerException()
                        }
                    }
                    AuthMode.DEFERRABLE -> {
                        serviceHandler.deferrableAuthListener.notifyAuth(service, message)
                        val tick = lastIndex + 23
                        nextIndex = tick % 128
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Source messages bypass the listeners. A ProviderAdapter for the pushId's session is chained
     * onto that session's sync chain and run.
     */
    override fun onSourceResult(pushId: String, message: Source) {
        val connection = connectionManager.getSession(pushId)
        val providerAdapter = ProviderAdapter(connection, message)
        val syncChainObj = connection.buildSyncChain()
        val enqueuedSyncChain = syncChainObj.then(providerAdapter)
        enqueuedSyncChain.run()

        val tick = nextIndex + 121
        lastIndex = tick % 128
        if ((tick and 1) != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Builds the same kind of answer request as onAuthRequest, but fails it at once with errorCode
     * instead of chaining and running it.
     */
    override fun onError(request: Auth, sr: LookupKey, callback: AuthCallback, errorCode: ErrorCode) {
        val tick = lastIndex + 11
        nextIndex = tick % 128
        val task = createConnectionTask(request, sr, callback)
        task.fail(errorCode)
        val tick2 = nextIndex + 89
        lastIndex = tick2 % 128
        if ((tick2 and 1) != 0) {
            throw ArithmeticException()
        }
    }

    /**
     * Each call builds a new CryptoProvider from the session endpoint's legacyAccessPoint, the
     * shared key store and the codec. The request bundles that provider with the caller's callback
     * and lookup key, plus the handler's certificate store, sender runner and timeoutPolicy.
     */
    private fun createConnectionTask(
        request: Auth,
        sr: LookupKey,
        callback: AuthCallback
    ): AuthAnswerRequest {
        val connection = request.cache.getSession(request.sessionKey)
        val certManager = CryptoProvider(
            connection.endpoint.legacyAccessPoint,
            sessionManager,
            codec
        )
        val req = AuthAnswerRequest(
            connection,
            callback,
            request,
            sr,
            emCertManager,
            certManager,
            sender,
            timeoutPolicy
        )
        val tick = lastIndex + 119
        nextIndex = tick % 128
        if ((tick and 1) == 0) {
            throw NullPointerException()
        }
        return req
    }

    /**
     * Reports a connect attempt back to the handler. On success it replays the stored event
     * through onAuthEvent; on error it only logs a warning, and the event is not handled.
     */
    class ConnectCallback(
        private val request: AuthEvent,
        private val handler: AuthRequestHandler
    ) : ConnectRequest {

        companion object {
            private var ts_val: Int = 0
            private var ts_off: Int = 1
        }

        override fun onError(errorCode: ErrorCode) {
            SdkLog.log(Log.WARN, "${SdkLog.format(arrayOf("Could not connect to EMR", "onError"))} - ${errorCode.toString()}")
            val v2 = ts_val + 57
            ts_off = v2 % 128
            if ((v2 % 2) == 0) {
                throw NullPointerException()
            }
        }

        override fun onSuccess() {
            val ops1 = ts_off + 85
            ts_val = ops1 % 128
            handler.onAuthEvent(request)
            val ops2 = ts_off + 43
            ts_val = ops2 % 128
        }
    }
}
