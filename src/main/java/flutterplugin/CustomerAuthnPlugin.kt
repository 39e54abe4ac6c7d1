/*
 * Bridges a Flutter app to a native customer authentication client. Calls on a method channel are
 * routed by name to private handlers. These decode map arguments, forward them to the client, and
 * reply through small callback classes when the client finishes. Requests the client raises by
 * itself, such as challenges, PINs, biometrics, redirects, location and completion, are stored in
 * nullable fields and announced as PluginEvent maps on an event channel. The app later acts on
 * each stored object with the matching proceed or answer call. create must run first, since it
 * builds the client and registers every listener; calls that use the client directly reply with a
 * not-created error until then.
 */
package flutterplugin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.authn.ActivityLauncher
import app.authn.AppRequestType
import app.authn.AuthenticationPrompt
import app.authn.Polarity as ButtonRole
import app.authn.CustomerAuthn as CustomerAuthnClient
import app.authn.DisplayUrlContentParams
import app.authn.IdentifyCustomerListener
import app.authn.InitCallback as InitializationHandler
import app.authn.InteractionCompleted
import app.authn.AuthEventListener as InteractionCompletedRequest
import app.authn.Endpoint as InteractionEndpoint
import app.authn.JoinInteractionRequest
import app.authn.Action as LocationPermissionRequest
import app.authn.ActionHandler as LocationPermissionRequestListener
import app.authn.PushConfig
import app.authn.PushMessage
import app.authn.Challengeable as PushMessageResult
import app.authn.SdkError
import app.authn.StartInteractionRequest
import app.authn.UrlChallenge
import app.authn.UrlChallengeHandler
import app.authn.UrlContentDisplay
import app.authn.UrlContentHandler

import biometric.BiometricManager

import app.api.SubmitAnswerCallback as ChallengeAnswerHandler
import app.api.SigningKeysCallback as EndpointIdTokenHandler
import app.api.JoinInteractionCallback as JoinInteractionHandler
import app.api.ChallengeButton as PinCallback
import app.api.PushMessageCallback as PushMessageHandler
import app.api.StartInteractionCallback as StartInteractionHandler

import com.fensatia.customerauthn.flutter.plugin.error.FLCustomerAuthnErrorDto
import com.fensatia.customerauthn.sdk.ChallengeAnswer
import com.fensatia.customerauthn.sdk.CustomDataSet
import com.fensatia.customerauthn.sdk.CustomerDigital
import com.fensatia.customerauthn.sdk.EndpointIdToken
import com.fensatia.customerauthn.sdk.Interaction

import common.ChallengeErrorHandler
import common.ErrorType
import common.ResultErrorHandler
import app.error.ErrorConverter as ValueConverter

import events.PluginEvent

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.PluginRegistry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.challenge.InputAnswerApplier as AnswerMapper
import app.challenge.ChallengeConverter as ChallengeMapper
import app.challenge.InputFieldConverter as FieldMapper

import java.util.Locale
import java.util.concurrent.Semaphore

/**
 * One instance is both the handler of the function channel and the stream handler of the event
 * channel. It also receives activity results so the biometric flow can complete.
 */
class CustomerAuthnPlugin: FlutterPlugin, MethodCallHandler ,ActivityAware, EventChannel.StreamHandler, PluginRegistry.ActivityResultListener {

    /** Channel for calling sdk callable functions **/
    private lateinit var pluginFunctionChannel: MethodChannel
    /** Channel for listening to sdk events */
    private lateinit var pluginListenerChannel: EventChannel

    /**
     * Null while no activity is attached; set again on attach and on reattach after configuration
     * changes, so code that needs it reads it at the moment of use.
     */
    private var activity: Activity? = null
    /**
     * Application context, set when attached to the engine; used to build the client and to check
     * location permission without an activity.
     */
    private lateinit var context: Context

    /**
     * Set by onListen and cleared by onCancel; while it is null, result() sends nothing, so events
     * raised before the app subscribes are not delivered.
     */
    private var eventSink: EventChannel.EventSink? = null
    /**
     * Built once by create and not reset anywhere here; its nullness is how every handler tells
     * whether create has run.
     */
    private var customerAuthn: CustomerAuthnClient? = null
    /**
     * Last challenge announced to the app; answerChallenge compares its subtitle with the
     * challengeId the app sends back.
     */
    private var currentChallenge: AuthenticationPrompt? = null

    /**
     * Built by create only if an activity is attached at that moment, using that activity; code
     * that reaches it before then throws an uninitialized-property exception.
     */
    private lateinit var biometricManager: BiometricManager
    private lateinit var universalLinkManager: UniversalLinkManager
    /**
     * Each of these fields holds the latest pending request of its kind, written by a listener
     * just before the matching event is sent. A newer request replaces an older one, and the
     * proceed methods act on whatever is held.
     */
    private var redirectRequest: UrlChallenge? = null
    private var displayUrlContentRequest: UrlContentDisplay? = null
    private var interactionCompletedRequest: InteractionCompleted? = null
    private var identifyCustomerRequest: ActivityLauncher? = null
    private var locationPermissionRequest: LocationPermissionRequest? = null
    /**
     * Replaced by every setEndpointPin or requireEndpointPin event; the endpointPin calls throw,
     * and so reply with an error, if no PIN event has arrived yet.
     */
    private lateinit var pinCallback: PinCallback

    /**
     * Shared with UniversalLinkManager and the callback classes to turn plugin and SDK errors into
     * error replies.
     */
    private var requestStore: ResultErrorHandler = ResultErrorHandler()
    /**
     * A single permit, so create and initializeSdk never overlap; acquireUninterruptibly blocks
     * the calling thread until the permit is free rather than failing.
     */
    private val initLock = Semaphore(1)

    /**
     * Error reply used by every handler that needs the client before create has built it.
     */
    private val notCreatedError = FLCustomerAuthnErrorDto(
        ErrorType.CREATE_NOT_CALLED,
        "The create function must be called prior to making any calls to FLCustomerAuthnPlugin"
    )

    /**
     * Both channels are set up on the engine's messenger; the channel names must match the ones
     * the Dart side opens.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        pluginFunctionChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "customerauthn_plugin")
        pluginListenerChannel = EventChannel(flutterPluginBinding.binaryMessenger, "com.fensatia.plugin/events")
        pluginFunctionChannel.setMethodCallHandler(this)
        pluginListenerChannel.setStreamHandler(this)
        context = flutterPluginBinding.applicationContext
    }

    /**
     * Only the channel handlers are removed; the client, its listeners and any stored requests are
     * left as they are.
     */
    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        pluginFunctionChannel.setMethodCallHandler(null)
        pluginListenerChannel.setStreamHandler(null)
    }

    /**
     * Handlers are registered again because onDetachedFromActivity removes them, so calls work
     * after a full detach and reattach; activity results are subscribed for the biometric flow.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        pluginFunctionChannel.setMethodCallHandler(this)
        pluginListenerChannel.setStreamHandler(this)
        binding.addActivityResultListener(this)
    }

    /**
     * While no activity is set, proceedIdentifyCustomerRequest launches nothing and the location
     * listener takes its no-activity branch, until reattach sets it again.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    /**
     * Channel handlers are not set again here because a configuration-change detach leaves them in
     * place.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        binding.addActivityResultListener(this)
    }

    /**
     * Both channels stay silent until the next onAttachedToActivity registers them again.
     */
    override fun onDetachedFromActivity() {
        pluginListenerChannel.setStreamHandler(null)
        pluginFunctionChannel.setMethodCallHandler(null)
        activity = null
    }

    // Listen for function calls from application
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Dispatch is by exact method name, and an unknown name gets notImplemented. Each branch
        // must answer on result, sometimes later from an SDK callback.
        when (call.method) {
            "answerChallenge" -> answerChallenge(call.arguments, result)
            "create" -> create(result)
            "endpointPinError" -> endpointPinError(result)
            "endpointPinSuccess" -> endpointPinSuccess(call.arguments, result)
            "getSdkInfo" -> getSdkInfo(result)
            "proceedBiometricAuthenticationFactor" -> proceedBiometricAuthenticationFactor(result)
            "handlePushMessage" -> handlePushMessage(call.arguments, result)
            "handleUniversalLink" -> handleUniversalLink(call.arguments, result)
            "proceedDisplayUrlContentRequest" -> proceedDisplayUrlContentRequest(result)
            "proceedIdentifyCustomerRequest" -> proceedIdentifyCustomerRequest(result)
            "proceedLocationPermissionRequest" -> proceedLocationPermissionRequest(result)
            "proceedInteractionCompleted" -> proceedInteractionCompleted(result)
            "proceedRedirectRequest" -> proceedRedirectRequest(result)
            "initializeSdk" -> initializeSdk(result)
            "setPushConfig" -> setPushConfig(call.arguments, result)
            "joinInteraction" -> joinInteraction(call.arguments, result)
            "startInteraction" -> startInteraction(call.arguments, result)
            "requestEndpointIdToken" -> requestEndpointIdToken(result)
            "getInteractionTypes" -> getInteractionTypes(result)
            else -> result.notImplemented()
        }
    }

    // Activity results received here
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Every activity result is passed to the biometric manager, when one exists; only the
        // result of its own request is consumed, so other listeners also receive theirs.
        if (!::biometricManager.isInitialized) return false
        return biometricManager.onActivityResult(requestCode, resultCode)
    }

    /** Should be the first function called. This function instantiates the native sdk */
    private fun create(result: MethodChannel.Result) {
        initLock.acquireUninterruptibly() // Only one create or initializeSdk call runs at a time
        // A repeated create finds the client already built and only replies, so listeners are
        // never registered twice.
        if(customerAuthn == null) {
            customerAuthn = CustomerAuthnBuilder(context).build()

            customerAuthn?.let { client ->
                universalLinkManager = UniversalLinkManager(requestStore, client)

                // Without an activity here, no biometric manager or biometric listeners exist for
                // the life of this client, because a later create skips this whole block.
                if(activity != null) {
                    biometricManager = BiometricManager(activity!!, client)
                    addBiometricListener()
                }

                // Each add call launches its registration on the main dispatcher, so the
                // registration runs after this call has returned rather than inline.
                addEndpointPinListener()
                addIdentifyCustomerListener()
                addWebInstructionListener()
                addInteractionCompletedListener()
                addChallengeCustomerListener()
                addLocationPermissionListener()
            }
        }
        result.success(null) // Always succeed if create has already been called.
        // Released after replying, so a waiting initializeSdk then sees the built client.
        initLock.release()
    }

    /** Registers listeners for set-biometric and require-biometric requests */
    private fun addBiometricListener() {
        // Each non-null value hands its provider to the biometric manager before the app is told,
        // so a prompt the app opens in response uses that provider.
        GlobalScope.launch(Dispatchers.Main) {
            customerAuthn?.signatureResults?.observeForever {
                if(it != null) {
                    biometricManager.setCallback(it.signatureProvider)
                    // Inside these observer lambdas, result means the event-sending method,
                    // because no call reply is in scope.
                    result(PluginEvent("setBiometric", null))
                }
            }
        }

        GlobalScope.launch(Dispatchers.Main) {
            // Require requests follow the same pattern: the signing key replaces any earlier
            // callback, and then requireBiometric is sent.
            customerAuthn?.keyHolders?.observeForever {
                if(it != null) {
                    biometricManager.setCallback(it.signingKey)
                    result(PluginEvent("requireBiometric", null))
                }
            }
        }
    }

    /** Registers listener for authentication challenges issued to the customer */
    private fun addChallengeCustomerListener(){
        GlobalScope.launch(Dispatchers.Main) {
            customerAuthn?.interactions?.observeForever {
                if(it != null){
                    // Stored before the event is sent, so an answer given in reply to this event
                    // is matched against this challenge.
                    currentChallenge = it
                    // The challenge is converted into a structure the event channel can carry; a
                    // fresh chain of mappers is built for every event.
                    result(PluginEvent(
                        "challenge",
                        ChallengeMapper(FieldMapper(ValueConverter())).convertChallenge(it)
                    ))
                }
            }
        }
    }

    /** Registers listeners for set and require endpoint pin requests */
    private fun addEndpointPinListener() {
        GlobalScope.launch(Dispatchers.Main) {
            customerAuthn?.challenges?.observeForever {
                if(it != null) {
                    // Example: length bounds with minimum 4 and maximum 8 send the map maxLength
                    // 8, minLength 4.
                    pinCallback = it.button
                    result(
                        PluginEvent(
                            "setEndpointPin",
                            mapOf("maxLength" to it.lengthBounds.maxLength, "minLength" to it.lengthBounds.minLength)
                        )
                    )
                }
            }
        }
        GlobalScope.launch(Dispatchers.Main) {
            customerAuthn?.challengeUpdates?.observeForever {
                if(it != null) {
                    Log.i("onRequireEndpointPin", "Endpoint pin required")
                    // Overwrites the callback from any earlier set request, so only the latest PIN
                    // request can be answered.
                    pinCallback = it.button
                    result(
                        PluginEvent(
                            "requireEndpointPin",
                            mapOf("length" to it.pinLength.length)
                        )
                    )
                }
            }
        }
    }

    /** Registers listener for identifyCustomer requests */
    private fun addIdentifyCustomerListener() {
        GlobalScope.launch(Dispatchers.Main) {
            // The listener keeps a reference back to the plugin so it can store the request and
            // send the event.
            customerAuthn?.listenerRegistrar?.addListener(listener = IdentifyCustomerRequestListener(this@CustomerAuthnPlugin))
        }
    }

    /** Registers listener for interactionCompleted events */
    private fun addInteractionCompletedListener() {
        GlobalScope.launch(Dispatchers.Main) {
            customerAuthn?.addListener(listener = InteractionCompletedListener(this@CustomerAuthnPlugin))
        }
    }

    /** Registers listener for location permission requests from the SDK */
    private fun addLocationPermissionListener() {
        GlobalScope.launch(Dispatchers.Main) {
            customerAuthn?.addListener(listener = LocationPermissionListener(this@CustomerAuthnPlugin))
        }
    }

    /** Registers listeners for redirect and display url content requests */
    private fun addWebInstructionListener() {
        GlobalScope.launch(Dispatchers.Main) {
            // Both web listeners are registered in one coroutine, the redirect listener first.
            customerAuthn?.authenticators?.addRedirectListener(listener = RedirectRequestListener(this@CustomerAuthnPlugin))
            customerAuthn?.authenticators?.addDisplayUrlContentListener(listener = DisplayUrlContentListener(this@CustomerAuthnPlugin))
        }
    }

    /** Sends an event back to the Flutter application */
    private fun result(event: PluginEvent){
        // Nothing is sent while eventSink is null.
        eventSink?.success(event.toMap())
    }

    /** Stores the event sink when the Flutter application starts listening to SDK events */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    /** On cancel method call. This function is called when cancelling listeners */
    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    /** Proceed to biometric prompt */
    private fun proceedBiometricAuthenticationFactor(result: MethodChannel.Result){
        // Throws, and so replies with an error, when biometricManager was never built because no
        // activity was attached at create.
        try {
            biometricManager.authenticate()
            result.success(null)
        } catch (e: Exception) {
            result.error("Authentication failed", "Authentication failed : $e", "Authentication failed")
        }
    }

    /** EndpointPin onError */
    private fun endpointPinError(result: MethodChannel.Result) = try {
        // The method body is this try expression; each branch does the reply itself.
        pinCallback.onCancel()
        result.success(null)
    } catch (e: Exception) { result.error("Authentication failed", "Error thrown processing error : $e",e.message) }

    /** EndpointPin onSuccess argument: String pin */
    private fun endpointPinSuccess(args: Any, result: MethodChannel.Result){
        try {
            // Unchecked cast: a non-map argument makes the cast throw, and a missing pin makes the
            // !! throw; the catch turns either into an error reply.
            val pin = (args as Map<String, String?>)["pin"]
            pinCallback.onPinEntered(pin!!)
            result.success(null)
        } catch (e: Exception) { result.error("Authentication failed", "Authentication failed : $e", "Authentication failed",) }
    }

    /** Initialize SDK */
    private fun initializeSdk(result: MethodChannel.Result) {
        initLock.acquireUninterruptibly() // Only allow the sdk to be initialized one function call at a time.
        // initialize replies later through InitializeCallback. The lock is released as soon as
        // that call returns, so it only serializes starting initialization.
        if(customerAuthn == null) {
            requestStore.sendError(notCreatedError, result)
        }else customerAuthn!!.initialize(InitializeCallback(result))
        initLock.release()
    }

    /** Answer the current challenge */
    private fun answerChallenge(args: Any, result: MethodChannel.Result){

        if(customerAuthn == null) requestStore.sendError(notCreatedError, result)
        else if ( args is Map<*,*> ){

            // Example: if the stored challenge has subtitle c-1 and the app sends c-1, the answer
            // goes ahead; c-2, or no stored challenge, gives CHALLENGE_ID_MISMATCH.
            val challengeID = args["challengeId"] as? String ?: ""

            // Ensure that the current challenge that is being answered matches the dto provided by the app. Otherwise return an error
            if ( currentChallenge?.subtitle == challengeID){
                // selectedButtonRole must be the exact name of a ButtonRole constant, or valueOf
                // throws IllegalArgumentException.
                val challengeAnswer = ChallengeAnswer(challengeID, ButtonRole.valueOf(args["selectedButtonRole"] as String))
                val inputFieldsAnswers = args["inputFieldsAnswers"] as? HashMap<String, ArrayList<HashMap<String, *>>>
                // Field answers are applied to the stored challenge before submitting; when
                // inputFieldsAnswers is absent or of another type, the safe cast gives null and
                // this step is skipped.
                if ( inputFieldsAnswers != null) currentChallenge?.let { AnswerMapper().applyAnswers(it, inputFieldsAnswers) }
                // ChallengeAnswerCallback replies later; on an error that comes with a challenge,
                // it passes that challenge back through the challenge mappers.
                customerAuthn!!.submitAnswer(challengeAnswer, ChallengeAnswerCallback(result, this))
            } else requestStore.sendError(
                FLCustomerAuthnErrorDto(ErrorType.CHALLENGE_ID_MISMATCH, "Challenge could not be answered, it appears that the provided ChallengeID is incorrect."),
                result
            )

        }
    }

    /** Proceed with the completed interaction */
    private fun proceedInteractionCompleted(result: MethodChannel.Result){
        // Acts on the object from the latest interactionCompleted event, which stays stored after
        // proceeding.
        interactionCompletedRequest?.let {
            it.proceed()
            result.success(null)
        }
    }

    /** Retrieve all interaction types */
    private fun getInteractionTypes(result: MethodChannel.Result){
        // Returns the enum constant names, the same strings startInteraction accepts in any letter
        // case.
        result.success(AppRequestType.values().map{ it.name })
    }

    /** Retrieve sdk info */
    private fun getSdkInfo(result: MethodChannel.Result){
        if(customerAuthn == null) requestStore.sendError(notCreatedError, result)
        else result.success(
            mapOf("sdkVersion" to customerAuthn!!.sdkInfo.sdkVersion,
            "channelId" to customerAuthn!!.sdkInfo.channelId,
            "endpointId" to customerAuthn!!.sdkInfo.endpointId,
            "transaktVersion" to customerAuthn!!.sdkInfo.transaktVersion)
        )
    }

    /** Join an interaction. Arguments: customerDigital, endpoint, customDataSet */
    private fun joinInteraction(args: Any, result: MethodChannel.Result){
        if(customerAuthn == null) requestStore.sendError(notCreatedError, result)
        else if(args is Map<*,*>){
            // customerDigital and endpoint must be maps and fensatiaJoinCode a string, or the
            // casts throw before the client is called. username uses a safe cast, so a missing or
            // non-string username becomes null, unlike in startInteraction.
            val customerDto = args["customerDigital"] as HashMap<*,*>
            val endpoint = args["endpoint"] as HashMap<*,*>
            // The data list may be absent; then a one-element list built from two empty strings is
            // sent instead.
            val customDataList = args["customDataSet"] as List<HashMap<*,*>>?
            customerAuthn!!.joinInteraction(
                JoinInteractionRequest(
                    CustomerDigital(customerDto["username"] as? String),
                    InteractionEndpoint(endpoint["fensatiaJoinCode"] as String),
                    customDataList?.map{ CustomDataSet(it["name"] as String, it["value"] as String)} ?: listOf(
                        CustomDataSet("", "")
                    )
                ),
                JoinInteractionCallback(result,this)
            )
        }else result.error("InvalidArgument", "Invalid arguments", "Invalid arguments")
    }

    /** Start an interaction. Arguments: customerDigital, interaction, customDataSet */
    private fun startInteraction(args: Any, result: MethodChannel.Result){
        if(customerAuthn == null) requestStore.sendError(notCreatedError, result)
        else if(args is Map<*,*>){
            val customerDto = args["customerDigital"] as HashMap<*,*>
            // Example: interaction type login is uppercased with the device locale to LOGIN and
            // must then match an AppRequestType name, or valueOf throws.
            val interactionDto = args["interaction"] as HashMap<*,*>
            val customDataList = args["customDataSet"] as List<HashMap<*,*>>?
            customerAuthn!!.startInteraction(
                StartInteractionRequest(
                    CustomerDigital(customerDto["username"] as String),
                    Interaction(AppRequestType.valueOf((interactionDto["type"] as String).uppercase(Locale.getDefault()))),
                    customDataList?.map{ CustomDataSet(it["name"] as String, it["value"] as String)} ?: listOf(
                        CustomDataSet("", "")
                    )
                ),
                StartInteractionCallback(result,this)
            )
        }else result.error("InvalidArgument", "Invalid arguments", "Invalid arguments")
    }

    /** Proceed with the location permission request */
    private fun proceedLocationPermissionRequest(result: MethodChannel.Result){
        // Executes the request stored by LocationPermissionListener, which stores every request,
        // including ones where permission is already granted.
        locationPermissionRequest?.let {
            it.execute()
            result.success(null)
        }
    }

    /** Set push configuration. Arguments: senderId, token */
    private fun setPushConfig(args: Any, result: MethodChannel.Result){
        if(customerAuthn == null) requestStore.sendError(notCreatedError, result)
        else if(args is Map<*,*>){
            try {
                // Either value may be null. Exceptions from this call become a Push error reply
                // instead of propagating.
                customerAuthn!!.setPushConfig(
                    PushConfig(
                        args["senderId"] as String?,
                        args["token"] as String?
                    )
                )
                result.success(null)
            } catch (e: Exception) { result.error("Push error", "Set push token failed : $e", "Set push token failed : $e") }
        }else result.error("InvalidArgument", "Invalid arguments", "Invalid arguments")
    }


    /** Handle a push message from the server and process the interaction*/
    fun handlePushMessage(args: Any, result: MethodChannel.Result){
        // Copied to a local so the null check smart-casts it inside the coroutine, which a mutable
        // property cannot be.
        val customerAuthn = customerAuthn
        if(customerAuthn == null) requestStore.sendError(notCreatedError, result)
        else GlobalScope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher after this method returns; data is copied into a fresh
            // string map and stays empty for a non-map argument.
            val data = mutableMapOf<String, String>()
            if(args is Map<*, *>) data.putAll(args["data"] as MutableMap<String, String>)
            customerAuthn.handlePushMessage(PushMessage(data), PushMessageCallback(result,this@CustomerAuthnPlugin))
        }
    }

    /** Handle a universal link and process the interaction */
    private fun handleUniversalLink(args: Any, result: MethodChannel.Result){

        if(customerAuthn == null) requestStore.sendError(notCreatedError, result)
        else GlobalScope.launch(Dispatchers.Main) {
            // The raw arguments and the reply object are passed to UniversalLinkManager, which
            // create built alongside the client.
            universalLinkManager.handle(args, result)
        }

    }

    /** Proceed with the display url content request */
    private fun proceedDisplayUrlContentRequest(result: MethodChannel.Result){
        displayUrlContentRequest?.let {
            // Displayed with default parameters.
            it.display(DisplayUrlContentParams())
            result.success(null)
        }
    }

    /** Proceed with the identify customer request */
    private fun proceedIdentifyCustomerRequest(result: MethodChannel.Result){
        identifyCustomerRequest?.let {
            // Launching needs an attached activity; without one nothing is launched, but the call
            // still replies with success.
            activity?.let { activity -> it.launch(activity) }
            result.success(null)
        }
    }

    /** Proceed with the redirect request */
    private fun proceedRedirectRequest(result: MethodChannel.Result){
        redirectRequest?.let {
            it.cancel()
            result.success(null)
        }
    }

    /** Request the endpoint id token */
    private fun requestEndpointIdToken(result: MethodChannel.Result){
        // On success the reply is the token string from EndpointIdTokenCallback.
        if(customerAuthn == null) requestStore.sendError(notCreatedError, result)
        else customerAuthn!!.fetchSigningKeys(EndpointIdTokenCallback(result))
    }

    /** Listener for identify customer requests */
    class IdentifyCustomerRequestListener(private val plugin: CustomerAuthnPlugin): IdentifyCustomerListener{
        override fun onLaunchRequest(request: ActivityLauncher) {
            plugin.identifyCustomerRequest = request
            plugin.result(PluginEvent("identifyCustomerRequest", null))
        }
    }

    /** Called at the completion of an interaction */
    class InteractionCompletedListener(private val plugin: CustomerAuthnPlugin): InteractionCompletedRequest{
        override fun onInteractionCompleted(interactionCompleted: InteractionCompleted) {
            plugin.interactionCompletedRequest = interactionCompleted
            // Only the action's enum name is sent, together with the message and the
            // userInteractionRequired flag; the full object is kept for
            // proceedInteractionCompleted.
            val map = mapOf("action" to interactionCompleted.result.action.name,
                "message" to interactionCompleted.message,
                "userInteractionRequired" to interactionCompleted.userInteractionRequired
            )
            plugin.result(PluginEvent("interactionCompleted", map))
        }
    }

    /** Called to allow for url content to be displayed to the user */
    class DisplayUrlContentListener(private val plugin: CustomerAuthnPlugin) : UrlContentHandler {
        override fun displayUrlContent(request: UrlContentDisplay) {
            val map = mapOf("uri" to request.uri)
            plugin.displayUrlContentRequest = request
            plugin.result(PluginEvent("displayUrlContentRequest", map))
        }
    }

    /** Listener for location permission requests */
    class LocationPermissionListener(private val plugin: CustomerAuthnPlugin) : LocationPermissionRequestListener{
        override fun handle(request: LocationPermissionRequest) {
            // Events are posted to the main looper, where Flutter expects event sink calls,
            // whatever thread this callback runs on.
            val handler = Handler(Looper.getMainLooper())
            plugin.locationPermissionRequest = request
            // When permission is granted, nothing is sent. When it is denied with an activity
            // attached, locationPermissionDenied is sent if a rationale should be shown, else
            // locationPermissionRequired. When it is denied with no activity,
            // locationPermissionRequired is sent.
            if (ContextCompat.checkSelfPermission(plugin.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)
                plugin.activity?.let { activity ->
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION))
                        handler.post{plugin.result(PluginEvent("locationPermissionDenied", null))}
                    else handler.post{plugin.result(PluginEvent("locationPermissionRequired", null))}
                } ?: Handler(Looper.getMainLooper()).post{plugin.result(PluginEvent("locationPermissionRequired", null))}

        }
    }

    /** Listener for redirect requests */
    class RedirectRequestListener(private val plugin: CustomerAuthnPlugin) : UrlChallengeHandler {
        override fun handle(request: UrlChallenge) {
            val map = mapOf("uri" to request.uri)
            plugin.redirectRequest = request
            plugin.result(PluginEvent("redirectRequest", map))
        }
    }

    /** Callback for challenge answer */
    class ChallengeAnswerCallback(private val result: MethodChannel.Result, private val plugin: CustomerAuthnPlugin) :
        ChallengeAnswerHandler {
        override fun onError(error: SdkError, challenge: AuthenticationPrompt?) {
            // With a challenge, the error is handled together with that challenge converted by the
            // same mapper chain as the challenge event; without one, it becomes a plain SDK error
            // reply.
            if (challenge != null) ChallengeErrorHandler(ChallengeMapper(FieldMapper(ValueConverter()))).handle(error, challenge, result)
            else plugin.requestStore.sendSdkError(error, result)
        }

        override fun onSuccess() {
            result.success(null)
        }

    }

    /** Callback for get endpoint id token */
    class EndpointIdTokenCallback(private val result: MethodChannel.Result) :
        EndpointIdTokenHandler {
        override fun onError(error: SdkError) {
            // The error type's string form is the code, and the description serves as both message
            // and details.
            result.error(error.type.toString(), error.description, error.description)
        }

        override fun onSuccess(endpointIdToken: EndpointIdToken) {
            result.success(endpointIdToken.token)
        }

    }

    /** Callback for initialize SDK */
    class InitializeCallback(private val result: MethodChannel.Result) :
        InitializationHandler {
        override fun onError(error: SdkError) {
            result.error(error.type.toString(), error.description, error.description)
        }

        /**
         * The client passed back here is not used; the plugin keeps the one built by create.
         */
        override fun onSuccess(customerAuthn: CustomerAuthnClient) {
            result.success(null)
        }
    }

    /** Callback for join interaction */
    class JoinInteractionCallback(private val result: MethodChannel.Result, private val plugin: CustomerAuthnPlugin) :
        JoinInteractionHandler {
        override fun onError(error: SdkError) {
            // Join, start and push errors all go through requestStore, so the app receives one
            // error format for them.
            plugin.requestStore.sendSdkError(error, result)
        }

        override fun onSuccess() {
            result.success(null)
        }

    }

    /** Callback for push message handler */
    class PushMessageCallback(private val result: MethodChannel.Result, private val plugin: CustomerAuthnPlugin) :
        PushMessageHandler {
        override fun onError(error: SdkError) {
            plugin.requestStore.sendSdkError(error, result)
        }

        override fun onResult(res: PushMessageResult) {
            // Only the name of the result type is returned, in a map whose single key is
            // resultType.
            val map = mapOf("resultType" to res.type.name)
            result.success(map)
        }

    }

    /** Callback for start interaction  */
    class StartInteractionCallback(private val result: MethodChannel.Result, private val plugin: CustomerAuthnPlugin) :
        StartInteractionHandler {
        override fun onError(error: SdkError) {
            plugin.requestStore.sendSdkError(error, result)
        }

        override fun onSuccess() {
            result.success(null)
        }

    }
}
