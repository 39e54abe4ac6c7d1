/*
 * Drives the video recording screen. It forwards capture and stop requests to the view and keeps
 * the file the view reports. That file is saved to the repository, where the preview presenter
 * later reads it with getVideo. The readable text and duration come from the repository. A denied
 * permission shows the permission layout. The settings button ends the flow with a DENY_PERMISSION
 * failure event.
 */
package com.sdk.getidlib.presentation.features.video_recording

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import java.io.File

class VideoRecordingPresenter(private val repository: VideoRecordingRepository) :
    BasePresenterImpl<VideoRecordingContract.View>(), VideoRecordingContract.Presenter {

    override lateinit var view: VideoRecordingContract.View
    override var flowScreen = Screens.VideoRecording.screenKey
    override var eventScreenName: String = "video"
    override var formTitleScreen: String? = null

    private var videoRecorded: File? = null

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(Localization.translation(TranslationKey.VIDEO_SHARED_HEADER))
    }

    /**
     * Neither value is cached, so each read asks the repository again.
     */
    override val readableText: String
        get() = repository.getReadableText()
    override val duration: Int
        get() = repository.getDuration()

    override fun permissionDenied() {
        view.changeCameraPermissionLayoutVisibility(true)
    }

    override fun onVideoTaken(file: File) {
        videoRecorded = file
        repository.saveVideo(videoRecorded)
    }

    override fun showPreview() {
        onClickAgree()
    }

    override fun onStopVideo() {
        view.stopVideo()
    }

    override fun finishVideoRecordingStep() {
        onClickAgree()
    }

    /**
     * The failure event is sent and the view is finished right after opening settings, so the user
     * does not come back to this screen.
     */
    override fun onClickToGoSettings() {
        view.openAppSettings()
        eventsRepository.verificationFlowFail(GetIDError.DENY_PERMISSION)
        view.finish()
    }

    /**
     * On each capture click, stopVideo is called before takeVideo.
     */
    override fun onCaptureClicked() {
        view.stopVideo()
        view.takeVideo()
    }
}
