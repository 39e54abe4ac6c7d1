package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.callback.ConnectRequest;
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
    static final String SERVICE = "service-1";
    static final String AUTH_ID = "6f1c2a7e-3b4d-4c5e-9f60-718293a4b5c6";
    private StandInSdk standIn;
    private SdkImpl sdk;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        standIn = new StandInSdk();
        standIn.server.addService(SERVICE);
        sdk = standIn.start();
        sdk.registerEventListener(new ConnectRequest() {
            @Override
            public void onSuccess() {
                heard.add("connected");
            }

            @Override
            public void onError(ErrorCode errorCode) {
                heard.add("connect " + errorCode.name());
            }
        });
        assertTrue(heard.toString(), StandInSdk.await(() -> heard.contains("connected")));
    }

    @After
    public void tearDown() throws Exception {
        standIn.close();
    }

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
        assertTrue(heard.toString(), StandInSdk.await(() -> heard.stream().anyMatch(h -> h.startsWith("signup"))));
        return service;
    }

    @Test
    public void signupRegistersTheService() {
        Service service = sdk.getService(SERVICE);
        assertFalse(service.isAvailable());
        signedUp();
        assertTrue(heard.toString(), heard.contains("signup"));
        assertTrue(service.isAvailable());
        assertTrue(standIn.server.services.get(SERVICE).registered);
        assertEquals("{\"device\":\"android\"}", standIn.server.services.get(SERVICE).credential);
    }

    private boolean awaitHeard(String prefix) {
        return StandInSdk.await(() -> heard.stream().anyMatch(h -> h.startsWith(prefix)));
    }

    @Test
    public void trustTokenComesBackForTheScope() {
        Service service = signedUp();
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
        assertEquals(List.of("{\"name\":\"initialize\"}"), standIn.server.services.get(SERVICE).tdata);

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
        buttons.add(ESocketStandInServer.button("Approve", "positive", "no_multifactor"));
        buttons.add(ESocketStandInServer.button("Decline", "negative", "no_multifactor"));
        standIn.server.sendAuth(SERVICE, AUTH_ID, "Payment", "Approve 10 EUR?", buttons);
        assertTrue(StandInSdk.await(() -> !auths.isEmpty()));
        Message auth = auths.get(0);
        assertEquals(AUTH_ID, auth.getId());
        assertEquals("Approve 10 EUR?", auth.getText());

        Action approve = auth.getActions().get(0);
        approve.execute();
        sdk.sendAuthAnswer(auth, new AuthCallback() {
            @Override
            public void onSuccess(Service service, Message message) {
                heard.add("answered " + message.getId());
            }

            @Override
            public void onError(Service service, ErrorCode errorCode, Message message) {
                heard.add("answered " + errorCode.name());
            }
        });
        assertTrue(heard.toString(), awaitHeard("answered"));
        assertTrue(heard.toString(), heard.contains("answered " + AUTH_ID));
        assertEquals("Approve", standIn.server.services.get(SERVICE).answers.get(0).get("button").getAsString());
    }
}
