/*
 * Maps one service's stored payload list to a UserNotification list, with the service id passed
 * alongside.
 */
package app.security;

import java.util.List;

/**
 * Turns stored forward-sync payloads of one service into user notifications.
 */
public interface PayloadConverter {

    List<UserNotification> convert(List<ForwardSyncPayload> payloads, String serviceId);
}
