/*
 * Builds the push chain for each test: a HandlerDispatcher with a PushMessageClassifier over a
 * PushMessageDispatcher that holds only ContextPushHandler, followed by UnrecognizedPushHandler.
 * Push payloads are hand-encoded protobuf messages, Base64-encoded into a data map. They are
 * dispatched with a callback that records every success and error in outcomes. The notifier
 * records each delivered context and service id, so the tests assert on what reached each stage.
 */
package app.security;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import app.request.MessageType;
import app.request.RequestCallback;
import app.request.TypedResult;
import app.sdk.ErrorCode;
import app.sdk.Service;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push payloads through the request chain as SdkImpl.getRequestChain assembles it: the classifier,
 * the push dispatcher with its proto handlers, and the handler for unrecognized pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRequestChainTest {

    private static final byte[] SERVICE_ID = {0x12, 0x34, 0x56, 0x78, 0x12, 0x34, 0x56, 0x78,
            (byte) 0x9a, (byte) 0xbc, (byte) 0xde, (byte) 0xf0, 0x12, 0x34, 0x56, 0x78};
    private static final byte[] CONTEXT_ID = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08,
            0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f, 0x10};

    /**
     * Every call on this Service returns null except equals, which is identity, and hashCode,
     * which is fixed, so a PushMessageResult holding it equals another only when both hold this
     * same instance.
     */
    private final Service service = (Service) Proxy.newProxyInstance(Service.class.getClassLoader(),
            new Class<?>[]{Service.class}, (proxy, method, args) -> method.getName().equals("equals")
                    ? proxy == args[0] : method.getName().equals("hashCode") ? 7 : null);
    /**
     * JUnit makes a new instance of the test class per test, so these collections start empty in
     * each test.
     */
    private final Map<String, Service> services = new HashMap<>();
    private final List<String> delivered = new ArrayList<>();
    private final List<ContextDto> contexts = new ArrayList<>();
    private final List<Object> outcomes = new ArrayList<>();

    private HandlerDispatcher chain() {
        // A service is found only if the test put it under the UUID string form of its id.
        ServiceResolver resolver = services::get;
        Notifier notifier = (context, serviceId) -> {
            contexts.add(context);
            delivered.add(serviceId);
        };
        // Only the context handler is registered, so a push of any other type finds no handler in
        // the dispatcher.
        List<RequestHandler> pushHandlers = new ArrayList<>();
        pushHandlers.add(new ContextPushHandler(resolver, notifier));
        List<MessageHandler> list = new ArrayList<>();
        list.add(new PushMessageDispatcher(pushHandlers));
        list.add(new UnrecognizedPushHandler());
        return new HandlerDispatcher(new PushMessageClassifier(), list);
    }

    /**
     * Successes and error codes go into the same list, so a test can assert that exactly one
     * outcome was reported and which kind it was.
     */
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(TypedResult result) {
            outcomes.add(result);
        }

        @Override
        public void onError(ErrorCode errorCode) {
            outcomes.add(errorCode);
        }
    };

    /**
     * Flushed before reading, since CodedOutputStream buffers its writes.
     */
    private static byte[] encode(Encoder encoder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        encoder.write(out);
        out.flush();
        return bytes.toByteArray();
    }

    interface Encoder {
        void write(CodedOutputStream out) throws IOException;
    }

    @Test
    public void contextPushReachesTheContextHandler() throws IOException {
        String serviceId = UuidCodec.toUuidString(ByteString.copyFrom(SERVICE_ID));
        services.put(serviceId, service);
        // entry sits inside handsetQuery, inside context, inside push; its fields 1 and 2 are
        // expected back as a key and value under the query's name.
        byte[] entry = encode(out -> {
            out.writeString(1, "acct");
            out.writeString(2, "42");
        });
        byte[] handsetQuery = encode(out -> {
            out.writeString(1, "balance");
            out.writeByteArray(2, entry);
        });
        byte[] header = encode(out -> out.writeString(1, "ES256"));
        byte[] context = encode(out -> {
            out.writeByteArray(1, CONTEXT_ID);
            out.writeInt64(2, 1700000000L);
            out.writeInt64(3, 300L);
            out.writeByteArray(5, handsetQuery);
            out.writeByteArray(7, header);
        });
        byte[] push = encode(out -> {
            out.writeByteArray(1, SERVICE_ID);
            out.writeEnum(2, PushProto.Type.CONTEXT.getNumber());
            out.writeByteArray(3, context);
        });
        Map<String, String> data = Collections.singletonMap("fensatia", Base64.encodeToString(push, 10));

        chain().dispatch(() -> data, callback);

        assertEquals(Collections.singletonList(serviceId), delivered);
        ContextDto dto = contexts.get(0);
        assertEquals("{\"alg\":\"ES256\"}", dto.getJwtHeaderJson());
        assertEquals(UuidCodec.toUuidString(ByteString.copyFrom(CONTEXT_ID)), dto.getContextId());
        assertEquals(Collections.singletonMap("balance", Collections.singletonMap("acct", "42")),
                dto.getQueriesHandset());
        assertEquals(1, outcomes.size());
        PushMessageResult result = (PushMessageResult) outcomes.get(0);
        // The result must name the CONTEXT type and the very instance registered in services.
        assertEquals(new PushMessageResult(MessageType.CONTEXT, service), result);
    }

    @Test
    public void pushOfATypeNoHandlerTakesIsReportedMalformed() throws IOException {
        // The push has no context field and a type that only a handler absent from this chain
        // would take; the expected outcome is MALFORMED_PAYLOAD, not a fall-through to the
        // unrecognized handler.
        byte[] push = encode(out -> {
            out.writeByteArray(1, SERVICE_ID);
            out.writeEnum(2, PushProto.Type.FORWARD_SYNC.getNumber());
        });
        Map<String, String> data = Collections.singletonMap("fensatia", Base64.encodeToString(push, 10));

        chain().dispatch(() -> data, callback);

        assertEquals(Collections.singletonList(ErrorCode.MALFORMED_PAYLOAD), outcomes);
    }

    @Test
    public void pushWithoutKnownKeysIsReportedUnrecognized() {
        // The data map has none of the keys the chain reads, so it reports
        // UNRECOGNIZED_PUSH_MESSAGE and nothing reaches the notifier.
        Map<String, String> data = Collections.singletonMap("other", "x");

        chain().dispatch(() -> data, callback);

        assertEquals(Collections.singletonList(ErrorCode.UNRECOGNIZED_PUSH_MESSAGE), outcomes);
        assertEquals(0, contexts.size());
    }
}
