/*
 * Builds and inspects message envelopes as org.json objects. wrap puts the body under the key its
 * own name gives, and isValid checks for that shape. parseStatus and isSuccess add the error check
 * on top of isValid.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON envelope every message on the connection travels in: the message type, the protocol
 * version, and the message body under the key that "name" gives, e.g.
 * {"type":"forward_sync","version":"1.2","name":"forward_sync","forward_sync":{...}}.
 * A reply that reports a failure carries "error" (the server's text) beside these.
 */
public final class JsonEnvelope {

    private JsonEnvelope() {
    }

    /**
     * name must differ from "type", "version" and "name"; otherwise the body overwrites that
     * entry.
     */
    public static JSONObject wrap(String type, String version, String name, JSONObject body) throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("type", type);
        envelope.put("version", version);
        envelope.put("name", name);
        envelope.put(name, body);
        return envelope;
    }

    /**
     * True when the text is an envelope: a JSON object with a "type" and a "name" whose body object
     * is present.
     */
    public static boolean isValid(String text) {
        try {
            JSONObject envelope = new JSONObject(text);
            // "version" is not checked, so an envelope without one still passes.
            return envelope.has("type") && envelope.optJSONObject(envelope.optString("name")) != null;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * True when the text is an envelope that reports no error.
     */
    public static boolean isSuccess(String text) {
        return parseStatus(text) == null;
    }

    /**
     * What the envelope reports: null for success, OPERATION_REMOTE_ERROR when it carries "error",
     * MALFORMED_PAYLOAD when the text is no envelope.
     */
    public static app.sdk.ErrorCode parseStatus(String text) {
        if (!isValid(text)) {
            return app.sdk.ErrorCode.MALFORMED_PAYLOAD;
        }
        try {
            // The text is parsed a second time here. For example, a valid envelope that also has
            // "error":"busy" gives OPERATION_REMOTE_ERROR, and any value of "error" has the same
            // effect.
            return new JSONObject(text).has("error") ? app.sdk.ErrorCode.OPERATION_REMOTE_ERROR : null;
        } catch (JSONException e) {
            return app.sdk.ErrorCode.MALFORMED_PAYLOAD;
        }
    }
}
