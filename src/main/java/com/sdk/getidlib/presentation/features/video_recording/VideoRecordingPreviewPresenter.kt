/*
 * Shows the video saved by the recording step and lets the user upload it or discard it. onStart
 * copies the repository's file into the video field and previews it. onUseVideoClicked uploads
 * that field's file. A non-empty file id is stored in repository.videoRecordingId, and then the
 * finish screen opens. Retake clears the repository's video and goes back.
 */
package com.sdk.getidlib.presentation.features.video_recording

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.model.entity.files.UploadResponse
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import java.io.File

class VideoRecordingPreviewPresenter(private val repository: VideoRecordingRepository) :
    BasePresenterImpl<VideoRecordingPreviewContract.View>(), VideoRecordingPreviewContract.Presenter {

    override lateinit var view: VideoRecordingPreviewContract.View
    override var flowScreen = Screens.VideoRecordingPreview.screenKey
    override var eventScreenName: String = "video-preview"
    override var formTitleScreen: String? = null

    private var video: File? = null

    override fun onUseVideoClicked() {

        // If onStart found no saved video, this field is still null and the click does nothing.
        video?.let { video ->
            doRequest<UploadResponse>(
                false,
                repoRequest = { repository.uploadVideoRecording(video = video) },
                onSuccess = { response ->
                    view.showLoading()
                    if (response?.fileId.isNullOrEmpty()) {
                        view.retakeVideo()
                        view.showToast(Localization.translation(TranslationKey.ERRORS_SHARED_INTERNALERROR))
                    } else {
                        repository.videoRecordingId = response?.fileId
                        view.showVideoRecordingFinishScreen()
                    }
                    view.hideLoading()
                }
            )
        }
    }

    override fun onRetakeClicked() {
        // Because the repository copy is cleared, a later onStart will not preview the discarded
        // file.
        repository.saveVideo(video = null)
        onBackPressed()
    }

    override fun finishVideoRecordingStep() {
        onClickAgree()
    }

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(Localization.translation(TranslationKey.VIDEO_PREVIEW_HEADER_MOBILE))
        repository.getVideo()?.let { video ->
            this.video = video
            view.showPreview(video)
        }
    }
}
