/*
 * processPushMessage hands either a Challengeable result or an SdkError to PushMessageCallback.
 */
package app.auth

import app.api.PushMessageCallback
import app.authn.PushMessage

/**
 * Processes push messages received by the app.
 */
interface PushHandler {
    fun processPushMessage(pushMessage: PushMessage, callback: PushMessageCallback)
}
