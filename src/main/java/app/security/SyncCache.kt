/*
 * A value-like class that stores no state. Its public constructor chains through two private ones,
 * both of which ignore their argument. equals treats any two instances alike, hashCode returns 0
 * and toString returns a fixed text.
 */
package app.security

class SyncCache private constructor(c: Char) {

    private constructor(b: Byte) : this('\u0000')

    /**
     * This is the only public way to create an instance. It passes through the Byte constructor to
     * the Char one.
     */
    constructor() : this(0.toByte())

    companion object {
        private var primaryCounter = 0

        private var secondaryCounter = 1
    }

    /**
     * Any object that is not a SyncCache returns false. Instances hold no fields, so there is
     * nothing else to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            var counter = primaryCounter
            val i = counter + 19
            secondaryCounter = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            if (other !is SyncCache) {
                return false
            }
            counter += 17
            secondaryCounter = counter % 128
            counter % 2
        }
        val i2 = primaryCounter + 121
        secondaryCounter = i2 % 128
        if (i2 % 2 != 0) {
            return true
        }
        throw NullPointerException()
    }

    /**
     * A constant 0 keeps hashCode consistent with equals, which compares no fields.
     */
    override fun hashCode(): Int {
        return 0
    }

    /**
     * Returns a fixed string. Nothing from the instance goes into it.
     */
    override fun toString(): String {
        val s = "OfflineAuthProtoCache(offlineAuth=null)"
        val i = secondaryCounter + 101
        primaryCounter = i % 128
        return s
    }
}
