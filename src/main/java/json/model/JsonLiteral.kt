/*
 * JSON primitive whose content is the body's toString and whose isString flag chooses quoting when
 * printed. Two literals are equal only if both the flag and the content match.
 */
package json.model

import json.internal.StringOps
import kotlinx.serialization.json.JsonPrimitive

internal class JsonLiteral internal constructor(body: Any, override val isString: Boolean) : JsonPrimitive() {
    override val content: String = body.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return if (other !is JsonLiteral) false else isString == other.isString && content == other.content
    }

    override fun hashCode(): Int {
        return 31 * isString.hashCode() + content.hashCode()
    }

    override fun toString(): String {
        // Strings are written through StringOps.printQuoted, and other literals print their
        // content unchanged.
        return if (isString) {
            buildString { StringOps.printQuoted(this, content) }
        } else content
    }
}
