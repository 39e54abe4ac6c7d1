/*
 * Supplies identifiers as fresh random UUID strings, one per call.
 */
package app.auth

import java.util.UUID

internal class RandomIdGenerator : IdGenerator {
    override fun nextId(): String = UUID.randomUUID().toString()
}
