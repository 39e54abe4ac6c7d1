/*
 * A single static entry point: when StatusReplies accepts the message for the handler, the handler
 * is sealed, and otherwise nothing further happens here.
 */
package app.security;

/**
 * The server's answer (generate_certificate) to the certificate request the client generated: it went through, or the server refused it.
 */
final class CertificateGenerator extends ResponseBase {
    private CertificateGenerator() {
    }

    static void parseCsrResponse(CommandHandler handler, String message) {
        if (StatusReplies.accepted(handler, message)) {
            handler.seal();
        }
    }
}
