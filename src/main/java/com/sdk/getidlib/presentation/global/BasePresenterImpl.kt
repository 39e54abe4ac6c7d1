/*
 * Shared presenter logic for the flow's screens. onStart registers the screen as current, reads
 * its position from the router, titles the agree button from that position and reports the screen
 * as opened. onClickAgree, back and navigateToNextFlowScreen report the screen's exit and move on
 * through the router. Requests run in a main-thread scope that onStop cancels. Their failures
 * become a shown error, a null result or an envelope the screen reads.
 */
package com.sdk.getidlib.presentation.global

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.navigation.FlowRouter
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.data.repository.events.EventsRepository
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.entity.base.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import retrofit2.Response
import ru.terrakok.cicerone.Screen

/**
 * Common part of every screen presenter: where the screen stands in the flow, the agree button,
 * navigation through the flow router, the screen's started / completed / go-back events and the
 * requests it makes. Subclasses name their screen (flowScreen), its event name and form title.
 */
abstract class BasePresenterImpl<V : BaseContract.View> : BaseContract.Presenter<V> {

    /**
     * A null eventScreenName turns off all screen events. flowScreen is also compared with the
     * loading screen's key.
     */
    abstract val flowScreen: String?
    abstract val eventScreenName: String?
    abstract val formTitleScreen: String?

    internal open val flowRepository: FlowRepository by lazy { GetIDSDK.di!!.repository.flowRepository() }
    /**
     * Resolved on first use; the SDK's dependency container must be set by then, or the !! throws.
     */
    val eventsRepository: EventsRepository by lazy { GetIDSDK.di!!.repository.eventsRepository() }
    internal val router: FlowRouter by lazy { GetIDSDK.di!!.ciceroneNavigation.router() }

    /** Where the screen stands in the flow, read when the screen starts. */
    var stateButtonAgree: FlowScreenPositionState = FlowScreenPositionState.NOT_INITIALIZED

    /** Requests of this screen; cancelled when the screen stops. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onStart() {
        updateCurrentFlowScreen()
        // Must come before initAgreeButtonTitle, which reads stateButtonAgree. Otherwise a first
        // start would still see NOT_INITIALIZED and choose Continue.
        initStateButtonAgree()
        initAgreeButtonTitle()
        // The repository decides when to call the trailing lambda; here it always ends in the
        // already-exists error screen.
        eventScreenName?.let { eventsRepository.sendStatusOpenedScreen(it) { showDialogEaAlreadyExists() } }
    }

    override fun onStop() {
        // This uses cancelChildren, not cancel, so the SupervisorJob stays alive and a restarted
        // screen can launch again. A request cancelled while it waits rethrows and skips
        // onSuccess.
        scope.coroutineContext.cancelChildren()
    }

    /** Marks this screen (and its form title) as the current one of the flow. */
    protected fun updateCurrentFlowScreen() {
        flowRepository.updateCurrentFlowScreen(flowScreen)
        flowRepository.updateCurrentFormTitle(formTitleScreen)
    }

    protected fun initStateButtonAgree() {
        stateButtonAgree = router.agreeButtonState
    }

    /** The agree button finishes the flow when nothing but the end (or thank-you) follows. */
    open fun initAgreeButtonTitle() {
        view.setAgreeButtonTitle(
            Localization.translation(
                when (stateButtonAgree) {
                    // Example: NEXT_LAST and CURRENT_LAST show Finish; NEXT_IS_NOT_LAST,
                    // EMPTY_FLOW and NOT_INITIALIZED show Continue.
                    FlowScreenPositionState.NEXT_LAST, FlowScreenPositionState.CURRENT_LAST -> TranslationKey.GLOBAL_SHARED_FINISH
                    else -> TranslationKey.GLOBAL_SHARED_CONTINUE
                }
            )
        )
    }

    /** Leaves the screen as completed and goes on with the flow. */
    override fun onClickAgree() {
        eventScreenName?.let { eventsRepository.sendStatusLeavedScreen(it) { showDialogEaAlreadyExists() } }
        navigateToNextFlowScreen()
    }

    override fun onBackPressed() {
        back()
    }

    /**
     * The screen before the end of the flow sends the application first (the loading screen);
     * the loading screen itself goes straight on.
     */
    fun navigateToNextFlowScreen() {
        // Example: a form screen at NEXT_LAST opens the loading screen. The loading screen at
        // NEXT_LAST asks the router for the next screen instead of opening itself again.
        if (stateButtonAgree == FlowScreenPositionState.NEXT_LAST && flowScreen != Screens.Loading.screenKey) {
            router.navigateToLoadingScreen()
        } else {
            router.navigateToNextFlowScreen()
        }
    }

    fun navigateTo(screen: Screen) = router.navigateTo(screen)

    /** Leaves the whole flow: the chain is closed and the activity finishes. */
    fun exit() = router.finishChain()

    /** One screen back, reported as go-back. */
    fun back() {
        eventScreenName?.let { eventsRepository.sendStatusGoBackScreen(it) { showDialogEaAlreadyExists() } }
        router.exit()
    }

    /** No URL of these documents reaches the SDK (neither configuration nor translations carry one). */
    override fun onClickTermsOfUse() = Unit

    override fun onClickPrivacyPolicy() = Unit

    /** The server knows an application of this customer already: the flow cannot go on. */
    fun showDialogEaAlreadyExists() {
        view.showErrorScreen(Localization.translation(TranslationKey.ERRORS_VERIFYDATA_DESCRIPTION))
    }

    /** The body of a successful response, else null after the error is shown. */
    suspend fun <T> handleRequest(request: suspend () -> Response<T>): T? {
        // Runs in the caller's coroutine rather than the screen scope, so onStop cancels it only
        // if that coroutine is cancelled. A successful reply with no body also gives null.
        val response = request()
        if (response.isSuccessful) return response.body()
        handleGeneralResponseError(response)
        return null
    }

    /** Shows the server's error message (or the HTTP status text). */
    open fun <A> handleGeneralResponseError(response: Response<A>) {
        // An error body can be read only once, so each failed response reaches either this method
        // or readEnvelope, never both.
        val body = response.errorBody()?.string()
        val message = try {
            // Gson returns null for a null body. A non-JSON body throws JsonSyntaxException and
            // also yields null.
            Gson().fromJson(body, ErrorReply::class.java)?.errorMessage?.message
        } catch (e: JsonSyntaxException) {
            null
        }
        Log.e("request", "${response.code()} $body")
        // The message shown is the server's message, then the status line's reason phrase, then
        // the translated generic error when the phrase is empty.
        view.showError(message ?: response.message().ifEmpty { Localization.translation(TranslationKey.ERRORS_SHARED_SOMETHINGWENTWRONG) })
    }

    /**
     * Runs the request for this screen and hands its reply to onSuccess on the main thread. With
     * isEnvelope the reply of a failed request is read into the same type, so onSuccess sees its
     * responseCode (for example 400); otherwise the error is shown and onSuccess gets null, as it
     * does when the request cannot be made.
     */
    inline fun <reified T : BaseResponse> doRequest(
        isEnvelope: Boolean,
        noinline repoRequest: suspend () -> Response<T>,
        noinline onSuccess: (T?) -> Unit
    ) = doRequest(isEnvelope, T::class.java, repoRequest, onSuccess)

    @PublishedApi
    internal fun <T : BaseResponse> doRequest(
        isEnvelope: Boolean,
        type: Class<T>,
        repoRequest: suspend () -> Response<T>,
        onSuccess: (T?) -> Unit
    ) {
        scope.launch {
            val data = try {
                val response = repoRequest()
                when {
                    response.isSuccessful -> response.body()
                    isEnvelope -> readEnvelope(response, type)
                    else -> {
                        handleGeneralResponseError(response)
                        null
                    }
                }?.apply { if (responseCode == null) responseCode = response.code() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception, such as a network or parsing failure, is logged and ends as
                // onSuccess(null).
                Log.e("request", e.message, e)
                null
            }
            onSuccess(data)
        }
    }

    private fun <T> readEnvelope(response: Response<T>, type: Class<T>): T? {
        val body = response.errorBody()?.string()
        return try {
            // A blank or non-JSON error body becomes an object with default fields, never null.
            // The screen therefore still gets an object, with its responseCode set by doRequest.
            Gson().fromJson(if (body.isNullOrBlank()) "{}" else body, type)
        } catch (e: JsonSyntaxException) {
            Gson().fromJson("{}", type)
        }
    }

    /**
     * Used only as a Gson target for error bodies; it adds nothing to BaseResponse.
     */
    private class ErrorReply : BaseResponse()
}
