/*
 * Maps a remote message's data map to a PushMessageType by which keys are present: encrypted
 * payload first, then the fensatia key, otherwise UNRECOGNIZED. Only keys are checked, never
 * values.
 */
package app.security

internal class PushMessageClassifier : ConfigFactory {

    companion object {
        private var lastIndex: Int = 0
        private var nextIndex: Int = 1

        private fun hasEncryptedPayload(map: Map<String, String>): Boolean {
            val tick = lastIndex + 39
            nextIndex = tick % 128
            if ((tick and 1) != 0) {
                // An auth message needs both "encrypted_payload" and "uuid"; either key alone does
                // not qualify.
                if (map.containsKey("encrypted_payload") && map.containsKey("uuid")) {
                    val foundTick = nextIndex + 121
                    lastIndex = foundTick % 128
                    return (foundTick and 1) == 0
                }
                val missingTick = lastIndex + 83
                nextIndex = missingTick % 128
                if ((missingTick and 1) != 0) {
                    return false
                }
                throw NullPointerException()
            }
            map.containsKey("encrypted_payload")
            throw NullPointerException()
        }

        private fun hasFensatiaKey(map: Map<String, String>): Boolean {
            val tick = nextIndex + 47
            lastIndex = tick % 128

            val containsFensatia = map.containsKey("fensatia")
            val afterChangedIndex = lastIndex + 29
            nextIndex = afterChangedIndex % 128
            if ((afterChangedIndex and 1) == 0) {
                throw ArithmeticException()
            }
            return containsFensatia
        }
    }

    override fun create(remoteMessageData: Map<String, String>): PushMessageType {
        val tick = lastIndex + 47
        nextIndex = tick % 128

        // The order matters: a map holding both the auth keys and "fensatia" is classified as
        // AUTH.
        if (hasEncryptedPayload(remoteMessageData)) {
            val authTick = lastIndex + 69
            nextIndex = authTick % 128
            return PushMessageType.AUTH
        }
        if (hasFensatiaKey(remoteMessageData)) {
            val type = PushMessageType.FENSATIA
            val fensatiaTick = lastIndex + 9
            nextIndex = fensatiaTick % 128
            return type
        }
        // Maps with neither key set, including empty ones, end here.
        return PushMessageType.UNRECOGNIZED
    }
}
