/*
 * Links the preview screen to its presenter. The view shows a file, returns to recording or opens
 * the finish screen, and the presenter handles use and retake.
 */
package com.sdk.getidlib.presentation.features.video_recording

import com.sdk.getidlib.presentation.global.BaseContract
import java.io.File

interface VideoRecordingPreviewContract {

    interface View : BaseContract.View {
        fun showPreview(file: File)

        fun retakeVideo()

        fun showVideoRecordingFinishScreen()
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun onUseVideoClicked()

        fun onRetakeClicked()

        fun finishVideoRecordingStep()
    }
}
