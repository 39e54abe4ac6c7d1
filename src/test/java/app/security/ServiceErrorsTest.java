/*
 * Drives one registered service through its error cases against StandInSdk's server, started fresh
 * per test with the service added before start. signup and token each issue one request, then wait
 * until a callback has added an entry to heard. They remove and return that entry, so consecutive
 * calls in a test each yield one outcome. connect opens the SDK's link through StandInSdk.connect.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.callback.SignupCallback;
import app.callback.TDataCallback;
import app.callback.TrustTokenCallback;
import app.sdk.ErrorCode;
import app.sdk.Identity;
import app.sdk.SdkImpl;
import app.sdk.Service;
import app.sdk.Signup;
import app.sdk.TData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The error paths of a service's jobs: the SDK not connected, the service not registered or
 * unknown to the server, a required field missing, the server refusing or not answering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowKeyVault.class, ShadowCertificateSource.class})
public class ServiceErrorsTest {
    // Reuses ServiceJobsTest's service id, so both tests work on the same service.
    private static final String SERVICE = ServiceJobsTest.SERVICE;
    private StandInSdk standIn;
    private SdkImpl sdk;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = new StandInSdk();
        // Added before start, so the server knows the service from the first connect.
        standIn.server.addService(SERVICE);
        sdk = standIn.start();
    }

    @After
    public void tearDown() throws Exception {
        standIn.close();
    }

    private void connect() {
        StandInSdk.connect(sdk);
    }

    private String signup(String serviceId, String code) {
        Signup signup = new Signup();
        signup.setSignupCode(code);
        sdk.getService(serviceId).signup(signup, new SignupCallback() {
            @Override
            public void onSuccess(Service service) {
                heard.add("signup");
            }

            @Override
            public void onError(Service service, ErrorCode errorCode) {
                heard.add(errorCode.name());
            }
        });
        assertTrue(StandInSdk.await(() -> !heard.isEmpty()));
        // Removing the entry leaves heard empty for the next call's await; a second callback from
        // the same request would be taken as the next call's result.
        return heard.remove(0);
    }

    private String token(String scope) {
        sdk.getService(SERVICE).requestToken(scope, new TrustTokenCallback() {
            @Override
            public void onSuccess(Service service, Identity identity) {
                heard.add("token");
            }

            @Override
            public void onError(Service service, ErrorCode errorCode) {
                heard.add(errorCode.name());
            }
        });
        assertTrue(StandInSdk.await(() -> !heard.isEmpty()));
        return heard.remove(0);
    }

    @Test
    public void notConnectedThenNotRegistered() {
        // No signup runs in this test, so connecting changes only which error comes back: first
        // the missing link, then the missing registration.
        assertEquals("SDK_DISCONNECTED", token("payments"));
        connect();
        assertEquals("SERVICE_UNREGISTERED", token("payments"));
    }

    @Test
    public void requiredFieldsMissing() {
        connect();
        // Signing up with a code then succeeds, so the later FIELD_NOT_SET comes from the empty
        // TData alone.
        assertEquals("FIELD_NOT_SET", signup(SERVICE, null));
        assertEquals("signup", signup(SERVICE, "ENDPOINT_ACTIVATE"));
        sdk.getService(SERVICE).fetchTData(new TData(), new TDataCallback() {
            @Override
            public void onSuccess(Service service) {
                heard.add("sent");
            }

            @Override
            public void onError(Service service, ErrorCode errorCode) {
                heard.add(errorCode.name());
            }
        });
        assertTrue(StandInSdk.await(() -> !heard.isEmpty()));
        // Exactly one entry: the empty TData fails once and no other callback follows.
        assertEquals(List.of("FIELD_NOT_SET"), heard);
    }

    @Test
    public void serviceTheServerDoesNotKnowIsUnavailable() {
        connect();
        // A well-formed id that was never given to the server through addService.
        assertEquals("SERVICE_UNAVAILABLE", signup("7a8b9c0d-1e2f-4a5b-8c6d-7e8f9a0b1c2d", "ENDPOINT_ACTIVATE"));
    }

    @Test
    public void refusedThenUnanswered() {
        connect();
        assertEquals("signup", signup(SERVICE, "ENDPOINT_ACTIVATE"));
        standIn.server.refused.add("trust_token");
        assertEquals("OPERATION_REMOTE_ERROR", token("payments"));
        // Cleared first so the next request is not refused again; with trust_token left
        // unanswered, the callback comes from the timeout instead.
        standIn.server.refused.clear();
        standIn.server.unanswered.add("trust_token");
        assertEquals("OPERATION_TIMED_OUT", token("payments"));
    }
}
