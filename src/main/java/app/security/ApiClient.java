/*
 * Static helpers that look at an incoming JSON message. extractType reads its top-level type, and
 * isAuthRequest looks inside its data object for auth_type.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads what every JSON message on the connection says of itself.
 */
final class ApiClient {
    private ApiClient() {
    }

    /**
     * The message's type, or null when the text is no JSON object with a type.
     */
    static String extractType(String message) {
        try {
            // optString with a null fallback gives null when the type key is absent.
            return new JSONObject(message).optString("type", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * True for an auth message that carries an auth request (auth_type "auth"), as opposed to the
     * other messages of the auth family.
     */
    static boolean isAuthRequest(String message) throws JSONException {
        JSONObject body = ResponseBase.parse(message);
        JSONObject data = body == null ? null : body.optJSONObject("data");
        // A missing body or data object gives false rather than an error.
        return data != null && "auth".equals(data.optString("auth_type"));
    }
}
