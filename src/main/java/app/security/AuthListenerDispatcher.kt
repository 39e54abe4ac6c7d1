/*
 * Passes each auth notification on to every AuthListener in items, so the dispatcher can act as
 * one AuthListener for all of them.
 */
package app.security

import android.util.Log
import app.sdk.Message
import app.listener.AuthListener
import app.sdk.Service

class AuthListenerDispatcher : ItemHolder<AuthListener>(), AuthListener {

  override fun notifyAuth(service: Service, auth: Message) {
    // When no listener is registered, this only logs a warning and the notification goes nowhere.
    if (items.isEmpty()) SdkLog.log(Log.WARN, "DeferrableAuthListener not set")
    items.forEach { callback -> callback.notifyAuth(service, auth) }
  }
}
