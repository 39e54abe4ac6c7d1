/*
 * Callbacks a user-notification sync reports to: an error, the full list after a completed sync, a
 * completion signal, and incremental additions plus removals by id.
 */
package app.notification;

import app.sdk.ErrorCode;
import app.sdk.Service;
import app.security.UserNotification;
import java.util.List;

/**
 * Receives the user notifications a service syncs.
 */
public interface SyncListener {

    /**
     * Reports a failed sync for the given service, with its error code.
     */
    void onSyncError(Service service, ErrorCode error);

    /**
     * The full set of user notifications, once a sync has completed.
     */
    void onNotificationsSynced(Service service, List<UserNotification> userNotifications);

    void onSyncComplete(Service service);

    /**
     * Notifications added, and the ids of those removed, since the last update.
     */
    void onNotificationsUpdated(Service service, List<UserNotification> addedUserNotifications, List<String> removedIds);
}
