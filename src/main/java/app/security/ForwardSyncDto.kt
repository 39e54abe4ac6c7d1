/*
 * Holds one protobuf string, and derives equality, hashing and toString from that single field.
 */
package app.security

class ForwardSyncDto(@JvmField val protobuf: String) {
    override fun hashCode(): Int {
        return protobuf.hashCode()
    }

    override fun toString(): String {
        return "ForwardSyncDto(protobuf=$protobuf)"
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only ForwardSyncDto instances can compare equal.
        if (other !is ForwardSyncDto) return false
        return protobuf == other.protobuf
    }
}
