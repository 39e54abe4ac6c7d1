/*
 * Drives a started SdkImpl against an ESocketStandInServer and checks both ends of each job: what
 * the app hears through callbacks and listeners, and what the server recorded in
 * standIn.server.services. setUp adds SERVICE to the server, starts the SDK and blocks until it is
 * connected. tearDown stops both, so each test gets fresh singletons. Callbacks arrive on the main
 * looper, so tests add short tags to heard and poll with StandInSdk.await, which idles that looper
 * between checks. Most tests begin with signedUp because their jobs act on a registered service.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.callback.SignupCallback;
import app.sdk.ErrorCode;
import app.sdk.SdkImpl;
import app.sdk.Service;
import app.sdk.Signup;

import app.callback.AuthCallback;
import app.callback.TDataCallback;
import app.callback.TrustTokenCallback;
import app.sdk.Action;
import app.sdk.Identity;
import app.sdk.Message;
import app.sdk.TData;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each job of a service (app.sdk.Service) through SdkImpl as the program joins it, behind the walls,
 * against the stand-in server playing the service's back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowKeyVault.class, ShadowCertificateSource.class})
public class ServiceJobsTest {
    // The same id is given to the server in setUp and to sdk.getService, so server-side records
    // and client-side Service objects refer to one service.
    static final String SERVICE = "0d7f3c1e-5a2b-4c8d-9e0f-1a2b3c4d5e6f";
    // Id the server puts on the auth messages it sends; tests compare it with Message.getId.
    static final String AUTH_ID = "6f1c2a7e-3b4d-4c5e-9f60-718293a4b5c6";
    private StandInSdk standIn;
    private SdkImpl sdk;
    // JUnit builds a new test object per test, so heard starts empty in every test. Copy-on-write
    // lets callbacks append while an await predicate streams over it without a
    // ConcurrentModificationException.
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = new StandInSdk();
        // The server keeps a per-service record from here on, which later assertions read through
        // services.get(SERVICE).
        standIn.server.addService(SERVICE);
        sdk = standIn.start();
        // connect throws AssertionError unless the first outcome was onSuccess, so no test body
        // runs against an unconnected SDK.
        StandInSdk.connect(sdk);
    }

    @After
    public void tearDown() throws Exception {
        // Without close, the next test's SdkImpl.getInstance would hand back this test's SDK and
        // its listeners.
        standIn.close();
    }

    // Signs the service up with a signup code and a JSON credential, then waits for either
    // callback. Both "signup" and "signup <ERROR>" match the prefix, so this returns on failure
    // too; tests that need success assert heard.contains("signup") themselves.
    private Service signedUp() {
        Service service = sdk.getService(SERVICE);
        Signup signup = new Signup();
        signup.setSignupCode("ENDPOINT_ACTIVATE");
        signup.setCredential("{\"device\":\"android\"}");
        service.signup(signup, new SignupCallback() {
            @Override
            public void onSuccess(Service service) {
                heard.add("signup");
            }

            @Override
            public void onError(Service service, ErrorCode errorCode) {
                heard.add("signup " + errorCode.name());
            }
        });
        // heard.toString() is the failure message, so a timeout shows every tag heard so far.
        assertTrue(heard.toString(), StandInSdk.await(() -> heard.stream().anyMatch(h -> h.startsWith("signup"))));
        return service;
    }

    @Test
    public void signupRegistersTheService() {
        Service service = sdk.getService(SERVICE);
        // Checked before signup so the test sees isAvailable change from false to true.
        assertFalse(service.isAvailable());
        signedUp();
        assertTrue(heard.toString(), heard.contains("signup"));
        assertTrue(service.isAvailable());
        assertTrue(standIn.server.services.get(SERVICE).registered);
        // The server stores the credential string exactly as the client set it.
        assertEquals("{\"device\":\"android\"}", standIn.server.services.get(SERVICE).credential);
    }

    // A prefix match ends the wait on success or on any error tag; the contains check that follows
    // tells which one arrived.
    private boolean awaitHeard(String prefix) {
        return StandInSdk.await(() -> heard.stream().anyMatch(h -> h.startsWith(prefix)));
    }

    @Test
    public void trustTokenComesBackForTheScope() {
        Service service = signedUp();
        // For scope "payments" the expected tag is "token payments <token>". The identity id
        // equals the scope, and the name is the token the server keeps for that scope in
        // trustTokens.
        service.requestToken("payments", new TrustTokenCallback() {
            @Override
            public void onSuccess(Service service, Identity identity) {
                heard.add("token " + identity.getId() + " " + identity.getName());
            }

            @Override
            public void onError(Service service, ErrorCode errorCode) {
                heard.add("token " + errorCode.name());
            }
        });
        assertTrue(heard.toString(), awaitHeard("token"));
        assertTrue(heard.toString(), heard.contains("token payments " + standIn.server.services.get(SERVICE).trustTokens.get("payments")));
    }

    @Test
    public void tDataGoesBothWays() throws Exception {
        Service service = signedUp();
        // Registered before the server sends, so the push below is not missed. The tag joins the
        // sender id and the raw payload.
        sdk.addTDataListener((from, data) -> heard.add("tdata " + from.getId() + " " + data.getPayload()));
        TData data = new TData();
        data.setPayload("{\"name\":\"initialize\"}");
        service.fetchTData(data, new TDataCallback() {
            @Override
            public void onSuccess(Service service) {
                heard.add("sent");
            }

            @Override
            public void onError(Service service, ErrorCode errorCode) {
                heard.add("sent " + errorCode.name());
            }
        });
        assertTrue(heard.toString(), awaitHeard("sent"));
        assertTrue(heard.toString(), heard.contains("sent"));
        // The server's list holds exactly one entry, the payload sent by fetchTData, unchanged.
        assertEquals(List.of("{\"name\":\"initialize\"}"), standIn.server.services.get(SERVICE).tdata);

        // Reverse direction: a "t_data" message from the server must reach the listener with
        // SERVICE as sender and the payload unchanged.
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("payload", "{\"name\":\"interactionCompleted\"}");
        standIn.server.send(SERVICE, "t_data", body);
        assertTrue(heard.toString(), awaitHeard("tdata"));
        assertTrue(heard.toString(), heard.contains("tdata " + SERVICE + " {\"name\":\"interactionCompleted\"}"));
    }

    @Test
    public void authReachesTheListenerAndTheChosenActionTheServer() throws Exception {
        signedUp();
        List<Message> auths = new CopyOnWriteArrayList<>();
        sdk.addAuthListener((from, auth) -> auths.add(auth));
        JsonArray buttons = new JsonArray();
        // Both buttons are built with the same three arguments. The appPin and fingerprint tests
        // build theirs with two, so their messages carry a multifactor block instead.
        buttons.add(ESocketStandInServer.button("Approve", "positive", "no_multifactor"));
        buttons.add(ESocketStandInServer.button("Decline", "negative", "no_multifactor"));
        standIn.server.sendAuth(SERVICE, AUTH_ID, "Payment", "Approve 10 EUR?", buttons);
        assertTrue(StandInSdk.await(() -> !auths.isEmpty()));
        Message auth = auths.get(0);
        assertEquals(AUTH_ID, auth.getId());
        assertEquals("Approve 10 EUR?", auth.getText());

        // The chosen action is executed on the message before sendAuthAnswer. The first answer the
        // server records must then name that action's label, "Approve".
        Action approve = auth.getActions().get(0);
        approve.execute();
        sdk.sendAuthAnswer(auth, answerCallback());
        assertTrue(heard.toString(), awaitHeard("answered"));
        assertTrue(heard.toString(), heard.contains("answered"));
        assertEquals("Approve", standIn.server.services.get(SERVICE).answers.get(0).get("button").getAsString());
    }

    @Test
    public void appPinIsAskedForAndSentMasked() throws Exception {
        signedUp();
        List<Message> auths = new CopyOnWriteArrayList<>();
        sdk.addAuthListener((from, auth) -> auths.add(auth));
        sdk.addAppPinListener(new app.listener.AppPinListener() {
            @Override
            public void notifyConstraints(app.sdk.Dimensions constraints, app.callback.PinEntryListener callback) {
                heard.add("pin " + constraints.getWidth() + "-" + constraints.getHeight());
                callback.onPinEntered("2468");
            }

            @Override
            public void notifyProperties(app.sdk.HasLength properties, app.callback.PinEntryListener callback) {
                heard.add("pin of " + properties.getLength());
            }
        });
        JsonArray buttons = new JsonArray();
        buttons.add(ESocketStandInServer.button("Approve", "positive"));
        // sendAuth sends a plain message and returns its JSON. The test adds multifactor.app_pin
        // to that JSON and sends it again, so the listener hears two messages and the second,
        // auths.get(1), carries the PIN requirement.
        com.google.gson.JsonObject auth = standIn.server.sendAuth(SERVICE, AUTH_ID, "Login", "Log in?", buttons);
        com.google.gson.JsonObject pin = new com.google.gson.JsonObject();
        pin.addProperty("allow_app_pin_enrolment", true);
        pin.addProperty("min_length", 4);
        pin.addProperty("max_length", 6);
        com.google.gson.JsonObject multifactor = new com.google.gson.JsonObject();
        multifactor.add("app_pin", pin);
        auth.getAsJsonObject("data").getAsJsonObject("auth_attributes").add("multifactor", multifactor);
        standIn.server.send(SERVICE, "auth", auth);
        assertTrue(StandInSdk.await(() -> auths.size() == 2));
        Message withPin = auths.get(1);
        withPin.getActions().get(0).execute();
        sdk.sendAuthAnswer(withPin, answerCallback());
        assertTrue(heard.toString(), awaitHeard("answered"));
        // containsAll does not check order; the fingerprint test checks order exactly.
        assertTrue(heard.toString(), heard.containsAll(List.of("pin 4-6", "answered")));
        com.google.gson.JsonObject appPin = standIn.server.services.get(SERVICE).answers.get(0).getAsJsonObject("app_pin");
        assertEquals(0, appPin.get("code").getAsInt());
        // The answer's app_pin has code 0, and its value does not contain the entered digits as
        // plain text.
        assertFalse(appPin.get("value").getAsString().contains("2468"));
    }

    @Test
    public void certificateCommandsRoundTrip() throws Exception {
        signedUp();
        com.google.gson.JsonObject attributes = new com.google.gson.JsonObject();
        attributes.addProperty("signature_algorithm", "SHA256withRSA");
        attributes.addProperty("algorithm", "RSA");
        attributes.addProperty("key_size", 2048);
        com.google.gson.JsonObject createCsr = new com.google.gson.JsonObject();
        createCsr.addProperty("create_csr_id", "csr-1");
        createCsr.addProperty("alias", "signing");
        createCsr.addProperty("subject", "Erika Mustermann");
        createCsr.add("attributes", attributes);
        ESocketStandInServer.Service back = standIn.server.services.get(SERVICE);
        standIn.server.send(SERVICE, "create_csr", createCsr);
        // The store step waits until the server holds a CSR under the alias "signing".
        assertTrue(StandInSdk.await(() -> back.csrs.containsKey("signing")));

        byte[] certificate = standIn.server.storeCertificate(SERVICE, "store-1", "signing");
        // The server then has two statuses for this service. Index 1 is the store status, and
        // index 0 was recorded earlier in the test.
        assertTrue(StandInSdk.await(() -> back.statuses.size() == 2));
        com.google.gson.JsonObject stored = back.statuses.get(1).getAsJsonObject("store_certificate_status");
        assertEquals("store-1", stored.get("store_certificate_id").getAsString());
        assertEquals(0, stored.getAsJsonObject("status").get("code").getAsInt());

        com.google.gson.JsonObject check = new com.google.gson.JsonObject();
        check.addProperty("check_certificate_id", "check-1");
        // The hash is SHA-256 over exactly the bytes storeCertificate returned, encoded as
        // standard Base64, so it matches only that certificate.
        check.addProperty("hash", java.util.Base64.getEncoder().encodeToString(
                java.security.MessageDigest.getInstance("SHA-256").digest(certificate)));
        JsonArray aliases = new JsonArray();
        aliases.add("signing");
        aliases.add("other");
        check.add("aliases", aliases);
        standIn.server.send(SERVICE, "check_certificate", check);
        assertTrue(StandInSdk.await(() -> back.statuses.size() == 3));
        com.google.gson.JsonObject checked = back.statuses.get(2).getAsJsonObject("check_certificate_status").getAsJsonObject("aliases");
        assertTrue(checked.get("signing").getAsBoolean());
        // "signing" holds the stored certificate and is reported true. "other" had nothing stored
        // and is reported false.
        assertFalse(checked.get("other").getAsBoolean());
    }

    @Test
    public void forwardSyncStoresWhatTheServerSent() throws Exception {
        Service service = signedUp();
        // A random UUID as 16 bytes becomes the entry's primary key, so leftovers from another run
        // cannot satisfy the assertions.
        byte[] id = UuidCodec.toBytes(java.util.UUID.randomUUID());
        standIn.server.sendForwardSync(SERVICE, ActionType.USER_NOTIFICATION.getNumber(), java.util.Collections.singletonList(new byte[][] {id, new byte[] {8, 1}}));
        ForwardSyncStore store = ConnectionManager.getInstance().repository.getClock();
        // Waits until the clock store lists an entry of this type for this service.
        assertTrue(StandInSdk.await(() -> !store.getEntries(ActionType.USER_NOTIFICATION, service.getId()).isEmpty()));
        // The client checks its state with the server, and the server's answer ends the check.
        ESocketStandInServer.Service back = standIn.server.services.get(SERVICE);
        OperationQueue channel = ConnectionManager.getInstance().getSession(SERVICE).channel;
        // Waits for both the server's record of the client's forward sync and an empty
        // ServiceSeedTask queue. The entry is then read only after the check with the server has
        // finished.
        assertTrue(StandInSdk.await(() -> !back.forwardSyncs.isEmpty() && channel.countOperations(ServiceSeedTask.class) == 0));
        assertEquals(com.google.protobuf.ByteString.copyFrom(id),
                store.getEntries(ActionType.USER_NOTIFICATION, service.getId()).get(0).getPrimaryKey());
    }

    @Test
    public void registeredServiceConnectsWhenTheSdkStartsAgain() throws Exception {
        signedUp();
        ESocketStandInServer.Service back = standIn.server.services.get(SERVICE);
        // Handshakes are counted before the restart, so index before is the first handshake of the
        // restarted SDK.
        int before = back.handshakes.size();
        sdk = standIn.restart();
        StandInSdk.connect(sdk);
        assertTrue(StandInSdk.await(() -> back.handshakes.size() > before));
        assertEquals("android", back.handshakes.get(before).get("os_type").getAsString());
        AdapterConfig connection = ConnectionManager.getInstance().getSession(SERVICE);
        // The restarted session takes its seed from the server; the await covers the time before
        // it arrives.
        assertTrue(StandInSdk.await(() -> connection.seed != null));
        assertTrue(java.util.Arrays.equals(back.seed, connection.seed));
        // The service is available again without a new signup, because restart keeps the stores.
        assertTrue(sdk.getService(SERVICE).isAvailable());
    }

    @Test
    public void certificatePinsFollowTheServer() throws Exception {
        signedUp();
        ESocketStandInServer.Service back = standIn.server.services.get(SERVICE);
        // Pins are set on the server before the restart, so the reconnect handshake can deliver
        // them.
        back.pins.put("pin-1", "MIIB");
        back.pins.put("pin-2", "MIIC");
        sdk = standIn.restart();
        StandInSdk.connect(sdk);
        PreferenceStore pins = ConnectionManager.getInstance().repository.getTransport();
        assertTrue(StandInSdk.await(() -> pins.lookupAll(SERVICE).size() == 2));
        // The transport store then lists exactly these two pins for SERVICE.
        assertTrue(pins.lookupAll(SERVICE).containsAll(List.of("pin-1", "pin-2")));
    }

    @Test
    public void authPushReachesTheListenerThroughTheRequestChain() throws Exception {
        signedUp();
        int before = standIn.server.services.get(SERVICE).handshakes.size();
        sdk = standIn.restart();
        StandInSdk.connect(sdk);
        // Waits for the restarted SDK's handshake so its link is up before the push arrives.
        assertTrue(StandInSdk.await(() -> standIn.server.services.get(SERVICE).handshakes.size() > before));
        List<Message> auths = new CopyOnWriteArrayList<>();
        sdk.addAuthListener((from, auth) -> auths.add(auth));
        JsonArray buttons = new JsonArray();
        buttons.add(ESocketStandInServer.button("Approve", "positive", "no_multifactor"));
        // Unlike sendAuth, the listener is expected to hear this auth only after the push data
        // below goes through the request chain.
        standIn.server.holdAuth(SERVICE, AUTH_ID, "Login", "Log in?", buttons);
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("type", "auth");
        data.put("uuid", SERVICE);
        data.put("encrypted_payload", standIn.server.encryptedAuthEvent(SERVICE, AUTH_ID));
        // dispatch takes a supplier of the push data map and reports to a RequestCallback; "push"
        // is added only on onSuccess.
        sdk.getRequestChain().dispatch(() -> data, new app.request.RequestCallback() {
            @Override
            public void onSuccess(app.request.TypedResult result) {
                heard.add("push");
            }

            @Override
            public void onError(ErrorCode errorCode) {
                heard.add("push " + errorCode.name());
            }
        });
        assertTrue(StandInSdk.await(() -> !auths.isEmpty()));
        assertEquals(AUTH_ID, auths.get(0).getId());
        assertTrue(heard.toString(), heard.contains("push"));
    }

    @Test
    public void fingerprintIsVerifiedBeforeTheAnswerGoes() throws Exception {
        signedUp();
        List<Message> auths = new CopyOnWriteArrayList<>();
        sdk.addAuthListener((from, auth) -> auths.add(auth));
        sdk.addFingerprintListener(new app.listener.FingerprintListener() {
            @Override
            public void notifyVerified(String key, java.security.Signature signature, app.callback.CryptoObjectWrapper callback) {
                heard.add("fingerprint " + key);
                // Confirming here lets the answer proceed, and the tag records the key name the
                // SDK asked with.
                callback.onAuthenticationSucceeded();
            }

            @Override
            public void notifyError(FingerprintErrorCode code, java.security.Signature signature, app.callback.CryptoObjectWrapper callback) {
                heard.add("fingerprint error");
            }
        });
        JsonArray buttons = new JsonArray();
        buttons.add(ESocketStandInServer.button("Approve", "positive"));
        com.google.gson.JsonObject auth = standIn.server.holdAuth(SERVICE, AUTH_ID, "Login", "Log in?", buttons);
        com.google.gson.JsonObject multifactor = new com.google.gson.JsonObject();
        // An empty android_fingerprint object is all the multifactor block holds.
        multifactor.add("android_fingerprint", new com.google.gson.JsonObject());
        auth.getAsJsonObject("data").getAsJsonObject("auth_attributes").add("multifactor", multifactor);
        standIn.server.send(SERVICE, "auth", auth);
        assertTrue(StandInSdk.await(() -> !auths.isEmpty()));
        auths.get(0).getActions().get(0).execute();
        sdk.sendAuthAnswer(auths.get(0), answerCallback());
        assertTrue(heard.toString(), awaitHeard("answered"));
        // The exact list fixes the order: "signup" comes from signedUp, then the fingerprint step,
        // and "answered" only after it, with no error tag anywhere.
        assertEquals(List.of("signup", "fingerprint BiometricKey", "answered"), heard);
        com.google.gson.JsonObject fingerprint = standIn.server.services.get(SERVICE).answers.get(0).getAsJsonObject("android_fingerprint");
        assertTrue(fingerprint.get("confirmed").getAsBoolean());
    }

    // Shared by the auth tests: "answered" on success, "answered <ERROR>" on error, so
    // awaitHeard("answered") ends on either.
    private AuthCallback answerCallback() {
        return new AuthCallback() {
            @Override
            public void onSuccess(Service service, Message message) {
                heard.add("answered");
            }

            @Override
            public void onError(Service service, ErrorCode errorCode, Message message) {
                heard.add("answered " + errorCode.name());
            }
        };
    }

    @Test
    public void pushTokenIsStoredAndSent() {
        // Runs without signedUp. The token goes into the state store and reaches the server's
        // pushTokens list, which the server keeps apart from any service.
        app.pushconfig.DevicePushConfig config = new app.pushconfig.DevicePushConfig("token-1", "sender-1", null);
        sdk.getStateStore().updateConfig(config);
        assertEquals("token-1", sdk.getStateStore().getCurrentConfig().getToken());
        assertTrue(StandInSdk.await(() -> !standIn.server.pushTokens.isEmpty()));
        assertEquals("token-1", standIn.server.pushTokens.get(0).get("token").getAsString());
    }

    @Test
    public void contextQueriesAskForTheLocationPermissionAndAreAnswered() throws Exception {
        signedUp();
        sdk.addLocationPermissionListener(callback -> {
            heard.add("location permission");
            // The listener reports location as unavailable, yet the context still gets an answer
            // with a geolocation entry.
            callback.onUnavailable();
        });
        com.google.gson.JsonObject options = new com.google.gson.JsonObject();
        options.addProperty("min_accuracy_meters", "100");
        options.addProperty("max_age_seconds", "60");
        com.google.gson.JsonObject queries = new com.google.gson.JsonObject();
        queries.add("geolocation", options);
        com.google.gson.JsonObject header = new com.google.gson.JsonObject();
        header.addProperty("alg", "RS256");
        com.google.gson.JsonObject context = new com.google.gson.JsonObject();
        context.add("jwt_header", header);
        context.addProperty("context_id", "ctx-1");
        context.addProperty("tsg_timestamp", 1700000000L);
        context.addProperty("ttl_seconds", 5);
        context.add("queries_handset", queries);
        standIn.server.send(SERVICE, "context", context);
        ESocketStandInServer.Service back = standIn.server.services.get(SERVICE);
        // This service has sent no other status yet, so index 0 holds the context answer.
        assertTrue(StandInSdk.await(() -> !back.statuses.isEmpty()));
        com.google.gson.JsonObject answer = back.statuses.get(0).getAsJsonObject("context_answer");
        assertEquals("ctx-1", answer.get("context_id").getAsString());
        assertTrue(answer.getAsJsonObject("results_handset").has("geolocation"));
        assertTrue(heard.toString(), heard.contains("location permission"));
    }

    @Test
    public void otpParametersAreKept() throws Exception {
        signedUp();
        com.google.gson.JsonObject otp = new com.google.gson.JsonObject();
        // The secret is sent as Base64 of ASCII digits, and the store keeps the decoded bytes, so
        // new String gives back the same 20 digits.
        otp.addProperty("secret", java.util.Base64.getEncoder().encodeToString("12345678901234567890".getBytes()));
        otp.addProperty("moving_factor", 7);
        otp.addProperty("label", "Bank");
        otp.addProperty("min_length", 6);
        otp.addProperty("max_length", 8);
        standIn.server.send(SERVICE, "otp", otp);
        OtpParametersStore store = ConnectionManager.getInstance().repository.getSettings();
        // The await checks the label, so it holds only once the whole OTP config for SERVICE is
        // stored.
        assertTrue(StandInSdk.await(() -> store.getConfig(SERVICE) != null && "Bank".equals(store.getConfig(SERVICE).label)));
        assertEquals("12345678901234567890", new String(store.getConfig(SERVICE).secret));
    }

    @Test
    public void certResultIsTheEnrolledCertificate() {
        // Runs without signedUp and reads the certificate result straight from the service object.
        app.sdk.EmCertResult result = sdk.getService(SERVICE).getCertResult();
        assertEquals("user-1", result.getEmCertId());
    }
}
