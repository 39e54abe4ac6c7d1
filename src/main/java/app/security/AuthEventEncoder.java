/*
 * Builds the JSON form of an AuthEvent. Its service id, auth id and event go into a data object,
 * which is passed to JsonEnvelope.wrap with the type "auth_event". The wrapped text is returned in
 * a two-element Vector after a fixed integer tag.
 */
package app.security;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthEventEncoder extends ResponseBase {

    public static Vector encodeAuthEvent(AuthEvent msg) {
        try {
            JSONObject data = new JSONObject();
            data.put("service_id", msg.serviceId);
            data.put("auth_id", msg.authId);
            data.put("event", msg.event);

            final JSONObject json = JsonEnvelope.wrap("auth_event", "1",
                    "data", data);

            Vector frame = new Vector();
            frame.addElement(13568);
            frame.addElement(json.toString());
            return frame;
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown as a RuntimeException carrying only its
            // string form, and callers need not declare it.
            throw new RuntimeException(e.toString());
        }
    }

}
