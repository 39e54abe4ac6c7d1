/*
 * Declares the video-recording step contract: properties for the phrases and the recording id,
 * storage for the recorded file, duration and readable text, and a suspend upload of a video file.
 */
package com.sdk.getidlib.model.data.repository.video_recording

import com.sdk.getidlib.model.app.video_recording.VideoRecordingConfig
import com.sdk.getidlib.model.entity.files.UploadResponse
import retrofit2.Response
import java.io.File

interface VideoRecordingRepository {
    var phrases: List<String>
    var videoRecordingId: String?

    fun saveVideo(video: File?)
    fun configVideoRecordingParams(config: VideoRecordingConfig)
    fun getVideo(): File?
    fun setVideoDuration(videoDuration: Int)
    fun getDuration(): Int
    fun getReadableText(): String
    suspend fun uploadVideoRecording(video: File): Response<UploadResponse>
}
