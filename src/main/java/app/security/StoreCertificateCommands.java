/*
 * Routes a store-certificate reply through StatusReplies.accepted and calls the handler's copyFrom
 * only when it is accepted; a refusal has by then reached the handler as an ErrorEvent.
 */
package app.security;

/**
 * The server's answer (store_certificate_status) to the status of a certificate the client stored: it went through, or the server refused it.
 */
final class StoreCertificateCommands extends ResponseBase {
    private StoreCertificateCommands() {
    }

    static void parseStoreCertificate(CommandHandler handler, String message) {
        if (StatusReplies.accepted(handler, message)) {
            handler.copyFrom();
        }
    }
}
