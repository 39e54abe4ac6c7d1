/*
 * Contract for push message handlers: canHandle filters by message type, and handle processes the
 * message together with its request.
 */
package app.security;

public interface RequestHandler {

    boolean canHandle(PushProto.Type messageKind);

    void handle(PushProto pushMessage, PushRequest request);
}
