/*
 * Starts the SDK through StandInSdk under Robolectric with ShadowKeyVault and
 * ShadowCertificateSource, with a new StandInSdk per test that is closed after it. The tests check
 * the singleton and its config, and the callback sequence of a connect. They also check the error
 * when no endpoint is set and the failure without the network-state permission. Callback names are
 * appended to heard, which the tests poll through StandInSdk.await.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import app.callback.ConnectRequest;
import app.listener.ConnectionListener;
import app.sdk.ErrorCode;
import app.sdk.Events;
import app.sdk.SdkImpl;
import app.sdk.Service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's start as an app makes it, behind the walls: SdkImpl.getInstance builds the stores, key
 * stores and connection manager; registerEventListener enrols the client certificate and connects
 * the SDK's link to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowKeyVault.class, ShadowCertificateSource.class})
public class SdkStartTest {
    private StandInSdk standIn;
    // Copy-on-write, so callbacks can append while StandInSdk.await and the assertions read the
    // list.
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = new StandInSdk();
    }

    @After
    public void tearDown() throws Exception {
        standIn.close();
    }

    // Each callback appends one string, with the error's enum name after "onError ", so tests
    // compare plain strings.
    private ConnectRequest request() {
        return new ConnectRequest() {
            @Override
            public void onSuccess() {
                heard.add("onSuccess");
            }

            @Override
            public void onError(ErrorCode errorCode) {
                heard.add("onError " + errorCode.name());
            }
        };
    }

    @Test
    public void getInstanceStartsOneSdkThatAnswers() {
        SdkImpl sdk = standIn.start();
        // getInstance must return the instance start already made, not a second SDK.
        assertSame(sdk, SdkImpl.getInstance(standIn.application));
        assertSame(ConnectionManager.getSharedConfig(), SdkImpl.getConfig());
        assertEquals("3.5.2", SdkImpl.getInfo().getVersion());
        Service service = sdk.getService("service-1");
        assertEquals("service-1", service.getId());
        // The service exists as soon as it is asked for, but it reports unavailable in an SDK that
        // has not connected.
        assertFalse(service.isAvailable());
    }

    @Test
    public void connectEnrolsAndOpensTheLink() {
        SdkImpl sdk = standIn.start();
        sdk.addConnectionListener(new ConnectionListener() {
            @Override
            public void onOpen(Events context) {
                heard.add("onOpen");
            }

            @Override
            public void onClose(Events context) {
                heard.add("onClose");
            }
        });
        sdk.registerEventListener(request());
        assertTrue(heard.toString(), StandInSdk.await(() -> heard.contains("onSuccess")));
        // Exactly these two entries in this order: the listener's onOpen comes before the
        // request's onSuccess, and onClose is never heard.
        assertEquals(List.of("onOpen", "onSuccess"), heard);
        assertEquals(1, standIn.server.enrolled.size());
        // The handshake is recorded on its own schedule, so it is awaited rather than checked at
        // once.
        assertTrue(StandInSdk.await(() -> standIn.server.handshakes.contains("gateway")));
    }

    @Test
    public void connectWithoutAKnownHostIsServiceUnavailable() {
        // With the endpoint cleared before start, the connect has no host and must fail before any
        // enrolment.
        ApiKeys.getInstance().endpoint = null;
        standIn.start().registerEventListener(request());
        assertTrue(heard.toString(), StandInSdk.await(() -> !heard.isEmpty()));
        assertEquals(List.of("onError SERVICE_UNAVAILABLE"), heard);
        assertTrue(standIn.server.enrolled.isEmpty());
    }

    @Test
    public void startWithoutNetworkPermissionsFails() {
        shadowOf(standIn.application).denyPermissions("android.permission.ACCESS_NETWORK_STATE");
        try {
            standIn.start();
            fail("started without ACCESS_NETWORK_STATE");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("ACCESS_NETWORK_STATE"));
        }
        // getConfig still returns a config after start has thrown.
        assertNotNull(SdkImpl.getConfig());
    }
}
