/*
 * Pairs request parameters with the callback that receives their result, with value equality over
 * both fields.
 */
package app.security

import app.request.RequestCallback
import app.request.RequestParameters

class PushRequest(val message: RequestParameters, val callback: RequestCallback) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else if (other is PushRequest && message == other.message) {
            callback == other.callback
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Combines both hashes in the usual way; for example, message hash 2 and callback hash 5
        // give 31*2+5 = 67.
        return 31 * message.hashCode() + (callback?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "PushMessageRequest(" +
                "message=" + message +
                ", callback=" + callback + ')'
    }
}
