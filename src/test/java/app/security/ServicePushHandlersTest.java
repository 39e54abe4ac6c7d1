/*
 * Assembles a HandlerDispatcher by hand from the same handler types and feeds it push data maps.
 * The callback records results or error codes in outcomes, and the SyncConnection records each
 * connect request in connects. A forward-sync push is built as raw protobuf fields, Base64-encoded
 * under the map key the classifier reads. An auth push is a plain map with encrypted_payload and
 * uuid. The resolver knows only the UUID string of SERVICE_ID and maps it to one proxy service, so
 * results can be compared with equals.
 */
package app.security;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import app.callback.ConnectRequest;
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
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Forward-sync and auth pushes through the request chain as SdkImpl.getRequestChain assembles it:
 * each handler reports the push's type for the resolved service, then asks the connection to
 * connect; a payload it cannot use is reported malformed and connects nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePushHandlersTest {

    private static final byte[] SERVICE_ID = {0x0a, 0x1b, 0x2c, 0x3d, 0x4e, 0x5f, 0x60, 0x71,
            (byte) 0x82, (byte) 0x93, (byte) 0xa4, (byte) 0xb5, (byte) 0xc6, (byte) 0xd7, (byte) 0xe8, (byte) 0xf9};

    /**
     * A Service with no behaviour: equals is identity, hashCode is always 11, and every other
     * method returns null. That is enough for PushMessageResult comparisons in assertEquals.
     */
    private final Service service = (Service) Proxy.newProxyInstance(Service.class.getClassLoader(),
            new Class<?>[]{Service.class}, (proxy, method, args) -> method.getName().equals("equals")
                    ? proxy == args[0] : method.getName().equals("hashCode") ? 11 : null);
    private final List<Object> outcomes = new ArrayList<>();
    private final List<ConnectRequest> connects = new ArrayList<>();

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
     * AuthPayloadHandler's first argument receives the payloads it processes, which this list
     * records.
     */
    private final List<String> processed = new ArrayList<>();

    private HandlerDispatcher chain(List<RequestHandler> pushHandlers, ServiceResolver resolver, SyncConnection connection) {
        List<MessageHandler> list = new ArrayList<>();
        // The handlers go to HandlerDispatcher in this order, together with the classifier.
        list.add(new PushMessageDispatcher(pushHandlers));
        list.add(new UnrecognizedPushHandler());
        list.add(new AuthPayloadHandler(processed::add, resolver, connection));
        return new HandlerDispatcher(new PushMessageClassifier(), list);
    }

    private void dispatch(ActionType model) throws IOException {
        String serviceId = UuidCodec.toUuidString(ByteString.copyFrom(SERVICE_ID));
        ServiceResolver resolver = id -> id.equals(serviceId) ? service : null;
        SyncConnection connection = connects::add;
        List<RequestHandler> pushHandlers = new ArrayList<>();
        pushHandlers.add(new ForwardSyncHandler(resolver, connection, new RemotePushTypeMapper()));
        HandlerDispatcher chain = chain(pushHandlers, resolver, connection);

        byte[] forward = ForwardProto.newBuilder().setModel(model)
                .setType(ForwardProto.Type.SYNC_WAITING).build().toByteArray();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Field 1 holds the service id bytes, field 2 the push type, and field 3 the nested
        // ForwardProto bytes.
        out.writeByteArray(1, SERVICE_ID);
        out.writeEnum(2, PushProto.Type.FORWARD_SYNC.getNumber());
        out.writeByteArray(3, forward);
        out.flush();
        Map<String, String> data = Collections.singletonMap("fensatia", Base64.encodeToString(bytes.toByteArray(), 10));
        chain.dispatch(() -> data, callback);
    }

    @Test
    public void forwardSyncPushIsReportedAndConnects() throws IOException {
        dispatch(ActionType.CALL_TO_ACTION);

        // CALL_TO_ACTION yields one result naming that type and the resolved service, plus one
        // connect request.
        assertEquals(Collections.singletonList(new PushMessageResult(MessageType.CALL_TO_ACTION, service)), outcomes);
        assertEquals(1, connects.size());

        // outcomes and connects are fields shared across both dispatches, so they are cleared
        // before the second run.
        outcomes.clear();
        connects.clear();
        dispatch(ActionType.UNDEFINED);

        // An UNDEFINED model is reported as MALFORMED_PAYLOAD, and no connect is requested.
        assertEquals(Collections.singletonList(ErrorCode.MALFORMED_PAYLOAD), outcomes);
        assertEquals(0, connects.size());
    }

    @Test
    public void authPushIsProcessedReportedAndConnects() {
        String serviceId = UuidCodec.toUuidString(ByteString.copyFrom(SERVICE_ID));
        ServiceResolver resolver = id -> id.equals(serviceId) ? service : null;
        SyncConnection connection = connects::add;
        Map<String, String> data = new java.util.HashMap<>();
        data.put("encrypted_payload", "c2VhbGVk");
        data.put("uuid", serviceId);

        // With no push handlers, only AuthPayloadHandler can take this map. It passes the payload
        // string to processed unchanged.
        chain(new ArrayList<>(), resolver, connection).dispatch(() -> data, callback);

        assertEquals(Collections.singletonList("c2VhbGVk"), processed);
        assertEquals(Collections.singletonList(new PushMessageResult(MessageType.AUTH, service)), outcomes);
        assertEquals(1, connects.size());
    }
}
