/*
 * of copies a PushRecord's subject, auth id, attributes and timestamp; the mode is always the
 * STANDARD code at this point.
 */
package app.security;

/**
 * An auth request as an Auth message is built from it: the server's auth push, with the token the
 * answer carries back (the subject the auth was sent for) and the mode it is handled in.
 */
final class AuthRequest {
    String token;
    String authId;
    int mode;
    AuthDetails details;
    long timestamp;

    static AuthRequest of(PushRecord record) {
        AuthRequest request = new AuthRequest();
        request.token = record.subjectId;
        request.authId = record.authId;
        request.mode = app.sdk.AuthMode.STANDARD.getCode();
        // A record without attributes gets an empty AuthDetails, so details is never null here.
        request.details = record.attributes != null ? record.attributes : new AuthDetails();
        request.timestamp = record.timestamp;
        return request;
    }
}
