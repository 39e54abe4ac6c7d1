/*
 * Turns a server reply into pass or fail and, on failure, hands the handler an ErrorEvent carrying
 * the reply's type and status code.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answers that only say whether a request of the client went through: each names the
 * request's type, and one that reports an error refuses it.
 */
final class StatusReplies {
    private StatusReplies() {
    }

    /**
     * True when the answer reports success; otherwise the refusal has gone to the handler.
     */
    static boolean accepted(CommandHandler handler, String message) {
        app.sdk.ErrorCode status = JsonEnvelope.parseStatus(message);
        // A reply that carries no error status counts as accepted, and the handler is not touched.
        if (status == null) {
            return true;
        }
        ErrorEvent error = new ErrorEvent();
        error.type = ApiClient.extractType(message);
        error.code = status;
        try {
            // A non-empty error text replaces the status's message; a reply that is not a JSON
            // object, or has no error field, leaves the message unchanged.
            String text = new JSONObject(message).optString("error", "");
            if (!text.isEmpty()) {
                status.setMessage(text);
            }
        } catch (JSONException ignored) {
        }
        handler.setPayload(error);
        return false;
    }
}
