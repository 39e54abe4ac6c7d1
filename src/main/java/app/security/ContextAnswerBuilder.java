/*
 * Acts on the server's context_answer reply: the handler's clearRange runs only when StatusReplies
 * accepts the message.
 */
package app.security;

/**
 * The server's answer (context_answer) to the client's answer to a context request: it went through, or the server refused it.
 */
final class ContextAnswerBuilder extends ResponseBase {
    private ContextAnswerBuilder() {
    }

    static void handleContextAnswer(CommandHandler handler, String message) {
        if (StatusReplies.accepted(handler, message)) {
            handler.clearRange();
        }
    }
}
