/*
 * Keeps video-recording state in a shared VideoRecordingState and uploads recorded videos. Setters
 * and properties write straight to that state and getters read it back. uploadVideoRecording sends
 * the file as an MP4 multipart part through the service from NetworkComponent and returns the raw
 * Response.
 */
package com.sdk.getidlib.model.data.repository.video_recording

import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.model.app.video_recording.VideoRecordingConfig
import com.sdk.getidlib.model.data.cache.runtime.VideoRecordingState
import com.sdk.getidlib.model.entity.files.UploadResponse
import retrofit2.Response
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class VideoRecordingRepositoryImpl(
    private val videoRecordingState: VideoRecordingState,
    private val networkComponent: NetworkComponent,
) : VideoRecordingRepository {
    override fun saveVideo(video: File?) {
        videoRecordingState.video = video
    }

    override fun setVideoDuration(videoDuration: Int) {
        videoRecordingState.videoSecondsDuration = videoDuration
    }

    override fun configVideoRecordingParams(videoRecordingConfig: VideoRecordingConfig) {
        videoRecordingState.apply {
            // This overwrites the duration. A setVideoDuration call made after configuring
            // replaces the configured value, and configuring after setVideoDuration discards the
            // earlier value.
            videoSecondsDuration = videoRecordingConfig.duration
            readableText = videoRecordingConfig.readableText
        }
    }

    override fun getVideo(): File? = videoRecordingState.video

    override fun getDuration(): Int = videoRecordingState.videoSecondsDuration

    override fun getReadableText(): String = videoRecordingState.readableText

    override var phrases: List<String>
        get() = videoRecordingState.phrases
        set(value) {
            videoRecordingState.phrases = value
        }

    override var videoRecordingId: String?
        get() = videoRecordingState.videoId
        set(value) {
            videoRecordingState.videoId = value
        }

    /**
     * The part is named file, uses the fixed file name blob, and has a video/mp4 body read from
     * the given file.
     */
    override suspend fun uploadVideoRecording(video: File): Response<UploadResponse> =
        networkComponent.appService().uploadFile(
            MultipartBody.Part.createFormData(
                "file",
                "blob",
                video.asRequestBody("video/mp4".toMediaTypeOrNull()),
            ),
        )
}
