/*
 * Declares the liveness session lifecycle, sending camera frames and task requests, the detection
 * listener, and accessors for servers, token and the video and full-face artifact ids and
 * signatures.
 */
package com.sdk.getidlib.model.data.repository.liveness

import com.sdk.getidlib.presentation.features.liveness.DetectListener
import com.sdk.getidlib.presentation.features.liveness.EventsListener

internal interface LivenessRepository {

    fun init(listener: EventsListener)
    fun dispose()
    fun setupDetectListener(listener: DetectListener)
    fun getLivenessServers(): String
    fun getLivenessVideoId(): String?
    fun getLivenessVideoSignature(): String?
    fun getLivenessFullFaceSignature(): String?
    fun getFullFaceId(): String?
    fun setLivenessServers(listOfLivenessServers: List<String>?)
    fun setJwt(jwt: String)
    fun startDetecting()
    fun sendFrame(data: ByteArray)
    fun giveTask()
}
