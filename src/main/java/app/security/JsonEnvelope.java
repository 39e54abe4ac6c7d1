package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON envelope every message on the connection travels in: the message type, the protocol
 * version, and the message body under the key that "name" gives, e.g.
 * {"type":"forward_sync","version":"1.2","name":"forward_sync","forward_sync":{...}}.
 */
public final class JsonEnvelope {

    private JsonEnvelope() {
    }

    public static JSONObject wrap(String type, String version, String name, JSONObject body) throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("type", type);
        envelope.put("version", version);
        envelope.put("name", name);
        envelope.put(name, body);
        return envelope;
    }
}
