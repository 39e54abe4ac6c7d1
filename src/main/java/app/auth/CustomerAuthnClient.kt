/*
 * Wires an authentication client on top of the underlying Sdk: construction builds a message
 * dispatcher, per-message handlers, connection and registration managers and LiveData streams, and
 * attaches them to the Sdk as listeners. Each remote operation asks the connection manager to
 * connect first and does its real work only in the onSuccess branch, passing any connection error
 * straight to the caller's callback. Handlers made during setup are kept in fields so later calls
 * reuse the same instances that the dispatcher routes replies to. Challenge, PIN and biometric
 * updates arrive through Sdk listeners, are written into MutableLiveData fields, and are exposed
 * read-only through the interface properties.
 */
package app.auth

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.authn.ActionHandler
import app.authn.AuthEventListener
import app.authn.AuthenticationPrompt
import app.authn.ChallengeDetails
import app.authn.ErrorType
import app.authn.InitCallback
import app.authn.Endpoint
import app.authn.InputAttribute
import app.authn.JoinInteractionRequest
import app.authn.KeyHolder
import app.authn.ListenerRegistrar
import app.authn.PinChallenge
import app.authn.Polarity
import app.authn.PushConfig
import app.authn.PushMessage
import app.authn.RespondInteractionRequest
import app.authn.SdkError
import app.authn.SignatureResult
import app.authn.StartInteractionRequest
import app.authn.SyncStep
import app.api.JoinInteractionCallback
import app.api.PushMessageCallback
import app.api.RespondInteractionCallback
import app.api.SigningKeysCallback
import app.api.StartInteractionCallback
import app.api.SubmitAnswerCallback
import app.sdk.Sdk
import app.sdk.SdkImpl
import com.fensatia.customerauthn.sdk.ChallengeAnswer
import com.fensatia.customerauthn.sdk.Config
import com.fensatia.customerauthn.sdk.CustomerDigital
import com.fensatia.customerauthn.sdk.SdkInfo
import com.fensatia.customerauthn.sdk.internal.inputfields.NumberInputAnswerDto
import com.fensatia.customerauthn.sdk.internal.inputfields.SelectInputAnswerDto
import com.fensatia.customerauthn.sdk.internal.inputfields.TextInputAnswerDto
import com.fensatia.customerauthn.sdk.internal.tdata.MessageName
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Locale

/**
 * @hide
 */
class CustomerAuthnImpl internal constructor(
  private val transakt: Sdk,
  override val config: Config,
  private val application: Application
) : app.authn.CustomerAuthn {

  /**
   * Lazy fields are built on first access; several are first touched inside setUp, so they exist
   * before any public method can run.
   */
  private val interactionHolder by lazy { InteractionHolder() }
  /**
   * Lateinit fields are assigned in setUp, which init calls, so every public method sees them set;
   * reading one before setUp finishes throws UninitializedPropertyAccessException.
   */
  private lateinit var startInteractionHandlerFactory: MessageHandlerProvider
  private lateinit var joinInteractionHandlerFactory: MessageHandlerProvider

  private val listenerRegistry by lazy { ListenerRegistry() }
  private lateinit var registrationManager: RegistrationManager
  private lateinit var challengeAnswerNotifier: AuthNotifier
  private lateinit var connectionManager: TransaktConnectionManager
  private val sessionStore by lazy { CompositeRequestListener() }
  private lateinit var uiComponentManager: UiComponentManager
  private val taskScheduler by lazy { DisplayUrlDispatcher() }
  private val notificationQueue by lazy { StartedListenerBroadcaster() }
  private val customerRequests by lazy { CustomerRequests(sessionStore, taskScheduler) }

  private val authHandler by lazy { IdentifyCustomerRequestRegistrar(notificationQueue) }
  private lateinit var challengeCustomerManager: AuthStateObserver
  private val challengeStates by lazy { MutableLiveData<AuthenticationPrompt>() }
  private val pushStates by lazy { MutableLiveData<PinChallenge>() }
  private val eventStates by lazy { MutableLiveData<ChallengeDetails>() }
  private val connectionStates by lazy { MutableLiveData<SignatureResult>() }
  private val operationStates by lazy { MutableLiveData<KeyHolder>() }
  private lateinit var errorFactory: ErrorFactory

  /**
   * Runs after the constructor properties are assigned, so config, transakt and application are
   * usable inside setUp.
   */
  init {
    setUp()
  }

  /**
   * Order matters here: handlers are registered on the dispatcher before the dispatcher is added
   * as a TData listener, so no incoming message finds its name unhandled.
   */
  private fun setUp() {
    uiComponentManager = UiComponentManager(application)
    errorFactory = ErrorFactory()

    val serviceId = config.serviceId
    val channelId = config.channelId

    connectionManager = TransaktConnectionManager(transakt, config.reconnectDelayInMillis, errorFactory)
      .also {
      // The connection manager listens to Sdk connection events, which lets the connect calls in
      // the public methods learn when a connection succeeds or fails.
      transakt.addConnectionListener(it)
    }

    val service = transakt.getService(serviceId)
    val dispatcher = MessageDispatcher()

    // One timeout registry is shared by the initialize, startInteraction and joinInteraction
    // handlers and the ACK/NAK router, and they all use initializeTimeoutInMillis as their
    // timeout.
    val messageScheduler = MessageTimeoutRegistry(
      config.initializeTimeoutInMillis,
      errorFactory,
      MainThreadRunner()
    )
    // This provider's handler is registered for initialize and is also handed to EndpointConnector
    // below, so replies to the connector's messages come back through the same handler.
    val messageSender = MessageHandlerProvider(
      errorFactory,
      messageScheduler
    )

    dispatcher.registerHandler(
      MessageName.initialize,
      messageSender.messageHandler
    )

    // Set up the Start Interaction messageHandler
    val startInteractionHandlerProvider = MessageHandlerProvider(errorFactory, messageScheduler).also {
      // Keeping this provider lets startInteraction give InteractionStarter the same handler that
      // the dispatcher routes startInteraction replies to.
      startInteractionHandlerFactory = it
    }

    dispatcher.registerHandler(
      MessageName.startInteraction,
      startInteractionHandlerProvider.messageHandler
    )

    // Set up the Join Interaction messageHandler
    val providerJoinInteraction = MessageHandlerProvider(errorFactory, messageScheduler).also {
      // Kept for the same reason as the start provider, so that joinInteraction and the dispatcher
      // share one handler.
      joinInteractionHandlerFactory = it
    }

    dispatcher.registerHandler(
      MessageName.joinInteraction,
      providerJoinInteraction.messageHandler
    )

    // Built on interactionHolder, the holder that addListener(AuthEventListener) fills, so
    // interactionCompleted messages reach those listeners.
    val resultHandlerProvider = ListenerHolder(interactionHolder, uiComponentManager)
    dispatcher.registerHandler(
      MessageName.interactionCompleted,
      resultHandlerProvider.messageHandler
    )

    // ACK and NAK share one acknowledgement handler
    val endpointEngagedMessageHandler = PayloadHandlerRegistry().also { entryPerActionHandler ->
      val acknowledgementHandler = AckMessageRouter(errorFactory, messageScheduler)
      entryPerActionHandler.register(MessageType.ACK, acknowledgementHandler)
      entryPerActionHandler.register(MessageType.NAK, acknowledgementHandler)
    }

    // The same payload registry is given to EndpointEngagedHandler and is also registered below
    // for endpointEngaged messages.
    val engagedHandler = EndpointEngagedHandler(
      service,
      errorFactory,
      endpointEngagedMessageHandler
    )

    dispatcher.registerHandler(
      MessageName.endpointEngaged,
      endpointEngagedMessageHandler
    )

    // Shares sessionStore, taskScheduler and notificationQueue with customerRequests and
    // authHandler, so engageEndpoint messages feed the objects exposed as authenticators and
    // listenerRegistrar.
    FlowDependencies(
      sessionStore,
      taskScheduler,
      notificationQueue,
      uiComponentManager,
      engagedHandler,
      channelId
    ).messageHandler.also {
      dispatcher.registerHandler(MessageName.engageEndpoint, it)
    }

    // Added last, after every message name has a handler.
    transakt.addTDataListener(dispatcher)
    transakt.addLocationPermissionListener(listenerRegistry)

    registrationManager = ConnectionManager(
      service,
      EndpointActivator(
        service,
        config.channelId,
        errorFactory
      ),
      EndpointConnector(
        service,
        config.channelId,
        messageSender.messageHandler,
        errorFactory
      )
    ).also {
      // The same instance becomes the SDK-wide register listener and the registrationManager that
      // initialize connects through.
      SdkImpl.setRegisterListener(it)
    }

    // Writes into pushStates and eventStates; it is also shared with challengeAnswerNotifier, so
    // PIN updates from both paths land in the same streams.
    val pinStateNotifier = EndpointPinState(
      pushStates,
      eventStates
    )

    transakt.addAppPinListener(
      PinRequestHandler(
        pinStateNotifier
      )
    )

    val challengeCollector = ChallengeCollector()
    val resultAggregator = MessageTypeResolver(
      challengeCollector
    )
    // The resolver listens for auth events and is also passed to SignatureResultHandler, so both
    // paths go through one challengeCollector.
    transakt.addAuthListener(resultAggregator)

    val biometricAuthenticationState = BiometricAuthenticationState(
      connectionStates,
      operationStates
    )

    transakt.addFingerprintListener(
      SignatureResultHandler(
        biometricAuthenticationState,
        resultAggregator
      )
    )

    challengeAnswerNotifier = ChallengeAnswerNotifierImpl(
      challengeStates,
      biometricAuthenticationState,
      pinStateNotifier
    )

    // Also added as an auth listener below; it tracks the current auth that submitAnswer reads,
    // and it maps incoming challenges through the same challengeCollector.
    challengeCustomerManager = AuthStateUpdater(
      challengeAnswerNotifier,
      ChallengeDtoMapper(challengeCollector, InputFieldsParser()
      ),
      service
    )

    transakt.addAuthListener(challengeCustomerManager)
  }

  override fun addListener(lifecycleOwner: LifecycleOwner?, listener: ActionHandler) {
    listenerRegistry.add(lifecycleOwner, listener)
  }

  override fun addListener(lifecycleOwner: LifecycleOwner?, listener: AuthEventListener) {
    interactionHolder.add(lifecycleOwner, listener)
  }

  /**
   * Connects and then registers through ConnectionConfig; ResultCallbackAdapter receives this
   * client along with the caller's callback.
   */
  override fun initialize(callback: InitCallback) {
    ConnectionConfig(
      connectionManager = connectionManager,
      registrationManager = registrationManager,
      timeout = config.initializeTimeoutInMillis,
      errorFactory = errorFactory
    ).connect(ResultCallbackAdapter(callback, this))
  }

  /**
   * The intent is checked only after connecting. For example, an ACTION_VIEW intent whose data has
   * joinCode=abc becomes a join request with Endpoint("abc"), and any other action, missing data
   * or missing joinCode ends in an error.
   */
  override fun respondToInteraction(request: RespondInteractionRequest, callback: RespondInteractionCallback) {
    connectionManager.connect(object : Operation {
      override fun onSuccess() {
        if (request.intent.action != Intent.ACTION_VIEW) {
          callback.onError(errorFactory.createError(
            ErrorType.OPERATION_INVALID
          ))
          return
        }
        val data = request.intent.data ?: run {
          callback.onError(errorFactory.createErrorWithDescription(
            type = ErrorType.FIELD_INVALID,
            description = "incomingURL"
          ))
          return
        }
        val joinCode = data.getQueryParameter("joinCode") ?: run {
          callback.onError(errorFactory.createErrorWithDescription(
            type = ErrorType.FIELD_INVALID,
            description = "joinCode"
          ))
          return
        }

        // Joining goes through initialize, so a full connect and registration pass runs before
        // AuthenticationStarter acts on the join request.
        initialize(
          AuthenticationStarter(
            request = JoinInteractionRequest(
              customerDigital = CustomerDigital(null),
              endpoint = Endpoint(joinCode)
            ),
            callback = callback
          )
        )
      }

      override fun onError(error: SdkError) {
        callback.onError(error)
      }
    })
  }

  /**
   * The service is looked up again for every call, after the connection succeeds.
   */
  override fun startInteraction(request: StartInteractionRequest, callback: StartInteractionCallback) {
    connectionManager.connect(object : Operation {
      override fun onSuccess() {
        InteractionStarter(
          transakt.getService(config.serviceId),
          config.channelId,
          startInteractionHandlerFactory.messageHandler,
          errorFactory
        ).startInteraction(request, callback)
      }

      override fun onError(error: SdkError) {
        callback.onError(error)
      }
    })
  }

  override fun joinInteraction(request: JoinInteractionRequest, callback: JoinInteractionCallback) {
    connectionManager.connect(object : Operation {
      override fun onSuccess() {
        InteractionJoiner(
          transakt.getService(config.serviceId),
          config.channelId,
          joinInteractionHandlerFactory.messageHandler,
          errorFactory
        ).joinInteraction(request, callback)
      }

      override fun onError(error: SdkError) {
        callback.onError(error)
      }
    })
  }

  /**
   * Requires both a current auth and a current prompt, and the answer's challengeId must equal the
   * prompt's subtitle. Otherwise OPERATION_INVALID is returned along with the prompt, which may be
   * null.
   */
  override fun submitAnswer(challengeAnswer: ChallengeAnswer, callback: SubmitAnswerCallback) {
    val auth = challengeCustomerManager.getCurrentAuth()
    val authPrompt = challengeStates.value

    if (auth == null || authPrompt == null || challengeAnswer.challengeId != authPrompt?.subtitle) {
      callback.onError(errorFactory.createErrorWithDescription(
        type = ErrorType.OPERATION_INVALID,
        description = "The challenge that was answered is invalid"
      ), authPrompt)
      return
    }

    val challengeAnswerProcessor = ChallengeAnswerApplier(errorFactory)
    // Works on a processed copy of the prompt; when hasAnyFieldValue returns true for its layout,
    // VALIDATION_FAILED is returned along with that copy and nothing is sent.
    val processedAuthPrompt = challengeAnswerProcessor.applyAnswer(authPrompt, challengeAnswer)
    if (challengeAnswerProcessor.hasAnyFieldValue(processedAuthPrompt.layout)) {
      callback.onError(errorFactory.createError(ErrorType.VALIDATION_FAILED), processedAuthPrompt)
      return
    }

    connectionManager.connect(object : Operation {
      override fun onSuccess() {
        val authChallengeHandler = AuthChallengeHandler(
          auth,
          transakt,
          errorFactory,
          challengeAnswerNotifier
        )

        // The role name is lowercased, e.g. POSITIVE becomes "positive", and every auth action
        // whose target equals it runs, so duplicates all run.
        val role = challengeAnswer.selectedButtonRole.name.lowercase(Locale.ROOT)
        auth.actions.forEach {
          if (it.target == role) it.execute()
        }

        if (challengeAnswer.selectedButtonRole == Polarity.POSITIVE) {
          // Field values are written only for the positive button. layout.fields[i] is stored in
          // auth.choices[i], so the two lists must be in the same order and choices must be at
          // least as long as fields.
          processedAuthPrompt.layout.fields.forEachIndexed { index, inputField ->
            val inputId = inputField.inputID
            // A field whose map entry or answer is absent stores an empty string; otherwise it
            // stores the JSON encoding of the DTO that matches its attribute.
            val value = when (inputField.attribute) {
              InputAttribute.TEXT -> {
                val textInputField = processedAuthPrompt.layout.textFields[inputId]
                textInputField?.answer?.run {
                  Json.encodeToString(TextInputAnswerDto(inputId, this))
                } ?: ""
              }

              InputAttribute.NUMBER -> {
                val numberInputField = processedAuthPrompt.layout.numberFields[inputId]
                numberInputField?.answer?.run {
                  Json.encodeToString(NumberInputAnswerDto(inputId, this))
                } ?: ""
              }

              InputAttribute.SELECT -> {
                val selectInputField = processedAuthPrompt.layout.selectFields[inputId]
                selectInputField?.answers?.run {
                  Json.encodeToString(SelectInputAnswerDto(inputId, this))
                } ?: ""
              }
            }
            auth.choices[index].setValue(value)
          }
        }

        // Handled only after the choices are filled, so the handler sees the encoded answers.
        authChallengeHandler.handle(processedAuthPrompt, callback)
      }

      override fun onError(error: SdkError) {
        // Connection failures also return the processed prompt, so the caller keeps the answers
        // that were applied.
        callback.onError(error, processedAuthPrompt)
      }
    })
  }

  /**
   * These getters expose the MutableLiveData fields as LiveData, so only this class and the
   * notifiers it built can post values.
   */
  override val challengeUpdates: LiveData<PinChallenge>
    get() = pushStates

  override val challenges: LiveData<ChallengeDetails>
    get() = eventStates

  override val interactions: LiveData<AuthenticationPrompt>
    get() = challengeStates

  override val signatureResults: LiveData<SignatureResult>
    get() = connectionStates

  override val keyHolders: LiveData<KeyHolder>
    get() = operationStates

  override val authenticators: SyncStep
    get() = customerRequests

  override val listenerRegistrar: ListenerRegistrar
    get() = authHandler

  override fun fetchSigningKeys(callback: SigningKeysCallback) {
    // The service is looked up before connecting and captured by the operation.
    val service = transakt.getService(config.serviceId)
    connectionManager.connect(object : Operation {
      override fun onSuccess() {
        SigningKeysFetcher(
          service,
          RandomIdGenerator(),
          SigningKeyMapper(),
          errorFactory
        ).fetch(callback)
      }

      override fun onError(error: SdkError) {
        callback.onError(error)
      }
    })
  }

  override fun setPushConfig(pushConfig: PushConfig) {
    // Builds a new handler over transakt.stateStore on every call; nothing is kept in this class.
    PushConfigHandler(transakt.stateStore).handlePushConfig(pushConfig)
  }

  override fun handlePushMessage(pushMessage: PushMessage, callback: PushMessageCallback) {
    PushNotificationHandler(transakt.requestChain, errorFactory).processPushMessage(pushMessage, callback)
  }

  override val sdkInfo: SdkInfo
    get() {
      // Read on every access, so the certificate id reflects the service's current certResult.
      val emCert = transakt.getService(config.serviceId).certResult
      return SdkInfo(
        "1.7.0",
        SdkImpl.getInfo().version,
        emCert.emCertId,
        config.channelId
      )
    }
}
