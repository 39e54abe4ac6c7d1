/*
 * Acts on the server's check_certificate_status reply: handle lets StatusReplies judge the
 * message, and the handler's build step runs only when the message was accepted.
 */
package app.security;

/**
 * The server's answer (check_certificate_status) to the status of a certificate check of the client: it went through, or the server refused it.
 */
final class CheckCertificateStatusHandler extends ResponseBase {
    private CheckCertificateStatusHandler() {
    }

    static void handle(CommandHandler handler, String message) {
        if (StatusReplies.accepted(handler, message)) {
            handler.build();
        }
    }
}
