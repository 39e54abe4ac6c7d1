/*
 * Holds mutable state for a recorded video: a duration limit defaulting to 10, the file, its id,
 * the text to read and the phrases; clean restores these defaults.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.helpers.empty
import java.io.File

internal class VideoRecordingState{
    var videoSecondsDuration: Int = defaultSelfieVideoSecondsDuration()
    var video: File? = defaultMedia()
    var videoId: String? = defaultMedia()
    var readableText: String = String.empty
    var phrases: List<String> = emptyList()

    /**
     * Stores the smaller of it*1000 and videoSecondsDuration*1000: from 10, a max of 5 gives 5000,
     * and null leaves it unchanged.
     */
    fun setVideoSecondsDuration(maxVideoDuration: Int?) {
        maxVideoDuration?.let {
            videoSecondsDuration = (it * 1000).coerceAtMost(videoSecondsDuration * 1000)
        }
    }

    fun clean(){
        videoSecondsDuration = 10
        video = null
        videoId = null
        readableText = String.empty
        phrases = emptyList()
    }

    private fun defaultSelfieVideoSecondsDuration() = 10

    private fun defaultMedia() = null

}
