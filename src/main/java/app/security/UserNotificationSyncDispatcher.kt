/*
 * Passes every sync event on to each SyncListener in items: errors, synced notifications,
 * completion and incremental updates. Each method logs a warning when no listener is registered
 * and then passes its arguments on unchanged.
 */
package app.security

import android.util.Log
import app.notification.SyncListener
import app.sdk.ErrorCode
import app.sdk.Service

class UserNotificationSyncDispatcher : ItemHolder<SyncListener>(), SyncListener {
  /**
   * Listeners run in the order of items on the calling thread, and an exception from one stops the
   * listeners after it.
   */
  override fun onSyncError(service: Service, error: ErrorCode) {
    if (items.isEmpty()) SdkLog.log(Log.WARN, "UserNotificationSyncListener not set")
    items.forEach { callback -> callback.onSyncError(service, error) }
  }

  override fun onNotificationsSynced(service: Service, userNotifications: List<UserNotification>) {
    if (items.isEmpty()) SdkLog.log(Log.WARN, "UserNotificationSyncListener not set")
    items.forEach { callback -> callback.onNotificationsSynced(service, userNotifications) }
  }

  override fun onSyncComplete(service: Service) {
    if (items.isEmpty()) SdkLog.log(Log.WARN, "UserNotificationSyncListener not set")
    items.forEach { callback -> callback.onSyncComplete(service) }
  }

  /**
   * Every listener gets the same mutable list instance, so a change made by one listener is
   * visible to the listeners called after it.
   */
  override fun onNotificationsUpdated(
    service: Service, addedUserNotitications: MutableList<UserNotification>,
    removedIds: List<String>
  ) {
    if (items.isEmpty()) SdkLog.log(Log.WARN, "UserNotificationSyncListener not set")
    items.forEach { callback ->
      callback.onNotificationsUpdated(
        service,
        addedUserNotitications,
        removedIds
      )
    }
  }
}
