/*
 * Drives the liveness-check screen by turning callbacks from the liveness repository into view
 * calls. Server result codes such as failure, warning and session-error strings are mapped to
 * translation keys and shown as localized text, and unknown codes fall back to a default key.
 * Camera frames reach the repository only while a task is active: startTask sets the
 * isNeedToWaiting flag, and taskComplete or stopSendingFrames clears it. Each retry registers this
 * presenter as detect listener before calling repository.init. onStop disposes the repository.
 */
package com.sdk.getidlib.presentation.features.liveness

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.model.entity.liveness.FaceActionEnum
import com.sdk.getidlib.model.entity.liveness.LivenessResponse
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LivenessPresenter(
    private val repository: LivenessRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val setupRepository: SetupRepository
) : BasePresenterImpl<LivenessContract.View>(), LivenessContract.Presenter, EventsListener,
    DetectListener {
    override lateinit var view: LivenessContract.View
    override var formTitleScreen: String? = null
    override var flowScreen: String = Screens.LivenessCheck.screenKey
    override var eventScreenName: String = "liveness"

    /**
     * Frame gate read by sendFrame. It is true only from startTask until taskComplete or
     * stopSendingFrames.
     */
    private var isNeedToWaiting = false

    private fun changeToolbarTitle() {
        view.changeTitleToolbar(Localization.translation(TranslationKey.LIVENESS_SHARED_HEADER))
    }

    private fun giveTask() {
        // Runs off the main thread in GlobalScope, as giveTask may reconnect blocking, so the
        // request is not cancelled when the presenter stops. The delayed giveTask can still fire
        // after onStop has disposed the repository.
        GlobalScope.launch(Dispatchers.IO) {
            // short pause before asking for the next task
            delay(600L)
            repository.giveTask()
        }
    }

    /**
     * A null or unrecognised detail falls to the generic something-went-wrong text. Like the other
     * codes here, it is shown through the warning view rather than the status-error dialog used by
     * failure.
     */
    private fun handleSessionError(detail: String?) {
        val errorTextId = when (detail) {
            "tooManyFrames" -> {
                TranslationKey.LIVENESS_ERRORS_TOOMANYFRAMES
            }
            "tooManyWarnings" -> {
                TranslationKey.LIVENESS_ERRORS_FOLLOWINSTRUCTIONS
            }
            "slowConnection" -> {
                TranslationKey.LIVENESS_ERRORS_SLOWCONNECTION
            }
            else -> {
                TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG
            }
        }

        view.showLivenessWarning(Localization.translation(errorTextId))
    }

    private fun setupDetectListener() {
        this.repository.setupDetectListener(this)
    }

    /**
     * Unknown codes fall back to the follow-instructions text, not the generic error used by
     * handleSessionError. For example, "abc" shows LIVENESS_ERRORS_FOLLOWINSTRUCTIONS here.
     */
    override fun failure(error: String) {
        view.hideLivenessCommandDialog()

        val textId = when (error) {
            "serviceError" -> TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG
            "tooManyWarnings" -> TranslationKey.LIVENESS_ERRORS_FOLLOWINSTRUCTIONS
            "noFace" -> TranslationKey.LIVENESS_ERRORS_NOFACE
            "lowConfidence" -> TranslationKey.LIVENESS_ERRORS_LOWCONFIDENCE
            "multipleFaces" -> TranslationKey.LIVENESS_ERRORS_MULTIPLEFACES
            "timeout" -> TranslationKey.LIVENESS_ERRORS_TIMEOUT
            "faceTooSmall" -> TranslationKey.LIVENESS_ERRORS_FACETOOSMALL
            "slowConnection" -> TranslationKey.LIVENESS_ERRORS_SLOWCONNECTION
            "livenessServerUnavailable" -> TranslationKey.ERRORS_LIVENESS_SERVERUNAVAILABLE
            else -> TranslationKey.LIVENESS_ERRORS_FOLLOWINSTRUCTIONS
        }

        view.showLivenessCheckStatusError(Localization.translation(textId))
    }

    override val isRTL get() = documentTypeRepository.getIsRTL()

    /**
     * Restarts the whole check. The listener is set before init so that detection callbacks from
     * the new session reach this presenter.
     */
    override fun onClickStatusErrorDialog() {
        setupDetectListener()
        repository.init(this)
    }

    /**
     * Performs the same restart as the error dialog. Both dialogs lead back to a fresh session.
     */
    override fun onClickStatusInfoDialog() {
        setupDetectListener()
        repository.init(this)
    }

    override fun onClickStatusOkDialog() {
        val activeFlows = flowRepository.getActiveFlows()

        // The index is -1 if no LivenessCheck flow is active, and that case also takes the branch
        // below.
        val index = activeFlows.indexOfFirst { it.name == Screens.LivenessCheck.screenKey }

        // When LivenessCheck is first in the active flows (index 0), the stack is left as is.
        if (index != 0){
            // remove LivenessCheck flow screen item from stack and go back
            onBackPressed()
            // get all flow screen items without LivenessCheck screen
            val newFlowsToPass = activeFlows.filter { it.name != Screens.LivenessCheck.screenKey } as ArrayList
            // update fragments
            flowRepository.onUpdateFlows(newFlowsToPass)
        }

        // Runs in both branches, after any flow update.
        onClickAgree()
    }

    /**
     * Only asks for the next task, after the delay in giveTask. The session itself is kept rather
     * than reinitialised.
     */
    override fun onClickStatusWarningDialog() {
        giveTask()
    }

    override fun onClickToGoSettings() {
        view.openAppSettings()
        // Leaves the flow once settings are opened. Returning to the app does not resume this
        // check.
        exit()
    }

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        changeToolbarTitle()
        view.setLogo(setupRepository.customLogo)
    }

    override fun onStop() {
        // Disposed before the base stop runs, so repository callbacks end with the screen.
        repository.dispose()
        super.onStop()
    }

    override fun permissionDenied() {
        view.changeCameraPermissionLayoutVisibility(true)
    }

    override fun recognized() {
        view.showLivenessCommandGood()
    }

    override fun sendFrame(data: ByteArray) {
        // Frames that arrive outside an active task are dropped, not queued.
        if (isNeedToWaiting) {
            repository.sendFrame(data)
        }
    }

    override fun showFatalErrorScreen(error: GetIDError) {
        // Every fatal error is reported as a flow failure, even the ones that get no screen below.
        eventsRepository.verificationFlowFail(error)

        val id =
            when (error) {
                GetIDError.INVALID_LIVENESS_TOKEN -> TranslationKey.ERRORS_SHARED_INVALIDTOKEN
                GetIDError.UNSUPPORTED_LIVENESS_VERSION -> TranslationKey.ERRORS_LIVENESS_UNSUPPORTEDVERSION
                else -> return
            }

        view.showErrorScreen(Localization.translation(id))
    }

    override fun startRecognize() {
        view.showLivenessInfoDialog()
    }

    override fun startTask(action: String?) {
        // Opens the frame gate before the command is shown, so frames are forwarded as soon as the
        // user reacts.
        isNeedToWaiting = true
        view.hideLivenessWarning()

        when (action) {
            FaceActionEnum.SMILE.action -> view.showLivenessCommandSmile()
            FaceActionEnum.TURN_RIGHT.action -> view.showLivenessCommandTurnRight()
            FaceActionEnum.TURN_LEFT.action -> view.showLivenessCommandTurnLeft()
            FaceActionEnum.CLOSE_EYES.action -> view.showLivenessCommandCloseEyes()
            FaceActionEnum.CLOSE_ANY_EYE.action -> view.showLivenessCommandCloseAnyEyes()
            else -> view.showLivenessCommandSmile()
        }
    }

    override fun stopSendingFrames() {
        isNeedToWaiting = false
    }

    override fun success() {
        view.hideLivenessCommandDialog()
        view.showLivenessCheckStatusOk()
    }

    override fun taskComplete() {
        isNeedToWaiting = false
        // The gate is closed first, so frames stop while the good state is shown. recognized shows
        // the same state but leaves the gate open.
        view.showLivenessCommandGood()
    }

    override fun warning(warning: LivenessResponse.LivenessWarning) {
        // The command dialog is hidden for every warning type before any message appears.
        view.hideLivenessCommandDialog()

        val id = when (warning.warningType) {
            "faceTooSmall" -> TranslationKey.LIVENESS_ERRORS_FACETOOSMALL
            "timeout" -> TranslationKey.LIVENESS_ERRORS_TIMEOUT
            "sessionError" -> {
                // Session errors return early and show their own text, chosen from the session
                // error detail.
                return handleSessionError(warning.sessionError)
            }
            "otherAction" -> {
                // Assumes otherAction is present whenever warningType is "otherAction". The view
                // then receives both the detected action and the requested task.
                return view.showLivenessWarningOtherAction(
                    warning.otherAction!!.detected,
                    warning.otherAction.task
                )
            }
            else -> {
                TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG
            }
        }
        view.showLivenessWarning(Localization.translation(id))
    }
}
