package app.auth

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.authn.ActionHandler
import app.authn.AuthEventListener
import app.authn.AuthenticationPrompt
import app.authn.Authenticators
import app.authn.ChallengeDetails
import app.authn.ErrorType
import app.authn.InitCallback
import app.authn.InputField
import app.authn.JoinEndpoint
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
import app.callback.AnswerCallback
import app.callback.JoinCallback
import app.callback.PushCallback
import app.callback.RespondCallback
import app.callback.SigningKeysCallback
import app.callback.StartCallback
import app.sdk.Sdk
import app.sdk.SdkImpl
import com.fensatia.customerauthn.sdk.ChallengeAnswer
import com.fensatia.customerauthn.sdk.Config
import com.fensatia.customerauthn.sdk.CustomerDigital
import com.fensatia.customerauthn.sdk.SdkInfo
import com.fensatia.customerauthn.sdk.internal.inputfields.NumberInputAnswerDto
import com.fensatia.customerauthn.sdk.internal.inputfields.SelectInputAnswerDto
import com.fensatia.customerauthn.sdk.internal.inputfields.TextInputAnswerDto
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Locale

/**
 * @hide
 */
class CustomerAuthnClient internal constructor(
  private val transakt: Sdk,
  override val config: Config,
  private val application: Application
) : app.authn.CustomerAuthnClient {

  private val interactionHolder by lazy { InteractionHolder() }
  private lateinit var startInteractionHandlerFactory: StartInteractionHandlerProvider
  private lateinit var joinInteractionHandlerFactory: MessageHandlerProvider

  private val listenerRegistry by lazy { ListenerRegistry() }
  private lateinit var registrationManager: RegistrationManager
  private lateinit var challengeAnswerNotifier: ChallengeAnswerNotifier
  private lateinit var connectionManager: TransaktConnectionManager
  private val sessionStore by lazy { CompositeRequestListener() }
  private lateinit var uiComponentManager: UiComponentManager
  private val taskScheduler by lazy { TaskScheduler() }
  private val notificationQueue by lazy { NotificationQueue() }
  private val customerRequests by lazy { CustomerRequests(sessionStore, taskScheduler) }

  private val authHandler by lazy { IdentifyCustomerRequestRegistrar(notificationQueue) }
  private lateinit var challengeCustomerManager: ChallengeCustomerManager
  private val challengeStates by lazy { MutableLiveData<AuthenticationPrompt>() }
  private val pushStates by lazy { MutableLiveData<PinChallenge>() }
  private val eventStates by lazy { MutableLiveData<ChallengeDetails>() }
  private val connectionStates by lazy { MutableLiveData<SignatureResult>() }
  private val operationStates by lazy { MutableLiveData<KeyHolder>() }
  private lateinit var errorFactory: ErrorFactory

  init {
    setUp()
  }

  /**
   * Handlers are registered on the dispatcher before it is added as a data listener, so no
   * incoming message arrives without a handler. The order of assignments here also matters: the
   * lateinit fields used by the public methods are all set before the constructor returns.
   */
  private fun setUp() {
    uiComponentManager = UiComponentManager(application)
    errorFactory = ErrorFactory()

    val serviceId = config.serviceId
    val channelId = config.channelId

    connectionManager = TransaktConnectionManager(transakt, config.reconnectDelayInMillis, errorFactory)
      .also {
      transakt.addConnectionListener(it)
    }

    val service = transakt.getService(serviceId)
    val dispatcher = MessageDispatcher()

    // A single timeout registry is shared by the initialize, start, join and acknowledgement
    // handlers, so all pending requests time out with the same initialize timeout.
    val messageScheduler = MessageTimeoutRegistry(
      config.initializeTimeoutInMillis,
      errorFactory,
      MainThreadRunner()
    )
    val messageSender = ScheduledMessageSender(
      errorFactory,
      messageScheduler
    )

    dispatcher.registerHandler(
      EntryRepositoryContract.initialize,
      messageSender.messageHandler
    )

    // Set up the Start Interaction messageHandler
    val startInteractionHandlerProvider = StartInteractionHandlerProvider(errorFactory, messageScheduler).also {
      startInteractionHandlerFactory = it
    }

    dispatcher.registerHandler(
      EntryRepositoryContract.startInteraction,
      startInteractionHandlerProvider.messageHandler
    )

    // Set up the Join Interaction messageHandler
    val providerJoinInteraction = MessageHandlerProvider(errorFactory, messageScheduler).also {
      joinInteractionHandlerFactory = it
    }

    dispatcher.registerHandler(
      EntryRepositoryContract.joinInteraction,
      providerJoinInteraction.messageHandler
    )

    val resultHandlerProvider = ListenerHolder(interactionHolder, uiComponentManager)
    dispatcher.registerHandler(
      EntryRepositoryContract.interactionCompleted,
      resultHandlerProvider.messageHandler
    )

    // ACK and NAK share one acknowledgement handler
    val endpointEngagedMessageHandler = EntryPerActionMessageHandler().also { entryPerActionHandler ->
      val acknowledgementHandler = AcknowledgementHandler(errorFactory, messageScheduler)
      entryPerActionHandler.registerHandler(PayloadType.ACK, acknowledgementHandler)
      entryPerActionHandler.registerHandler(PayloadType.NAK, acknowledgementHandler)
    }

    val engagedHandler = EndpointEngagedHandler(
      service,
      errorFactory,
      endpointEngagedMessageHandler
    )

    // The per-action handler is registered for engaged messages directly; the engaged handler
    // wraps the same instance and is passed on to the engage-endpoint provider.
    dispatcher.registerHandler(
      EntryRepositoryContract.endpointEngaged,
      endpointEngagedMessageHandler
    )

    EngageEndpointHandlerProvider(
      sessionStore,
      taskScheduler,
      notificationQueue,
      uiComponentManager,
      engagedHandler,
      channelId
    ).messageHandler.also {
      dispatcher.registerHandler(EntryRepositoryContract.engageEndpoint, it)
    }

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
      SdkImpl.setRegisterListener(it)
    }

    val pinStateNotifier = PinStateNotifier(
      pushStates,
      eventStates
    )

    transakt.addAppPinListener(
      PinRequestHandler(
        pinStateNotifier
      )
    )

    val challengeCollector = ChallengeCollector()
    val resultAggregator = ResultAggregator(
      challengeCollector
    )
    // The result aggregator is registered as an auth listener before the challenge manager below;
    // both share the challenge collector, so challenges seen by one are visible to the mapper in
    // the other.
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

    // All three publishers write to the LiveData fields exposed below, so observers of the public
    // streams see what these notifiers post.
    challengeAnswerNotifier = ChallengeAnswerNotifierImpl(
      challengeStates,
      biometricAuthenticationState,
      pinStateNotifier
    )

    challengeCustomerManager = AuthStateUpdater(
      challengeAnswerNotifier,
      ChallengeDtoMapper(challengeCollector, InputFieldsParser()
      ),
      service
    )

    transakt.addAuthListener(challengeCustomerManager)
  }

  override fun addActionListener(lifecycleOwner: LifecycleOwner?, listener: ActionHandler) {
    listenerRegistry.add(lifecycleOwner, listener)
  }

  override fun addEventListener(lifecycleOwner: LifecycleOwner?, listener: AuthEventListener) {
    interactionHolder.add(lifecycleOwner, listener)
  }

  /**
   * Each call builds a new connection config, so repeated initialization reconnects rather than
   * reusing an earlier attempt.
   */
  override fun initialize(callback: InitCallback) {
    ConnectionConfig(
      transakt = connectionManager,
      registrations = registrationManager,
      connectionTimeout = config.initializeTimeoutInMillis,
      errorFactory = errorFactory
    ).connect(ActivityUriHandlerBridge(callback, this))
  }

  /**
   * The intent must be an ACTION_VIEW with a data URI carrying a joinCode query parameter; each
   * missing piece is reported as a separate error and nothing is initialized.
   */
  override fun respondToInteraction(request: RespondInteractionRequest, callback: RespondCallback) {
    connectionManager.connect(object : ConnectionListener {
      override fun onSuccess() {
        if (request.intent.action != Intent.ACTION_VIEW) {
          callback.onError(errorFactory.createError(
            ErrorType.OPERATION_INVALID
          ))
          return
        }
        val data = request.intent.data ?: run {
          callback.onError(errorFactory.createErrorWithDescription(
            errorType = ErrorType.FIELD_INVALID,
            description = "incomingURL"
          ))
          return
        }
        val joinCode = data.getQueryParameter("joinCode") ?: run {
          callback.onError(errorFactory.createErrorWithDescription(
            errorType = ErrorType.FIELD_INVALID,
            description = "joinCode"
          ))
          return
        }

        // Joining is deferred until initialization completes; the join callback carries the
        // request and forwards results to the caller's callback.
        initialize(
          JoinInitCallback(
            request = JoinInteractionRequest(
              digital = CustomerDigital(null),
              joinEndpoint = JoinEndpoint(joinCode)
            ),
            delegate = callback
          )
        )
      }

      override fun onError(error: SdkError) {
        callback.onError(error)
      }
    })
  }

  override fun startInteraction(request: StartInteractionRequest, callback: StartCallback) {
    // Every networked operation first waits for the connection; a connection failure goes straight
    // to the caller's callback and the operation is not attempted.
    connectionManager.connect(object : ConnectionListener {
      override fun onSuccess() {
        // The service is fetched again on each call rather than reusing the one captured in setUp.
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

  override fun joinInteraction(request: JoinInteractionRequest, callback: JoinCallback) {
    connectionManager.connect(object : ConnectionListener {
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

  override fun submitAnswer(challengeAnswer: ChallengeAnswer, callback: AnswerCallback) {
    val auth = challengeCustomerManager.getCurrentAuth()
    val authPrompt = challengeStates.value

    // An answer is accepted only while a current auth and a published prompt both exist and the
    // answer's challengeId equals the prompt's subtitle; a stale or mismatched answer is reported
    // with the current prompt, which may be null.
    if (auth == null || authPrompt == null || challengeAnswer.challengeId != authPrompt?.subtitle) {
      callback.onError(errorFactory.createErrorWithDescription(
        errorType = ErrorType.OPERATION_INVALID,
        description = "The challenge that was answered is invalid"
      ), authPrompt)
      return
    }

    val challengeAnswerProcessor = ChallengeAnswerProcessor(errorFactory)
    val processedAuthPrompt = challengeAnswerProcessor.process(authPrompt, challengeAnswer)
    // Validation runs before any connection attempt, so a failed answer never reaches the service;
    // the processed prompt is returned so the caller can show per-field results.
    if (challengeAnswerProcessor.hasFailed(processedAuthPrompt.layout)) {
      callback.onError(errorFactory.createError(ErrorType.VALIDATION_FAILED), processedAuthPrompt)
      return
    }

    connectionManager.connect(object : ConnectionListener {
      override fun onSuccess() {
        val authChallengeHandler = AuthChallengeHandler(
          auth,
          transakt,
          errorFactory,
          challengeAnswerNotifier
        )

        // The role string is compared against each button's role, so it must match that form: the
        // enum name lowercased with Locale.ROOT, e.g. POSITIVE becomes "positive". A
        // locale-sensitive lowercase could turn "I" into a dotless form under a Turkish locale and
        // press no button.
        val role = challengeAnswer.selectedButtonRole.name.toLowerCase(Locale.ROOT)
        auth.buttons.forEach {
          if (it.role == role) it.press()
        }

        if (challengeAnswer.selectedButtonRole == Polarity.POSITIVE) {
          // Input values are written only for a positive answer. Each field's value goes to the
          // choice at the same index, so the order of inputFields must match the order of
          // auth.choices; a shorter choices list throws here.
          processedAuthPrompt.layout.inputFields.forEachIndexed { index, inputField ->
            val inputId = inputField.inputId
            val value = when (inputField.attribute) {
              InputField.Attribute.TEXT -> {
                val textInputField = processedAuthPrompt.layout.textFields[inputId]
                textInputField?.answer?.run {
                  // A field with no answer is sent as an empty string rather than skipped, which
                  // keeps every choice index filled.
                  Json.encodeToString(TextInputAnswerDto(inputId, this))
                } ?: ""
              }

              InputField.Attribute.NUMBER -> {
                val numberInputField = processedAuthPrompt.layout.numberFields[inputId]
                numberInputField?.answer?.run {
                  Json.encodeToString(NumberInputAnswerDto(inputId, this))
                } ?: ""
              }

              InputField.Attribute.SELECT -> {
                val selectInputField = processedAuthPrompt.layout.selectFields[inputId]
                selectInputField?.answers?.run {
                  Json.encodeToString(SelectInputAnswerDto(inputId, this))
                } ?: ""
              }
            }
            auth.choices[index].setValue(value)
          }
        }

        // Sending happens after the button press and the field values are set, so the handler
        // sends a fully populated auth.
        authChallengeHandler.send(processedAuthPrompt, callback)
      }

      override fun onError(error: SdkError) {
        callback.onError(error, processedAuthPrompt)
      }
    })
  }

  override val challengeUpdates: LiveData<PinChallenge>
    get() = pushStates

  override val eventsChallenges: LiveData<ChallengeDetails>
    get() = eventStates

  override val interactions: LiveData<AuthenticationPrompt>
    get() = challengeStates

  override val signatureResults: LiveData<SignatureResult>
    get() = connectionStates

  override val keyHolders: LiveData<KeyHolder>
    get() = operationStates

  override val authenticators: Authenticators
    get() = customerRequests

  override val listenerRegistrar: ListenerRegistrar
    get() = authHandler

  override fun fetchSigningKeys(callback: SigningKeysCallback) {
    // The service is looked up before connecting, while the fetcher itself is only built after a
    // successful connection.
    val service = transakt.getService(config.serviceId)
    connectionManager.connect(object : ConnectionListener {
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
    PushConfigHandler(transakt.pushConfigService).handlePushConfig(pushConfig)
  }

  override fun handlePushMessage(pushMessage: PushMessage, callback: PushCallback) {
    PushMessageHandler(transakt.pushMessageService, errorFactory).handle(pushMessage, callback)
  }

  override val sdkInfo: SdkInfo
    get() {
      // Each read of sdkInfo queries the service for its current certificate, so the value is not
      // cached.
      val emCert = transakt.getService(config.serviceId).getEmCert()
      return SdkInfo(
        "1.7.0",
        SdkImpl.getInfo().version,
        emCert.emCertId,
        config.channelId
      )
    }
}
