package app.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidkeystore.AndroidKeyStoreProvider;
import app.sdk.SdkImpl;

import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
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
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
    }

    public SdkImpl start() {
        return SdkImpl.getInstance(application);
    }

    /**
     * Runs the main looper (where the SDK calls the app back) until done holds, for up to 20 s.
     */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    @Override
    public void close() throws Exception {
        ConnectionManager manager = ConnectionManager.getInstance();
        if (manager != null) {
            manager.server.shutdown();
        }
        server.close();
        ApiKeys.getInstance().endpoint = null;
        forget(SdkImpl.class, "instance");
        forget(ConnectionManager.class, "instance");
    }

    private static void forget(Class<?> type, String field) throws ReflectiveOperationException {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
