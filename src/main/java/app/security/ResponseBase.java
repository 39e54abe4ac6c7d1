/*
 * Parses enveloped JSON messages: the envelope's "name" value picks the key whose object is the
 * body, and parseMessage turns that body back into text for a BaseMessage.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the JSON message codecs, which build outgoing messages and parse incoming ones through
 * static methods only.
 */
public abstract class ResponseBase {

    /**
     * The body of an enveloped message: the object under the key its "name" gives, or null when
     * there is none.
     */
    static JSONObject parse(String payload) throws JSONException {
        JSONObject message = new JSONObject(payload);
        // getString throws JSONException when "name" is missing; a named key that is absent or not
        // an object gives null.
        return message.optJSONObject(message.getString("name"));
    }

    /**
     * A message as text: the body of the envelope.
     */
    static BaseMessage parseMessage(String payload) throws JSONException {
        BaseMessage message = new BaseMessage();
        JSONObject body = parse(payload);
        message.text = body == null ? "" : body.toString();
        return message;
    }
}
