/*
 * Drives the loading screen by sending the enveloped application through the loading repository
 * when the screen starts and again on each retry. A 2xx response stores the returned application
 * id in the setup repository. It then reports flow completion unless the thank-you screen flag is
 * set, and moves to the next flow screen. A null or non-2xx response reports
 * FAILED_TO_SEND_APPLICATION and shows the error view. Cancel and later both leave through the
 * same exit call.
 */
package com.sdk.getidlib.presentation.features.loading

import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.model.data.repository.loading.LoadingRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.ea.VerifyDataResponse
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

/**
 * @presenter for loading screen
 */
internal class LoadingPresenter(
    private val loadingRepository: LoadingRepository,
    private val setupRepository: SetupRepository
) : BasePresenterImpl<LoadingContract.View>(), LoadingContract.Presenter {

    override lateinit var view: LoadingContract.View
    override var flowScreen: String? = Screens.Loading.getScreenKey()
    override var formTitleScreen: String? = null
    override var eventScreenName: String? = "loading"

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.HIDE)
        sendEnvelopedApp()
    }

    override fun onClickTryAgain() {
        // Progress replaces the error view before the request repeats; if this attempt fails too,
        // the callback shows the error view again.
        view.showProgressView()
        sendEnvelopedApp()
    }

    override fun onClickCancel() {
        closeScreen()
    }

    override fun onClickLater() {
        closeScreen()
    }

    private fun closeScreen() {
        exit()
    }

    private fun sendEnvelopedApp() = doRequest(
        isEnvelope = true,
        repoRequest = { loadingRepository.sendEnvelopedApp() }
    ) { it: VerifyDataResponse? ->
        if (it != null && it.responseCode in 200..299) {
            setupRepository.applicationId = it.applicationId

            if (!setupRepository.isThankYouScreen) {
                eventsRepository.verificationFlowComplete(GetIDApplication(it.applicationId))
            }

            navigateToNextFlowScreen()
        } else {
            eventsRepository.verificationFlowFail(GetIDError.FAILED_TO_SEND_APPLICATION)
            view.showErrorView()
        }
    }

}
