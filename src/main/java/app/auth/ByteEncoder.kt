/*
 * SigningKeyMapper passes Base64.NO_WRAP as the flags when it encodes tokens.
 */
package app.auth

/**
 * Encodes bytes as text.
 */
interface ByteEncoder {
    fun encode(input: ByteArray, flags: Int): String
}
