/*
 * Checks the auth_answer status through StatusReplies first and stops when it is not accepted.
 * Otherwise it reads auth_id into an AuthResult and hands that to the handler's setTimestamp.
 */
package app.security;

import org.json.JSONException;

/**
 * The server's auth_answer message, for the client's answer to an auth: the id of the auth answered. One that reports an error refuses the request.
 */
final class AuthAnswerCodec extends ResponseBase {
    private AuthAnswerCodec() {
    }

    static void handleAuthResponse(CommandHandler handler, String message) {
        if (!StatusReplies.accepted(handler, message)) {
            return;
        }
        try {
            AuthResult result = new AuthResult();
            result.id = parse(message).getString("auth_id");
            handler.setTimestamp(result);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
