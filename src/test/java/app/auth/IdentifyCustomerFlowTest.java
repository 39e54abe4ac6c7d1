/*
 * Runs the identify-customer round trip with real handler objects and a recording Service in place
 * of a network. A dispatcher feeds the incoming TData to the engageEndpoint handler, the launcher
 * that handler passes on is fired from a Robolectric activity, and the capture activity it opens
 * is given a result. The reply that reaches RecordingService.fetchTData is then parsed and checked
 * field by field. Both tests share runCapture and differ only in the result code, which decides
 * whether the reply action is APPROVED or DECLINED.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fensatia.customerauthn.sdk.internal.identifycustomer.OnfidoActivity;
import com.fensatia.customerauthn.sdk.internal.tdata.MessageName;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onfido.android.sdk.capture.ui.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.authn.ActivityLauncher;
import app.callback.SignupCallback;
import app.callback.TDataCallback;
import app.callback.TrustTokenCallback;
import app.sdk.EmCertResult;
import app.sdk.Service;
import app.sdk.Signup;
import app.sdk.TData;

/**
 * An identifyCustomer instruction from the server goes through the engageEndpoint handler to the
 * app's listener, whose launcher opens OnfidoActivity; the capture result comes back through
 * EndpointEngagedReceiver and EndpointEngagedHandler as an endpointEngaged message.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyCustomerFlowTest {
    /**
     * The request carries messageID msg-1, which must come back as both messageID and
     * inboundMessageID of the reply, along with interaction-7 and the IDENTIFY_CUSTOMER channel
     * instruction. Its two authentication factors are what the capture steps below are built from.
     */
    private static final String IDENTIFY_CUSTOMER = "{\"messageID\":\"msg-1\",\"messageName\":\"engageEndpoint\","
            + "\"messageType\":\"IDENTIFY_CUSTOMER\",\"payload\":{"
            + "\"channelInstruction\":{\"type\":\"IDENTIFY_CUSTOMER\"},"
            + "\"interaction\":{\"fensatiaInteractionID\":\"interaction-7\","
            + "\"customDataSets\":[{\"name\":\"sdk_token\",\"value\":\"token-1\"}]},"
            + "\"authentication\":{\"authenticationFactors\":[{\"type\":\"PASSPORT\"},"
            + "{\"type\":\"BIOMETRICS_FACE_SCAN_PROOFING\"}]}}}";

    /** The service of the secure channel, recording what the client sends through it. */
    private static final class RecordingService implements Service {
        /**
         * Every TData passed to fetchTData, in order; each test expects exactly one, the reply.
         */
        final List<TData> sent = new ArrayList<>();

        @Override public String getId() { return "service-1"; }
        /**
         * The operations the flow is not expected to use throw UnsupportedOperationException, so a
         * test that reaches one of them fails.
         */
        @Override public void requestToken(String serviceId, TrustTokenCallback callback) { throw new UnsupportedOperationException(); }
        @Override public boolean isAvailable() { return true; }
        @Override public EmCertResult getCertResult() { throw new UnsupportedOperationException(); }
        @Override public void signup(Signup signup, SignupCallback callback) { throw new UnsupportedOperationException(); }

        @Override
        public void fetchTData(TData tData, TDataCallback callback) {
            sent.add(tData);
            // Success is reported at once, on the calling thread, with the service itself as the
            // argument.
            callback.onSuccess(this);
        }
    }

    @Test
    public void completedCaptureIsSentAsApproved() {
        // RESULT_OK from the capture activity must turn into an APPROVED action in the reply.
        JsonObject sent = runCapture(Activity.RESULT_OK);
        assertEquals("APPROVED", sent.getAsJsonObject("payload").getAsJsonObject("result").get("action").getAsString());
    }

    @Test
    public void leftCaptureIsSentAsDeclined() {
        // RESULT_CANCELED, as when the user leaves capture, must turn into DECLINED.
        JsonObject sent = runCapture(Activity.RESULT_CANCELED);
        assertEquals("DECLINED", sent.getAsJsonObject("payload").getAsJsonObject("result").get("action").getAsString());
    }

    private JsonObject runCapture(int captureResult) {
        Application application = RuntimeEnvironment.getApplication();
        RecordingService service = new RecordingService();
        ErrorFactory errorFactory = new ErrorFactory();
        // One ErrorFactory is shared by the timeout registry, the provider and
        // EndpointEngagedHandler. The handler from this provider is both registered for
        // endpointEngaged and passed to EndpointEngagedHandler.
        MessageHandler acks = new MessageHandlerProvider(errorFactory,
                new MessageTimeoutRegistry(60_000, errorFactory, new MainThreadRunner())).getMessageHandler();
        List<ActivityLauncher> launchers = new ArrayList<>();
        // launchers::add collects what the engageEndpoint handler hands to the app instead of
        // opening anything, and the two other request consumers ignore their input. channel-1 must
        // reappear as endpoint.channelID in the reply.
        FlowDependencies flow = new FlowDependencies(request -> { }, request -> { }, launchers::add,
                new UiComponentManager(application), new EndpointEngagedHandler(service, errorFactory, acks), "channel-1");
        MessageDispatcher dispatcher = new MessageDispatcher();
        // Routing is by message name: the incoming engageEndpoint goes to the flow's handler,
        // endpointEngaged to acks.
        dispatcher.registerHandler(MessageName.engageEndpoint, flow.getMessageHandler());
        dispatcher.registerHandler(MessageName.endpointEngaged, acks);

        TData incoming = new TData();
        incoming.setPayload(IDENTIFY_CUSTOMER);
        // Delivery is checked right after this call, so exactly one launcher must have been
        // collected by the time notifyTData returns.
        dispatcher.notifyTData(service, incoming);
        assertEquals(1, launchers.size());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Firing the launcher on a set-up host activity records the intent it starts, and that
        // intent is then used to build OnfidoActivity.
        launchers.get(0).launch(host);
        Intent onfidoIntent = shadowOf(host).getNextStartedActivity();
        OnfidoActivity onfido = Robolectric.buildActivity(OnfidoActivity.class, onfidoIntent).setup().get();

        // The capture flow is built from the factors: a passport step, and a photo since no
        // liveness factor was asked for.
        ShadowActivity.IntentForResult capture = shadowOf(onfido).getNextStartedActivityForResult();
        assertEquals(Arrays.asList("WELCOME", "CAPTURE_DOCUMENT PASSPORT", "CAPTURE_FACE_PHOTO"),
                capture.intent.getStringArrayListExtra(CaptureActivity.EXTRA_STEPS));

        // The chosen result code comes back as the answer to the capture request, with no data
        // intent; idling the main looper runs any work queued there before the reply count is
        // checked.
        shadowOf(onfido).receiveResult(capture.intent, captureResult, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, service.sent.size());
        // The reply payload is JSON text; it echoes the request's id, channel instruction and
        // interaction and adds the channel id given to FlowDependencies.
        JsonObject sent = JsonParser.parseString(service.sent.get(0).getPayload()).getAsJsonObject();
        assertEquals("msg-1", sent.get("messageID").getAsString());
        assertEquals("endpointEngaged", sent.get("messageName").getAsString());
        JsonObject payload = sent.getAsJsonObject("payload");
        assertEquals("msg-1", payload.get("inboundMessageID").getAsString());
        assertEquals("IDENTIFY_CUSTOMER", payload.getAsJsonObject("channelInstruction").get("type").getAsString());
        assertEquals("interaction-7", payload.getAsJsonObject("interaction").get("fensatiaInteractionID").getAsString());
        assertEquals("channel-1", payload.getAsJsonObject("endpoint").get("channelID").getAsString());
        return sent;
    }
}
