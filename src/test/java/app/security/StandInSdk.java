/*
 * Owns one test run of the SDK and its server. The constructor starts the server, sets
 * ShadowCertificateSource.root and the ApiKeys endpoint, registers the AndroidKeyStore provider
 * and grants network permissions; start then returns the SdkImpl singleton. connect and await
 * block the test thread while running the main looper. restart and close tear the SDK down through
 * reflection on its static fields, so the next getInstance builds new objects.
 */
package app.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidkeystore.AndroidKeyStoreProvider;
import app.callback.ConnectRequest;
import app.sdk.ErrorCode;
import app.sdk.SdkImpl;

import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The secure-channel SDK as an app starts it (SdkImpl.getInstance), behind the walls (the tests'
 * Robolectric config names ShadowKeyVault and ShadowCertificateSource), with its endpoint setting at
 * the stand-in server on 127.0.0.1. close() stops the server and forgets the started SDK, so the next
 * test starts one of its own.
 */
public final class StandInSdk implements AutoCloseable {
    public final ESocketStandInServer server;
    public final int port;
    public final Application application;

    public StandInSdk() throws Exception {
        server = new ESocketStandInServer(ConnectionManager.PROTOCOL_VERSION, "127.0.0.1");
        port = server.start();
        ShadowCertificateSource.root = server.rootCertificate();
        ApiKeys.getInstance().endpoint = "127.0.0.1:" + port;
        // Security providers stay registered for the whole JVM, so the check adds the provider
        // only once across tests.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
    }

    /**
     * The stand-in serves the client's service under the access point, with the
     * customer-authentication back end behind it.
     */
    public CustomerAuthnBackEnd serveClient(String serviceId, String accessPoint) throws java.io.IOException {
        server.addService(serviceId);
        // stopSdk clears the shared config's accessPoint, but the server keeps the value set here
        // until it is closed.
        server.accessPoint = accessPoint;
        return new CustomerAuthnBackEnd(server);
    }

    public SdkImpl start() {
        return SdkImpl.getInstance(application);
    }

    /**
     * Connects the started SDK (registerEventListener) and waits until its request hears onSuccess.
     */
    public static void connect(SdkImpl sdk) {
        List<String> outcome = new CopyOnWriteArrayList<>();
        sdk.registerEventListener(new ConnectRequest() {
            @Override
            public void onSuccess() {
                outcome.add("connected");
            }

            @Override
            public void onError(ErrorCode errorCode) {
                outcome.add(errorCode.name());
            }
        });
        // Fails on a timeout as well as when the first outcome is an error name.
        if (!await(() -> !outcome.isEmpty()) || !outcome.get(0).equals("connected")) {
            throw new AssertionError("connect: " + outcome);
        }
    }

    /**
     * Runs the main looper (where the SDK calls the app back) until done holds, for up to 20 s.
     */
    public static boolean await(BooleanSupplier done) {
        // 2000 rounds of 10 ms looper idling plus a 10 ms real sleep each. The condition is
        // checked after idling, so callbacks posted to the main looper run first, and the sleep
        // gives worker threads time to progress.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Stops the started SDK (as the app's process ending would) and starts it again on the same
     * stores.
     */
    public SdkImpl restart() throws Exception {
        stopSdk();
        return start();
    }

    @Override
    public void close() throws Exception {
        stopSdk();
        server.close();
        // Resets the endpoint set in the constructor, so the next StandInSdk sets its own.
        ApiKeys.getInstance().endpoint = null;
    }

    /**
     * Ends the links of the started SDK (its own and its services'), so no worker of it goes on
     * reconnecting, and forgets it.
     */
    @SuppressWarnings("unchecked")
    private void stopSdk() throws Exception {
        ConnectionManager manager = ConnectionManager.getInstance();
        // The manager is null if no SDK was started; then only the static fields below are
        // cleared.
        if (manager != null) {
            stop(manager.server);
            // Besides the manager's own link, every service session's channel is stopped.
            for (AdapterConfig session : ((java.util.Map<String, AdapterConfig>) field(ConnectionManager.class, "sessions").get(manager)).values()) {
                stop(session.channel);
            }
        }
        // Nulling both static instances makes the next getInstance build a new SDK, while the
        // stores on disk are kept.
        field(SdkImpl.class, "instance").set(null, null);
        field(ConnectionManager.class, "instance").set(null, null);
        ConnectionManager.getSharedConfig().accessPoint = null;
        // The listeners of the app that used the SDK, and the client the factory made for it.
        ClientHub hub = (ClientHub) field(SdkImpl.class, "listeners").get(null);
        // Emptying every listener group keeps a restarted SDK from calling listeners the previous
        // instance registered, such as ones writing to a test's heard list.
        for (Object group : new Object[] {hub.cache, hub.store, hub.buffer, hub.session, hub.receiver, hub.config, hub.logger}) {
            ((ItemHolder<?>) group).items.clear();
        }
        Class<?> factory = Class.forName("app.authn.CustomerAuthnFactory");
        // Clears the instance field on the factory's INSTANCE object, so the next client is made
        // anew.
        field(factory, "instance").set(field(factory, "INSTANCE").get(null), null);
    }

    private static void stop(OperationQueue queue) throws ReflectiveOperationException {
        ((RunFlag) field(ConnectionWorker.class, "runningFlag").get(queue)).clear();
        queue.shutdown();
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on that exact class, which is why
        // runningFlag is looked up on ConnectionWorker.class and not on OperationQueue.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
