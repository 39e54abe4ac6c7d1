/*
 * Holds mutable photo-capture state for a session: the video permission and guideline flags, a
 * selfie video duration cap, the captured selfie and document files, and the selfie file id, which
 * clean resets.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.helpers.empty
import java.io.File

internal class PhotoState {
    var isVideoPermission: Boolean = false
    var isShowGuideline: Boolean = true

    var selfieVideoSecondsDuration: Int = 3
    var selfieMediaPic: File? = null
    var frontDocumentMedia: File? = null
    var backDocumentMedia: File? = null
    var selfieFileId: String? = null

    /**
     * Never raises the duration: from 3, a max of 2 gives 2, a max of 5 keeps 3, and null leaves
     * it unchanged.
     */
    fun setSelfieVideoSecondsDuration(maxVideoDuration: Int?) {
        maxVideoDuration?.let {
            selfieVideoSecondsDuration = selfieVideoSecondsDuration.coerceAtMost(it)
        }
    }

    fun clean() {
        selfieVideoSecondsDuration = 3
        frontDocumentMedia = null
        backDocumentMedia = null
        selfieMediaPic = null
        isVideoPermission = false
        isShowGuideline = true
        selfieFileId = String.empty
    }
}
