/*
 * Static-only handler that clears the handler's payload only when StatusReplies.accepted says the
 * answer went through; otherwise it changes nothing here.
 */
package app.security;

/**
 * The server's answer (t_data_event) to the t_data the client sent: it went through, or the server refused it.
 */
final class TDataEventHandler extends ResponseBase {
    private TDataEventHandler() {
    }

    static void handle(CommandHandler handler, String message) {
        if (StatusReplies.accepted(handler, message)) {
            handler.clearPayload();
        }
    }
}
