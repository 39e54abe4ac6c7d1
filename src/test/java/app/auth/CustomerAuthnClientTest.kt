package app.auth

import androidx.lifecycle.Observer
import app.api.JoinInteractionCallback
import app.api.PushMessageCallback
import app.api.SigningKeysCallback
import app.api.StartInteractionCallback
import app.api.SubmitAnswerCallback
import app.authn.ActionHandler
import app.authn.AppRequestType
import app.authn.AuthEventListener
import app.authn.ChallengeDetails
import app.authn.InteractionCompleted
import app.authn.KeyHolder
import app.authn.UrlChallenge
import app.authn.UrlChallengeHandler
import app.authn.UrlContentDisplay
import app.authn.UrlContentHandler
import app.authn.AuthenticationPrompt
import app.authn.Challengeable
import app.authn.CustomerAuthn
import app.authn.CustomerAuthnFactory
import app.authn.Endpoint
import app.authn.InitCallback
import app.authn.JoinInteractionRequest
import app.authn.Polarity
import app.authn.PushConfig
import app.authn.PushMessage
import app.authn.SdkError
import app.authn.StartInteractionRequest
import app.security.CustomerAuthnBackEnd
import app.security.ESocketStandInServer
import app.security.ShadowCertificateSource
import app.security.ShadowKeyVault
import app.security.StandInSdk
import com.fensatia.customerauthn.sdk.ChallengeAnswer
import com.fensatia.customerauthn.sdk.CustomerDigital
import com.fensatia.customerauthn.sdk.EndpointIdToken
import com.fensatia.customerauthn.sdk.Interaction
import com.google.gson.JsonArray
import com.sdk.getidlib.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each job of the customer-authentication client as the app makes it (CustomerAuthnFactory.create
 * from the config raw resource), over the secure-channel SDK behind the walls, against the stand-in
 * server with the customer-authentication back end behind it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowKeyVault::class, ShadowCertificateSource::class])
class CustomerAuthnClientTest {
    private lateinit var standIn: StandInSdk
    private lateinit var backEnd: CustomerAuthnBackEnd
    private lateinit var client: CustomerAuthn
    private val heard = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        standIn = StandInSdk()
        backEnd = standIn.serveClient(SERVICE, ACCESS_POINT)
        client = CustomerAuthnFactory.create(standIn.application, R.raw.customerauthn_config)
    }

    @After
    fun tearDown() {
        standIn.close()
    }

    private fun await(prefix: String) =
        assertTrue(heard.toString(), StandInSdk.await { heard.any { it.startsWith(prefix) } })

    private fun initialized() {
        client.initialize(object : InitCallback {
            override fun onSuccess(customerAuthn: CustomerAuthn) {
                heard.add("initialized")
            }

            override fun onError(error: SdkError) {
                heard.add("init ${error.type}")
            }
        })
        await("init")
    }

    @Test
    fun initializeActivatesThenConnectsTheEndpoint() {
        initialized()
        assertEquals(listOf("initialized"), heard)
        assertEquals(listOf("ENDPOINT_ACTIVATE", "ENDPOINT_CONNECT"), backEnd.requests.map { it[0] })
    }

    @Test
    fun startInteractionIsAcknowledgedOrRefused() {
        initialized()
        val request = StartInteractionRequest(CustomerDigital("erika"), Interaction(AppRequestType.OTHER), null)
        val callback = object : StartInteractionCallback {
            override fun onSuccess() {
                heard.add("started")
            }

            override fun onError(error: SdkError) {
                heard.add("start ${error.type}")
            }
        }
        client.startInteraction(request, callback)
        await("start")
        assertEquals("START:OTHER", backEnd.requests.last()[0])
        backEnd.nakCode = "INVALID_FIELD"
        client.startInteraction(request, callback)
        assertTrue(StandInSdk.await { heard.size == 3 })
        assertEquals(listOf("initialized", "started", "start FIELD_INVALID"), heard)
    }

    @Test
    fun joinInteractionWithAKnownCode() {
        initialized()
        backEnd.joinCodes.add("JOIN-42")
        client.joinInteraction(JoinInteractionRequest(CustomerDigital(null), Endpoint("JOIN-42")), object : JoinInteractionCallback {
            override fun onSuccess() {
                heard.add("joined")
            }

            override fun onError(error: SdkError) {
                heard.add("join ${error.type}")
            }
        })
        await("join")
        assertEquals(listOf("initialized", "joined"), heard)
    }

    @Test
    fun challengeIsShownAndAnswered() {
        initialized()
        val prompts = CopyOnWriteArrayList<AuthenticationPrompt>()
        client.interactions.observeForever(Observer { prompt -> prompt?.let { prompts.add(it) } })
        val buttons = JsonArray()
        buttons.add(ESocketStandInServer.button("Approve", "positive", "no_multifactor"))
        buttons.add(ESocketStandInServer.button("Decline", "negative", "no_multifactor"))
        standIn.server.sendAuth(SERVICE, AUTH_ID, "Payment", "Approve 10 EUR?", buttons)
        assertTrue(StandInSdk.await { prompts.isNotEmpty() })
        assertEquals(AUTH_ID, prompts[0].subtitle)

        val callback = object : SubmitAnswerCallback {
            override fun onSuccess() {
                heard.add("answered")
            }

            override fun onError(error: SdkError, challenge: AuthenticationPrompt?) {
                heard.add("answer ${error.type}")
            }
        }
        client.submitAnswer(ChallengeAnswer("another-challenge", Polarity.POSITIVE), callback)
        assertEquals("answer OPERATION_INVALID", heard.last())
        client.submitAnswer(ChallengeAnswer(AUTH_ID, Polarity.POSITIVE), callback)
        await("answered")
        assertEquals("Approve", standIn.server.services[SERVICE]!!.answers[0].get("button").asString)
    }

    @Test
    fun signingKeysCarryTheTrustTokenAndCertificate() {
        initialized()
        client.fetchSigningKeys(object : SigningKeysCallback {
            override fun onSuccess(endpointIdToken: EndpointIdToken) {
                heard.add("keys " + String(Base64.getDecoder().decode(endpointIdToken.token)))
            }

            override fun onError(error: SdkError) {
                heard.add("keys ${error.type}")
            }
        })
        await("keys")
        val token = standIn.server.services[SERVICE]!!.trustTokens.values.singleOrNull()
        assertNotNull(heard.toString(), token)
        assertTrue(heard.last(), heard.last().contains(token!!) && heard.last().contains("user-1"))
    }

    @Test
    fun pushConfigAndPushMessage() {
        initialized()
        client.setPushConfig(PushConfig("sender-1", "token-1"))
        assertTrue(StandInSdk.await { standIn.server.pushTokens.isNotEmpty() })
        assertEquals("token-1", standIn.server.pushTokens[0].get("token").asString)

        client.handlePushMessage(PushMessage(mapOf("unknown" to "x")), object : PushMessageCallback {
            override fun onResult(result: Challengeable) {
                heard.add("push ${result.type}")
            }

            override fun onError(error: SdkError) {
                heard.add("push ${error.type}")
            }
        })
        await("push")
        // An unrecognized push is mapped to FIELD_INVALID by the client's error factory.
        assertEquals("push FIELD_INVALID", heard.last())
    }

    @Test
    fun sdkInfoNamesTheVersionsAndCertificate() {
        initialized()
        val info = client.sdkInfo
        assertEquals("3.5.2", info.transaktVersion)
        assertEquals("android-app", info.channelId)
        assertEquals("user-1", info.endpointId)
    }

    @Test
    fun respondToInteractionJoinsWithTheLinksCode() {
        backEnd.joinCodes.add("JOIN-7")
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://bank.example/join?joinCode=JOIN-7"))
        client.respondToInteraction(app.authn.RespondInteractionRequest(intent), object : app.api.RespondInteractionCallback {
            override fun onSuccess() {
                heard.add("responded")
            }

            override fun onError(error: SdkError) {
                heard.add("respond ${error.type}")
            }
        })
        await("respond")
        assertEquals(listOf("responded"), heard)
        assertEquals(listOf("ENDPOINT_ACTIVATE", "ENDPOINT_CONNECT", "JOIN-7"), backEnd.requests.map { it[0] })
    }

    private fun message(vararg pairs: Pair<String, Any>): com.google.gson.JsonObject {
        val json = com.google.gson.JsonObject()
        for ((key, value) in pairs) {
            when (value) {
                is com.google.gson.JsonElement -> json.add(key, value)
                else -> json.addProperty(key, value.toString())
            }
        }
        return json
    }

    @Test
    fun backEndMessagesReachTheListeners() {
        initialized()
        client.addListener(null, object : AuthEventListener {
            override fun onInteractionCompleted(interactionCompleted: InteractionCompleted) {
                heard.add("completed ${interactionCompleted.result.action}")
            }
        })
        client.authenticators.addRedirectListener(null, object : UrlChallengeHandler {
            override fun handle(request: UrlChallenge) {
                heard.add("redirect ${request.uri}")
            }
        })
        client.authenticators.addDisplayUrlContentListener(null, object : UrlContentHandler {
            override fun displayUrlContent(request: UrlContentDisplay) {
                heard.add("display ${request.uri}")
            }
        })
        backEnd.start(SERVICE, "interactionCompleted", "RESULT", message("result" to message("action" to "APPROVED")))
        backEnd.start(SERVICE, "engageEndpoint", "REDIRECT", message("redirect" to message("url" to "https://bank.example/continue")))
        backEnd.start(SERVICE, "engageEndpoint", "DISPLAY_URL_CONTENT", message("channelInstruction" to
                message("type" to "DISPLAY_URL_CONTENT", "instructionURI" to "https://bank.example/terms")))
        assertTrue(heard.toString(), StandInSdk.await { heard.size == 4 })
        assertEquals(listOf("initialized", "completed APPROVED", "redirect https://bank.example/continue",
                "display https://bank.example/terms"), heard)
    }

    @Test
    fun locationPermissionRequestReachesTheActionHandler() {
        initialized()
        client.addListener(null, ActionHandler { action ->
            heard.add("location")
            action.execute()
        })
        val context = message("jwt_header" to message("alg" to "RS256"), "context_id" to "ctx-1", "tsg_timestamp" to 1,
                "ttl_seconds" to 5, "queries_handset" to message("geolocation" to message("min_accuracy_meters" to "100", "max_age_seconds" to "60")))
        standIn.server.send(SERVICE, "context", context)
        await("location")
        assertTrue(StandInSdk.await { standIn.server.services[SERVICE]!!.statuses.isNotEmpty() })
    }

    private fun challenge(multifactor: com.google.gson.JsonObject): AuthenticationPrompt {
        val prompts = CopyOnWriteArrayList<AuthenticationPrompt>()
        client.interactions.observeForever(Observer { prompt -> prompt?.let { prompts.add(it) } })
        val buttons = JsonArray()
        buttons.add(ESocketStandInServer.button("Approve", "positive"))
        val auth = standIn.server.holdAuth(SERVICE, AUTH_ID, "Login", "Log in?", buttons)
        auth.getAsJsonObject("data").getAsJsonObject("auth_attributes").add("multifactor", multifactor)
        standIn.server.send(SERVICE, "auth", auth)
        assertTrue(StandInSdk.await { prompts.isNotEmpty() })
        client.submitAnswer(ChallengeAnswer(AUTH_ID, Polarity.POSITIVE), object : SubmitAnswerCallback {
            override fun onSuccess() {
                heard.add("answered")
            }

            override fun onError(error: SdkError, challenge: AuthenticationPrompt?) {
                heard.add("answer ${error.type}")
            }
        })
        return prompts[0]
    }

    @Test
    fun endpointPinIsSetThroughTheChallenges() {
        initialized()
        val pins = CopyOnWriteArrayList<ChallengeDetails>()
        client.challenges.observeForever(Observer { details -> details?.let { pins.add(it) } })
        challenge(message("app_pin" to message("allow_app_pin_enrolment" to true, "min_length" to 4, "max_length" to 6)))
        assertTrue(StandInSdk.await { pins.isNotEmpty() })
        assertEquals(4, pins[0].lengthBounds.minLength)
        pins[0].button.onPinEntered("2468")
        await("answered")
        assertEquals(0, standIn.server.services[SERVICE]!!.answers[0].getAsJsonObject("app_pin").get("code").asInt)
    }

    @Test
    fun biometricIsRequiredThroughTheKeyHolders() {
        initialized()
        val keys = CopyOnWriteArrayList<KeyHolder>()
        client.keyHolders.observeForever(Observer { key -> key?.let { keys.add(it) } })
        challenge(message("android_fingerprint" to com.google.gson.JsonObject()))
        assertTrue(StandInSdk.await { keys.isNotEmpty() })
        assertEquals("BiometricKey", keys[0].signingKey.keyAlias)
        keys[0].signingKey.callback.onAuthenticationSucceeded()
        await("answered")
        assertTrue(standIn.server.services[SERVICE]!!.answers[0].getAsJsonObject("android_fingerprint").get("confirmed").asBoolean)
    }

    companion object {
        const val SERVICE = "3f0a6c2e-8b1d-4e5f-a6b7-c8d9e0f1a2b3"
        const val ACCESS_POINT = "9c8b7a6d-5e4f-4a3b-8c1d-0e9f8a7b6c5d"
        const val AUTH_ID = "6f1c2a7e-3b4d-4c5e-9f60-718293a4b5c6"
    }
}
