/*
 * Resolves a sender id once, at construction, by looking up string resources by name at runtime,
 * and returns it as the name.
 */
package app.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources

@SuppressLint("DiscouragedApi")
class SenderIdProvider(
    applicationContext: Context
) : NameProvider {
    private val senderId: String

    override fun getName(): String {
        return senderId
    }

    /**
     * Tries the SDK-specific resource first, then falls back to the default sender id.
     * getIdentifier returns 0 when a name is absent.
     */
    init {
        val greenEntryStorage: Resources = applicationContext.resources
        val resourcePackageName = applicationContext.packageName
        var resourceId: Int =
            greenEntryStorage.getIdentifier("gcm_transaktSenderId", "string", resourcePackageName)
        if (resourceId == 0) {
            resourceId = greenEntryStorage.getIdentifier("gcm_defaultSenderId", "string", resourcePackageName)
        }
        // When neither resource exists the name is an empty string, not null.
        senderId = if (resourceId != 0) {
            greenEntryStorage.getString(resourceId)
        } else {
            ""
        }
    }
}
