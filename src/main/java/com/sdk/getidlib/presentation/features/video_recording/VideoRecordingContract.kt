/*
 * Connects the video recording screen to its presenter. The View exposes camera, settings and
 * permission-layout actions, and the Presenter takes clicks and recorder results and supplies the
 * readable text and duration.
 */
package com.sdk.getidlib.presentation.features.video_recording

import com.sdk.getidlib.presentation.global.BaseContract
import java.io.File

interface VideoRecordingContract {

    interface View : BaseContract.View {

        fun openAppSettings()

        fun takeVideo()

        fun stopVideo()

        fun changeCameraPermissionLayoutVisibility(isVisible: Boolean)

        fun blink()
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun onCaptureClicked()

        fun onClickToGoSettings()

        val readableText: String

        val duration: Int

        fun onVideoTaken(file: File)

        fun onStopVideo()

        fun permissionDenied()

        fun showPreview()

        fun finishVideoRecordingStep()
    }
}
