/*
 * Holds liveness data in memory: the server list, full-face and video signatures and ids, and a
 * jwt, all reset by clean.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.helpers.empty

class LivenessState {

    var servers: List<String>? = ArrayList()

    var fullFaceSignature: String? = null
    var videoLivenessSignature: String? = null

    var fullFaceId: String? = null
    var videoLivenessId: String? = null

    var jwt: String = String.empty

    fun clean() {
        // servers is nullable, yet clean restores an empty list rather than null.
        servers = ArrayList()

        fullFaceSignature = null
        videoLivenessSignature = null

        fullFaceId = null
        videoLivenessId = null

        jwt = String.empty
    }

}
