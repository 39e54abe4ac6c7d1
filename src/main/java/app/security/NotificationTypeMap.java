/*
 * Maps a MessageType ordinal to a case number: CALL_TO_ACTION gives 1 and USER_NOTIFICATION gives
 * 2. Every other constant reads 0, because a new int array starts zeroed. The array is sized from
 * values(), so any constant's ordinal is a valid index.
 */
package app.security;

import app.request.MessageType;

public final class NotificationTypeMap {
    private static int mapVersion;
    // Case numbers indexed by MessageType ordinal
    public static final int[] messageTypeCases;
    private static int mapRevision;

    static {
        mapRevision = 1;
        messageTypeCases = new int[MessageType.values().length];
        messageTypeCases[MessageType.CALL_TO_ACTION.ordinal()] = 1;
        messageTypeCases[MessageType.USER_NOTIFICATION.ordinal()] = 2;
        mapRevision = (mapVersion + 117) % 128;
    }
}
