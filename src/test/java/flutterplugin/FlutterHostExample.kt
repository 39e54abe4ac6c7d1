/*
 * Drives CustomerAuthnPlugin the way a Flutter app would. startHost attaches it to an in-process
 * engine and a Robolectric Activity, then records every event from the event channel. Each test
 * sends method calls from the Dart end: call waits for the reply, event waits for a named event,
 * and challenge has the server push an auth request and returns the plugin's challenge id. Tests
 * then assert on what standIn.server and backEnd recorded.
 */
package flutterplugin

import android.app.Activity
import android.os.Looper
import app.security.CustomerAuthnBackEnd
import app.security.ESocketStandInServer
import app.security.ShadowCertificateSource
import app.security.ShadowKeyVault
import app.security.StandInSdk
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.PluginRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Flutter app's side of the plugin: a Flutter host (the io.flutter stand-in) attaches
 * CustomerAuthnPlugin to its engine binding with the real Application and an Activity, listens on
 * "com.fensatia.plugin/events" and sends each method call from the Dart side, printing every result
 * and every event. The app ships res/raw/customerauthn_config.json, whose service and access point
 * the stand-in server serves; the SDK starts behind the walls (../shared/NOTES.md).
 * Run: mvn -B test -Dtest=FlutterHostExample
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowKeyVault::class, ShadowCertificateSource::class])
class FlutterHostExample {
    private lateinit var standIn: StandInSdk
    private lateinit var backEnd: CustomerAuthnBackEnd
    private lateinit var dart: BinaryMessenger
    private lateinit var activity: Activity
    /**
     * The event handler fills this while the test thread reads it in event(), and
     * CopyOnWriteArrayList lets both happen at once without ConcurrentModificationException.
     */
    private val events = CopyOnWriteArrayList<Map<*, *>>()
    /**
     * Holds the listeners the plugin hands to the binding below;
     * activityResultsOfOtherRequestsAreLeftToOthers expects exactly one.
     */
    private val resultListeners = CopyOnWriteArrayList<PluginRegistry.ActivityResultListener>()

    @Before
    fun startHost() {
        standIn = StandInSdk()
        backEnd = standIn.serveClient(SERVICE, ACCESS_POINT)

        val engine = BinaryMessenger()
        // Messages sent on dart reach the handlers the plugin registers on engine, and what the
        // plugin emits reaches the handlers set on dart.
        dart = engine.otherSide()
        val plugin = CustomerAuthnPlugin()
        plugin.onAttachedToEngine(FlutterPluginBinding(standIn.application, engine))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        plugin.onAttachedToActivity(object : ActivityPluginBinding {
            // Qualified so it returns the test's Activity; the identify-customer test reads the
            // started activity from it.
            override fun getActivity() = this@FlutterHostExample.activity

            override fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
                resultListeners.add(listener)
            }
        })
        dart.setMessageHandler(EVENTS) { message, _ ->
            val event = (message as List<*>)[0] as Map<*, *>
            println("  event ${event["event"]} ${event["data"] ?: ""}")
            events.add(event)
        }
        // The handler is set before listen is sent, so none of the plugin's first events are
        // missed; listen is what opens the event stream.
        dart.send(EVENTS, MethodCall("listen", null), null)
    }

    @After
    fun stopHost() {
        standIn.close()
    }

    /** A method call from the Dart side: its result ([value]), error ([code, message, details]) or null. */
    private fun call(method: String, arguments: Any? = null): List<*>? {
        val replies = CopyOnWriteArrayList<Any?>()
        // The reply comes through this callback, so the test waits for it rather than reading it
        // at once.
        dart.send(CHANNEL, MethodCall(method, arguments)) { replies.add(it) }
        assertTrue("$method was not answered", StandInSdk.await { replies.isNotEmpty() })
        // A null reply is the not-implemented answer, and an error reply starts with its code,
        // e.g. CHALLENGE_ID_MISMATCH.
        val reply = replies[0] as List<*>?
        println("$method -> ${reply ?: "notImplemented"}")
        return reply
    }

    private fun event(name: String): Map<*, *> {
        assertTrue("no $name event in $events", StandInSdk.await { events.any { it["event"] == name } })
        // Because of any, an older event of the same name ends the wait, so tests that repeat a
        // flow clear events first; last then picks the newest.
        return events.last { it["event"] == name }
    }

    private fun created() {
        // Both calls succeed with no value, which the channel sends as [null]; initializeSdk
        // before create is refused with CREATE_NOT_CALLED.
        assertEquals(listOf(null), call("create"))
        assertEquals(listOf(null), call("initializeSdk"))
    }

    private fun json(text: String): JsonElement = JsonParser.parseString(text)

    private fun challenge(multifactor: String?, buttonFlags: Array<String> = emptyArray(), valuePairs: String? = null,
                          textBoxes: JsonArray? = null): String {
        val buttons = JsonArray()
        buttons.add(ESocketStandInServer.button("Approve", "positive", *buttonFlags))
        buttons.add(ESocketStandInServer.button("Decline", "negative", *buttonFlags))
        val auth = standIn.server.holdAuth(SERVICE, AUTH_ID, "Payment", "Approve 10 EUR?", buttons)
        // The attributes are edited in the returned message before it is sent, so multifactor,
        // value pairs and text boxes go out with it.
        val attributes = auth.getAsJsonObject("data").getAsJsonObject("auth_attributes")
        multifactor?.let { attributes.add("multifactor", json(it)) }
        valuePairs?.let { attributes.add("value_pairs", json(it)) }
        textBoxes?.let { attributes.add("text_boxes", it) }
        standIn.server.send(SERVICE, "auth", auth)
        // Answers must quote back this challengeId, taken from the plugin's challenge event.
        return event("challenge").let { (it["data"] as Map<*, *>)["challengeId"] as String }
    }

    private fun answers() = standIn.server.services[SERVICE]!!.answers

    // ---- the example: create, initialize and the SDK's information ----

    @Test
    fun createInitializeAndInformation() {
        created()
        val info = call("getSdkInfo")!![0] as Map<*, *>
        assertEquals("3.5.2", info["transaktVersion"])
        assertTrue((call("getInteractionTypes")!![0] as List<*>).contains("OTHER"))
        val token = call("requestEndpointIdToken")!![0] as String
        assertTrue(String(java.util.Base64.getDecoder().decode(token)).contains("user-1"))
    }

    // ---- one per job ----

    @Test
    fun interactionsStartAndJoin() {
        created()
        assertEquals(listOf(null), call("startInteraction", mapOf(
            "customerDigital" to hashMapOf("username" to "erika"), "interaction" to hashMapOf("type" to "other"))))
        // The join code goes into backEnd.joinCodes before the call that quotes it, here and for
        // the universal link.
        backEnd.joinCodes.add("JOIN-1")
        assertEquals(listOf(null), call("joinInteraction", mapOf(
            "customerDigital" to hashMapOf<String, Any>(), "endpoint" to hashMapOf("fensatiaJoinCode" to "JOIN-1"))))
        // drop(2) skips the two requests recorded before these calls; the type other goes out as
        // START:OTHER, and the join goes out as its code.
        assertEquals(listOf("START:OTHER", "JOIN-1"), backEnd.requests.map { it[0] }.drop(2))
    }

    @Test
    fun challengeIsAnsweredAndAMismatchRefused() {
        created()
        val challengeId = challenge(null, arrayOf("no_multifactor"))
        // A wrong challengeId is refused with the code CHALLENGE_ID_MISMATCH, and the challenge
        // stays open for the right id below.
        val mismatch = call("answerChallenge", mapOf("challengeId" to "other", "selectedButtonRole" to "POSITIVE"))!!
        assertEquals("CHALLENGE_ID_MISMATCH", mismatch[0])
        assertEquals(listOf(null), call("answerChallenge", mapOf("challengeId" to challengeId, "selectedButtonRole" to "POSITIVE")))
        // POSITIVE picks the button made with role positive, whose label is Approve.
        assertEquals("Approve", answers()[0].get("button").asString)
    }

    @Test
    fun numberFieldWithoutHintGetsAnEmptyHint() {
        created()
        val box = JsonObject()
        box.addProperty("label", "Amount")
        // text holds the field as a JSON string inside the JSON, with a null hint, min 1 and max
        // 9.
        box.addProperty("text", """{"inputID":"amount","type":"NUMBER","required":true,"data":{"label":"Amount","hint":null,"min":1,"max":9}}""")
        challenge(null, textBoxes = JsonArray().apply { add(box) })
        val inputFields = (event("challenge")["data"] as Map<*, *>)["inputFields"] as Map<*, *>
        // The null hint reaches Dart as an empty string in the single number field.
        assertEquals("", ((inputFields["numberInputFields"] as List<*>).single() as Map<*, *>)["hint"])
    }

    @Test
    fun endpointPinIsSetThenRequired() {
        created()
        val pin = """{"app_pin":{"allow_app_pin_enrolment":true,"min_length":4,"max_length":6}}"""
        var challengeId = challenge(pin)
        val replies = CopyOnWriteArrayList<Any?>()
        // Sent directly, not through call, because its reply is only awaited after the pin is
        // given and call would wait for it first.
        dart.send(CHANNEL, MethodCall("answerChallenge", mapOf("challengeId" to challengeId, "selectedButtonRole" to "POSITIVE"))) { replies.add(it) }
        assertEquals(6, event("setEndpointPin")["data"].let { (it as Map<*, *>)["maxLength"] })
        assertEquals(listOf(null), call("endpointPinSuccess", mapOf("pin" to "2468")))
        assertTrue(StandInSdk.await { replies.isNotEmpty() })

        // Cleared so that challenge() waits for the second challenge event rather than ending at
        // once on the first.
        events.clear()
        challengeId = challenge(pin)
        dart.send(CHANNEL, MethodCall("answerChallenge", mapOf("challengeId" to challengeId, "selectedButtonRole" to "POSITIVE"))) { replies.add(it) }
        assertEquals(4, event("requireEndpointPin")["data"].let { (it as Map<*, *>)["length"] })
        assertEquals(listOf(null), call("endpointPinError"))
        assertTrue(StandInSdk.await { answers().size == 2 })
        assertEquals(1, answers()[1].getAsJsonObject("app_pin").get("code").asInt)
    }

    /** The user touches the sensor when the app's prompt shows (Robolectric plays the device). */
    private fun fingerprint(event: String, valuePairs: String?) {
        val challengeId = challenge("""{"android_fingerprint":{}}""", valuePairs = valuePairs)
        // The reply is ignored; the flow goes on through the event and the prompt.
        dart.send(CHANNEL, MethodCall("answerChallenge", mapOf("challengeId" to challengeId, "selectedButtonRole" to "POSITIVE"))) { }
        event(event)
        assertEquals(listOf(null), call("proceedBiometricAuthenticationFactor"))
        // Robolectric's BiometricPrompt shadow makes the open prompt succeed, and idling the main
        // looper runs the callbacks it posts.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun biometricIsRequiredThenSet() {
        created()
        fingerprint("requireBiometric", null)
        assertTrue(StandInSdk.await { answers().size == 1 })
        assertTrue(answers()[0].getAsJsonObject("android_fingerprint").get("confirmed").asBoolean)
        events.clear()
        // The hidden value pair SET_AUTHENTICATION_FACTOR turns the same fingerprint challenge
        // into setBiometric instead of requireBiometric.
        fingerprint("setBiometric", """[{"name":"_hidden_data_message_name","value":"SET_AUTHENTICATION_FACTOR"}]""")
        assertTrue(StandInSdk.await { answers().size == 2 })
    }

    @Test
    fun backEndRequestsReachTheAppAndAreProceeded() {
        created()
        // Each backEnd.start sends one request kind; the plugin raises the matching event, and the
        // app proceeds it.
        backEnd.start(SERVICE, "engageEndpoint", "REDIRECT", json("""{"redirect":{"url":"https://bank.example/continue"}}"""))
        assertEquals("https://bank.example/continue", (event("redirectRequest")["data"] as Map<*, *>)["uri"])
        assertEquals(listOf(null), call("proceedRedirectRequest"))

        backEnd.start(SERVICE, "engageEndpoint", "DISPLAY_URL_CONTENT",
            json("""{"channelInstruction":{"type":"DISPLAY_URL_CONTENT","instructionURI":"https://bank.example/terms"}}"""))
        event("displayUrlContentRequest")
        assertEquals(listOf(null), call("proceedDisplayUrlContentRequest"))

        backEnd.start(SERVICE, "engageEndpoint", "IDENTIFY_CUSTOMER", json("""{"channelInstruction":{"type":"IDENTIFY_CUSTOMER"},
            "interaction":{"fensatiaInteractionID":"interaction-7","customDataSets":[{"name":"sdk_token","value":"token-1"}]},
            "authentication":{"authenticationFactors":[{"type":"PASSPORT"}]}}"""))
        event("identifyCustomerRequest")
        assertEquals(listOf(null), call("proceedIdentifyCustomerRequest"))
        // Proceeding opens this activity from the binding's Activity, read back from Robolectric's
        // record of started activities.
        assertEquals("com.fensatia.customerauthn.sdk.internal.identifycustomer.OnfidoActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)

        backEnd.start(SERVICE, "interactionCompleted", "RESULT", json("""{"result":{"action":"APPROVED"}}"""))
        assertEquals("APPROVED", (event("interactionCompleted")["data"] as Map<*, *>)["action"])
        assertEquals(listOf(null), call("proceedInteractionCompleted"))
    }

    @Test
    fun locationPermissionIsRequiredAndProceeded() {
        created()
        // A context message querying the handset's geolocation, which the plugin turns into a
        // location permission request to the app.
        standIn.server.send(SERVICE, "context", json("""{"jwt_header":{"alg":"RS256"},"context_id":"ctx-1","tsg_timestamp":1,
            "ttl_seconds":5,"queries_handset":{"geolocation":{"min_accuracy_meters":"100","max_age_seconds":"60"}}}""") as JsonObject)
        event("locationPermissionRequired")
        assertEquals(listOf(null), call("proceedLocationPermissionRequest"))
        assertTrue(StandInSdk.await { standIn.server.services[SERVICE]!!.statuses.isNotEmpty() })
    }

    @Test
    fun pushConfigPushMessageAndUniversalLink() {
        created()
        assertEquals(listOf(null), call("setPushConfig", mapOf("senderId" to "sender-1", "token" to "token-1")))
        assertTrue(StandInSdk.await { standIn.server.pushTokens.isNotEmpty() })
        // A push payload with no key the plugin knows is refused with FIELD_INVALID.
        assertEquals("FIELD_INVALID", call("handlePushMessage", mapOf("data" to mutableMapOf("unknown" to "x")))!![0])
        backEnd.joinCodes.add("JOIN-9")
        assertEquals(listOf(null), call("handleUniversalLink", mapOf("link" to "https://bank.example/join?joinCode=JOIN-9")))
    }

    // ---- the plugin's own branches ----

    @Test
    fun callsBeforeCreateAndUnknownMethods() {
        assertEquals("CREATE_NOT_CALLED", call("initializeSdk")!![0])
        assertNull(call("noSuchMethod"))
    }

    @Test
    fun activityResultsOfOtherRequestsAreLeftToOthers() {
        val listener = resultListeners.single()
        // Request code 7 is not the plugin's, so it returns false and leaves the result to other
        // listeners, both before and after create.
        assertFalse(listener.onActivityResult(7, Activity.RESULT_OK, null))
        created()
        assertFalse(listener.onActivityResult(7, Activity.RESULT_OK, null))
    }

    companion object {
        /**
         * These are the channel names, plus fixed ids shared by the tests and standIn's server.
         */
        const val CHANNEL = "customerauthn_plugin"
        const val EVENTS = "com.fensatia.plugin/events"
        const val SERVICE = "3f0a6c2e-8b1d-4e5f-a6b7-c8d9e0f1a2b3"
        const val ACCESS_POINT = "9c8b7a6d-5e4f-4a3b-8c1d-0e9f8a7b6c5d"
        const val AUTH_ID = "6f1c2a7e-3b4d-4c5e-9f60-718293a4b5c6"
    }
}
