/*
 * Runs NetworkModule's two Retrofit services against a local GetIdStandInServer to check how each
 * one authenticates. It also checks that OkHttp's log output never contains an issued token.
 * StorageModule holds what the clients read: the API url, the SDK key and the stored JWT. The
 * tests change these between calls to see each credential accepted or refused. Each suspend call
 * runs in runBlocking inside call(), which other test classes reuse.
 */
package com.sdk.getidlib.model.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.sdk.getidlib.app.di.network.NetworkModule;
import com.sdk.getidlib.app.di.storage.StorageModule;
import com.sdk.getidlib.model.app.auth.TokenResponse;
import com.sdk.getidlib.model.entity.jwt.JwtResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.sdk.getidlib.standin.GetIdStandInServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import retrofit2.Response;

/** The headers NetworkModule's two clients send: x-sdk-key for the token, Bearer JWT for the rest. */
@RunWith(RobolectricTestRunner.class)
public class RequestHeadersTest {

    /** Runs a call off the main thread while the main looper delivers Retrofit's callback. */
    public static <T> T call(Callable<T> callable) throws Exception {
        // runBlocking blocks its thread, and the test thread owns the main looper, so the call
        // runs on a new thread. This loop keeps idling the main looper every 5 ms until the task
        // is done. task.get then returns the result, or rethrows the call's exception wrapped in
        // ExecutionException.
        FutureTask<T> task = new FutureTask<>(callable);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    @Test
    public void tokenClientSendsSdkKeyAndServiceClientSendsBearerJwt() throws Exception {
        // The stand-in issues a token only for its x-sdk-key and serves the rest only to a Bearer
        // token it issued
        try (GetIdStandInServer server = new GetIdStandInServer("sdk-key-1")) {
            server.start();
            StorageModule storage = new StorageModule(RuntimeEnvironment.getApplication());
            storage.getSetupState().setApiUrl(server.url());
            storage.getSetupState().setApiKey("sdk-key-1");
            // The url and key are set before the module is built, so its clients see this server
            // and this key.
            NetworkModule network = new NetworkModule(storage);

            Response<JwtResponse> jwt = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> network.appJwtService().getJwt(new TokenResponse("customer-7"), cont)));
            assertTrue(jwt.isSuccessful());
            String token = jwt.body().getToken();

            // The same module is reused: storing the JWT in preferences is enough for the next
            // appService call to be accepted.
            storage.getPreferences().setJwt(token);
            Response<?> configuration = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> network.appService().getConfiguration("default", cont)));
            assertTrue(configuration.isSuccessful());

            // One extra character makes a token the server never issued, so the same call now gets
            // 401.
            storage.getPreferences().setJwt(token + "x");
            Response<?> otherJwt = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> network.appService().getConfiguration("default", cont)));
            assertEquals(401, otherJwt.code());

            // A wrong key gets no token
            storage.getSetupState().setApiKey("other-key");
            // A new NetworkModule is built after the key changes, so its token client is created
            // with the wrong key.
            Response<JwtResponse> refused = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new NetworkModule(storage).appJwtService().getJwt(new TokenResponse("c"), cont)));
            assertEquals(401, refused.code());
        }
    }

    @Test
    public void issuedTokenIsNotWrittenToTheLog() throws Exception {
        List<String> logged = new CopyOnWriteArrayList<>();
        // The handler goes on the logger named after OkHttpClient. The non-empty check below
        // proves that the client's log lines reach it, so the token check cannot pass just because
        // nothing was logged.
        Logger logger = Logger.getLogger(OkHttpClient.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(handler);
        try (GetIdStandInServer server = new GetIdStandInServer("sdk-key-1")) {
            server.start();
            StorageModule storage = new StorageModule(RuntimeEnvironment.getApplication());
            storage.getSetupState().setApiUrl(server.url());
            storage.getSetupState().setApiKey("sdk-key-1");

            Response<JwtResponse> jwt = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new NetworkModule(storage).appJwtService().getJwt(new TokenResponse("customer-7"), cont)));

            assertFalse(logged.isEmpty());
            // The whole log is searched for the exact token string from the response body.
            assertFalse(logged.toString(), logged.toString().contains(jwt.body().getToken()));
        } finally {
            // Loggers are shared across the JVM, so the handler is removed even after a failure,
            // or it would keep collecting in later tests.
            logger.removeHandler(handler);
        }
    }
}
