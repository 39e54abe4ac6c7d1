/*
 * Contract between the liveness screen and its presenter. The view shows head turn, eye and smile
 * commands, warnings, status dialogs and the camera permission layout. The presenter handles
 * permission denial, opening settings, starting recognition, incoming frames and each dialog's
 * button.
 */
package com.sdk.getidlib.presentation.features.liveness

import com.sdk.getidlib.presentation.global.BaseContract

interface LivenessContract {

    interface View : BaseContract.View {

        fun showLivenessCommandTurnLeft()

        fun showLivenessCommandTurnRight()

        fun changeCameraPermissionLayoutVisibility(isShow: Boolean)

        fun openAppSettings()

        fun showLivenessWarning(livenessWarning: String)

        fun hideLivenessWarning()

        fun showLivenessCommandCloseAnyEyes()

        fun showLivenessCommandSmile()

        fun showLivenessCommandGood()

        fun showLivenessCommandCloseEyes()

        fun hideLivenessCommandDialog()

        fun showLivenessCheckStatusOk()

        fun showLivenessCheckStatusError(title: String)

        /**
         * Unlike showLivenessWarning, this takes a separate header and description.
         */
        fun showLivenessWarningOtherAction(header: String, description: String)

        fun showLivenessInfoDialog()
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun permissionDenied()

        fun onClickToGoSettings()

        fun startRecognize()

        val isRTL: Boolean

        /**
         * Takes one frame as raw bytes for the check.
         */
        fun sendFrame(encodeToByteArray: ByteArray)

        fun onClickStatusOkDialog()

        fun onClickStatusErrorDialog()

        fun onClickStatusWarningDialog()

        fun onClickStatusInfoDialog()
    }
}
