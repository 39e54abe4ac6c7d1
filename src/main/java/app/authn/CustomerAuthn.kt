package app.authn

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.api.JoinInteractionCallback
import app.api.PushMessageCallback
import app.api.RespondInteractionCallback
import app.api.SigningKeysCallback
import app.api.StartInteractionCallback
import app.api.SubmitAnswerCallback
import com.fensatia.customerauthn.sdk.ChallengeAnswer
import com.fensatia.customerauthn.sdk.Config
import com.fensatia.customerauthn.sdk.SdkInfo

/**
 * An interface representing a customer authentication instance.
 */
interface CustomerAuthn {

    /**
     * Get the versions of the SDK loaded.
     */
    val sdkInfo: SdkInfo

    /**
     * Configuration this instance was built with.
     */
    val config: Config

    /**
     * Sets the PUSH configuration.
     */
    fun setPushConfig(pushConfig: PushConfig)

    /**
     * The latest interaction.
     */
    val interactions: LiveData<AuthenticationPrompt>

    /**
     * The latest challenge.
     */
    val challenges: LiveData<ChallengeDetails>

    /**
     * The latest PIN challenge update.
     */
    val challengeUpdates: LiveData<PinChallenge>

    /**
     * The latest [KeyHolder].
     */
    val keyHolders: LiveData<KeyHolder>

    /**
     * Returns the SignatureResult, which contains a signatureProvider.
     */
    val signatureResults: LiveData<SignatureResult>


    /**
     * Authenticator synchronisation step for this instance.
     */
    val authenticators: SyncStep

    /**
     * Get the listener registrar for registering event listeners.
     *
     * See [ListenerRegistrar] for more information.
     */
    val listenerRegistrar: ListenerRegistrar

    /**
     * Initialize the SDK.
     */
    fun initialize(callback: InitCallback)


    /**
     * Passes a received push message to the SDK; the result arrives through the callback.
     */
    fun handlePushMessage(pushMessage: PushMessage, callback: PushMessageCallback)


    /**
     * Registers a handler for SDK actions; with a lifecycle given, that lifecycle bounds the
     * handler's lifetime.
     */
    fun addListener(lifecycle: LifecycleOwner? = null, listener: ActionHandler)

    /**
     * Add authentication event listener for this installation.
     */
    fun addListener(lifecycle: LifecycleOwner? = null, listener: AuthEventListener)

    /**
     * Resumes an interaction, using a reference to the digitals and endpoint.
     */
    fun joinInteraction(request: JoinInteractionRequest, callback: JoinInteractionCallback)

    /**
     * Starts an interaction on the backend.
     */
    fun startInteraction(request: StartInteractionRequest, callback: StartInteractionCallback)

    /**
     * Request endpoint/device signing keys.
     */
    fun fetchSigningKeys(callback: SigningKeysCallback)


    /**
     * Submits a [ChallengeAnswer] containing the result of a challenge.
     */
    fun submitAnswer(challengeAnswer: ChallengeAnswer, callback: SubmitAnswerCallback)


    /**
     * responds to an interaction.
     */
    fun respondToInteraction(request: RespondInteractionRequest, callback: RespondInteractionCallback)

}
