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

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import getidapi.GetIdApiStandInServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Response;

/** The headers NetworkModule's two clients send: x-sdk-key for the token, Bearer JWT for the rest. */
@RunWith(RobolectricTestRunner.class)
public class RequestHeadersTest {

    /** Runs a call off the main thread while the main looper delivers Retrofit's callback. */
    static <T> T call(Callable<T> callable) throws Exception {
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
        try (GetIdApiStandInServer server = new GetIdApiStandInServer("sdk-key-1")) {
            server.putConfiguration("kyc", "{\"dictionary\":\"default\",\"flow\":[],\"platformSpecific\":{}}");
            StorageModule storage = new StorageModule(RuntimeEnvironment.getApplication());
            storage.getSetupState().setApiUrl(server.url());
            storage.getSetupState().setApiKey("sdk-key-1");
            NetworkModule network = new NetworkModule(storage);

            Response<JwtResponse> jwt = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> network.appJwtService().getJwt(new TokenResponse("customer-7"), cont)));
            assertTrue(jwt.isSuccessful());
            String token = jwt.body().getToken();
            assertEquals("customer-7", server.customerOf(token));

            Map<String, String> tokenHeaders = server.received().get(0).headers;
            assertEquals("sdk-key-1", tokenHeaders.get("x-sdk-key"));
            assertFalse(tokenHeaders.containsKey("authorization"));
            assertEquals("android", tokenHeaders.get("x-sdk-platform"));
            assertEquals("2.0.0", tokenHeaders.get("x-schema-version"));

            storage.getPreferences().setJwt(token);
            Response<?> configuration = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> network.appService().getConfiguration("kyc", cont)));
            assertTrue(configuration.isSuccessful());

            Map<String, String> serviceHeaders = server.received().get(1).headers;
            assertEquals("Bearer " + token, serviceHeaders.get("authorization"));
            assertFalse(serviceHeaders.containsKey("x-sdk-key"));
            assertEquals("application/json", serviceHeaders.get("accept"));

            // A wrong key gets no token
            storage.getSetupState().setApiKey("other-key");
            Response<JwtResponse> refused = call(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new NetworkModule(storage).appJwtService().getJwt(new TokenResponse("c"), cont)));
            assertEquals(401, refused.code());
        }
    }
}
