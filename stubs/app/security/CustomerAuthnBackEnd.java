// Stand-in for the customer-authentication back end behind the authentication server (not available
// here). It plays the application protocol the customer-authentication client speaks over a
// service of the secure channel: the client's requests come as signups (ENDPOINT_ACTIVATE,
// ENDPOINT_CONNECT, START:<interaction type>, a join code) and t_data (endpointEngaged), each
// carrying a messageID in its JSON; the back end answers each with a t_data message
// {messageID, messageName, messageType ACK or NAK, payload}, and starts the messages a back end
// starts (interactionCompleted, engageEndpoint) when a test asks.
package app.security;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CustomerAuthnBackEnd implements ESocketStandInServer.BackEnd {
    private final ESocketStandInServer server;
    /** The requests the client sent: signup code (or the t_data's messageName) and JSON. */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();
    /** Join codes of the interactions the back end knows. */
    public final Set<String> joinCodes = ConcurrentHashMap.newKeySet();
    /** When set, the next request is refused with a NAK of this code. */
    public volatile String nakCode;

    public CustomerAuthnBackEnd(ESocketStandInServer server) {
        this.server = server;
        server.backEnd = this;
    }

    @Override
    public void onSignup(String serviceId, String signupCode, String credential) throws IOException, GeneralSecurityException {
        requests.add(new String[] {signupCode, credential});
        if ("ENDPOINT_ACTIVATE".equals(signupCode)) {
            return;
        }
        String messageName;
        if ("ENDPOINT_CONNECT".equals(signupCode)) {
            messageName = "initialize";
        } else if (signupCode.startsWith("START:")) {
            messageName = "startInteraction";
        } else {
            messageName = "joinInteraction";
        }
        String messageId = JsonParser.parseString(credential).getAsJsonObject().get("messageID").getAsString();
        if (messageName.equals("joinInteraction") && !joinCodes.contains(signupCode)) {
            reply(serviceId, messageId, messageName, "INVALID_FIELD", "Unknown join code");
            return;
        }
        reply(serviceId, messageId, messageName, nakCode, "Refused");
    }

    @Override
    public void onTData(String serviceId, String payload) throws IOException, GeneralSecurityException {
        JsonObject message = JsonParser.parseString(payload).getAsJsonObject();
        requests.add(new String[] {message.get("messageName").getAsString(), payload});
        reply(serviceId, message.get("messageID").getAsString(), message.get("messageName").getAsString(), nakCode, "Refused");
    }

    private void reply(String serviceId, String messageId, String messageName, String nak, String text)
            throws IOException, GeneralSecurityException {
        JsonObject payload = null;
        if (nak != null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", nak);
            error.addProperty("message", text);
            payload = new JsonObject();
            payload.add("error", error);
            nakCode = null;
        }
        send(serviceId, messageId, messageName, nak == null ? "ACK" : "NAK", payload);
    }

    /**
     * Sends a message of the back end to the client: t_data with the message as its payload.
     */
    public void send(String serviceId, String messageId, String messageName, String messageType, JsonElement payload)
            throws IOException, GeneralSecurityException {
        JsonObject message = new JsonObject();
        message.addProperty("messageID", messageId);
        message.addProperty("messageName", messageName);
        message.addProperty("messageType", messageType);
        if (payload != null) {
            message.add("payload", payload);
        }
        JsonObject body = new JsonObject();
        body.addProperty("payload", message.toString());
        server.send(serviceId, "t_data", body);
    }

    /**
     * Starts a back-end message with a fresh id.
     */
    public String start(String serviceId, String messageName, String messageType, JsonElement payload)
            throws IOException, GeneralSecurityException {
        String messageId = UUID.randomUUID().toString();
        send(serviceId, messageId, messageName, messageType, payload);
        return messageId;
    }
}
