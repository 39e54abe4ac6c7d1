/*
 * Runs a liveness check over a WebSocket. startDetecting tries each configured server in order
 * with the stored token, keeps the first connection that opens, and sends it the metadata,
 * artifact and task requests. Each server message is parsed as JSON and logged through
 * EventsRepository. It is then routed to the DetectListener as a failure, warning, success or task
 * callback, and artifact ids and signatures are saved in LivenessState. setJwt and
 * setLivenessServers must run before init, and setupDetectListener must run before messages
 * arrive.
 */
package com.sdk.getidlib.model.data.repository.liveness

import android.os.Build
import android.util.Log

import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.data.cache.runtime.LivenessState
import com.sdk.getidlib.model.data.repository.events.EventsRepository
import com.sdk.getidlib.model.entity.events.EventScreen
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.model.entity.liveness.LivenessResponse
import com.sdk.getidlib.presentation.features.liveness.DetectListener
import com.sdk.getidlib.presentation.features.liveness.EventsListener

import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.net.ssl.SSLParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.google.gson.Gson

import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

internal class LivenessRepositoryImpl(
    private val livenessState: LivenessState,
    private val eventsRepository: EventsRepository,
) : LivenessRepository {

    /**
     * Set by init and cleared by dispose; only onClose uses it, to show fatal error screens.
     */
    private var eventListener: EventsListener? = null

    /**
     * Must be set through setupDetectListener before messages arrive, because every use
     * dereferences it with !!.
     */
    private var detectListener: DetectListener? = null
    /**
     * Holds the client of the last server tried; startDetecting reassigns it for each server, and
     * sendFrame and giveTask use it afterwards.
     */
    private lateinit var mWebSocketClient: WebSocketClient

    private val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)

    override fun sendFrame(data: ByteArray) {
        // Needs startDetecting to have assigned a client first; until then the lateinit access
        // throws.
        mWebSocketClient.send(data)
    }

    override fun init(listener: EventsListener) {
        eventListener = listener
        // Connecting starts right away, so the token and the servers must already be stored in
        // LivenessState.
        startDetecting()
    }

    override fun dispose() {
        // Guards against dispose being called before any server was tried; the detect listener is
        // kept.
        if (::mWebSocketClient.isInitialized) {
            mWebSocketClient.close()
        }
        eventListener = null
    }

    override fun setupDetectListener(listener: DetectListener) {
        this.detectListener = listener
    }

    override fun getLivenessServers(): String =
        livenessState.servers?.firstOrNull() ?: String.empty

    override fun getLivenessVideoId(): String? = livenessState.videoLivenessId

    override fun getLivenessVideoSignature(): String? = livenessState.videoLivenessSignature

    override fun getLivenessFullFaceSignature(): String? = livenessState.fullFaceSignature

    override fun getFullFaceId(): String? = livenessState.fullFaceId

    override fun setLivenessServers(listOfLivenessServers: List<String>?) {
        livenessState.servers = listOfLivenessServers
    }

    override fun setJwt(jwt: String) {
        livenessState.jwt = jwt
    }

    private fun handleFailure(errorType: String) {
        detectListener!!.failure(errorType)
    }

    private fun handleWarning(warning: LivenessResponse.LivenessWarning) {
        detectListener!!.warning(warning)
    }

    override fun startDetecting() {

        // The token is the last path segment, and each server string is put in front of this path
        // unchanged.
        val startUrl = "/0.5/liveness/" + livenessState.jwt
        val livenessServers = livenessState.servers
        // With no servers nothing connects, and mWebSocketClient stays uninitialized.
        if (livenessServers.isNullOrEmpty()) return
        livenessServers.forEach { server ->
            val wso = server + startUrl
            val uri: URI = URI(wso)
            // Each server gets a new client, whose callbacks capture server and livenessServers to
            // tell whether a later server remains.
            mWebSocketClient = object : WebSocketClient(uri) {
                private var opened = false

                override fun onSetSSLParameters(p: SSLParameters?) {
                    // Enable hostname verification
                    if (Build.VERSION.SDK_INT >= 24 && p != null) {
                        p.endpointIdentificationAlgorithm = "HTTPS"
                    }
                }

                override fun onOpen(serverHandshake: ServerHandshake) {
                    // Marks that this server connected, so onError reports later failures even
                    // when other servers remain.
                    opened = true
                }

                override fun onMessage(message: String) {

                    // Each text message is parsed and logged as an event before it is acted on, so
                    // message types this when ignores are still recorded.
                    val response =
                        Gson().fromJson(message, LivenessResponse.LivenessDataResponse::class.java)

                    eventsRepository.sendLivenessEvents(
                        EventScreen(
                            "liveness",
                            null,
                            sdf.format(Date(System.currentTimeMillis())),
                            response
                        )
                    )

                    when (response.messageType) {
                        "failure" -> {
                            // A failure or warning without its payload field is dropped silently.
                            response.errorType?.let(::handleFailure)
                        }
                        "warning" -> {
                            response.warning?.let(::handleWarning)
                        }
                        "success" -> {
                            detectListener!!.success()
                        }

                        "task" -> {
                            detectListener!!.startTask(response.task)
                        }

                        "taskComplete" -> {
                            detectListener!!.taskComplete()
                            // Waits one second after a finished task before asking for the next
                            // one, off the main thread.
                            GlobalScope.launch(Dispatchers.IO) {
                                delay(1000)
                                giveTask()
                            }
                        }

                        "artifactInfo" -> {

                            // Artifacts of kinds other than video and fullFace are ignored; these
                            // fields supply the video and full-face getters.
                            response.artifactInfo?.let { artifactInfo ->
                                when {
                                    artifactInfo.kind == "video" -> {
                                        livenessState.videoLivenessSignature = artifactInfo.signature
                                        livenessState.videoLivenessId = artifactInfo.fileId
                                    }

                                    artifactInfo.kind == "fullFace" -> {
                                        livenessState.fullFaceSignature = artifactInfo.signature
                                        livenessState.fullFaceId = artifactInfo.fileId
                                    }
                                }
                            }

                        }
                    }
                }

                override fun onClose(code: Int, closedMessage: String, remote: Boolean) {
                    when {
                        // Matched by substring: "401" always means a bad token, while "404" is
                        // shown only when no later server remains.
                        closedMessage.contains("401") ->
                            eventListener!!.showFatalErrorScreen(GetIDError.INVALID_LIVENESS_TOKEN)
                        (closedMessage.contains("404") &&
                            livenessServers.indexOf(server) == livenessServers.size - 1) -> {
                            eventListener!!.showFatalErrorScreen(GetIDError.UNSUPPORTED_LIVENESS_VERSION)
                        }
                        else -> Unit
                    }
                }

                override fun onError(e: Exception) {
                    // Reported to the detect listener as a failure, which throws if none was set,
                    // once this server's connection was open or no later server remains to try.
                    if (opened || livenessServers.indexOf(server) == livenessServers.size - 1) {
                        handleFailure("livenessServerUnavailable")
                    }
                    Log.i("Websocket", "Error " + e.message)
                }
            }
            // Blocks until the handshake ends; a server that did not open stays in
            // mWebSocketClient while the loop moves on.
            mWebSocketClient.connectBlocking()
            if (!mWebSocketClient.connection.isOpen) return@forEach
            // Session opening order: metadata with platform and schema version, then the artifact
            // request, then the first task.
            mWebSocketClient.send("{\"messageType\": \"metadata\", \"metadata\": {\"platform\": \"android\", \"schemaVersion\": \"0.5.0\"}}")
            mWebSocketClient.send("needArtifacts")
            mWebSocketClient.send("giveMeTask")
            // Stop at the first server that accepted the connection
            return

        }

    }

    override fun giveTask() {
        mWebSocketClient.apply {
            // reconnect if disconnected
            if (!connection.isOpen) {
                // A failed reconnect drops the request without notice; a successful one repeats
                // the metadata and artifact messages first, as startDetecting does.
                if (!reconnectBlocking()) return
                send("{\"messageType\": \"metadata\", \"metadata\": {\"platform\": \"android\", \"schemaVersion\": \"0.5.0\"}}")
                send("needArtifacts")
            }
            send("giveMeTask")
        }
    }
}
