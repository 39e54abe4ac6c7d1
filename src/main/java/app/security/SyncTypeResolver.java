/*
 * Reads a push message and names its MessageType, throwing MalformedPayloadException when it
 * cannot.
 */
package app.security;

import app.request.MessageType;

/**
 * Tells which message type a forward-sync push carries.
 */
public interface SyncTypeResolver {

    MessageType toPushType(PushProto pushProto) throws MalformedPayloadException;
}
