/*
 * Serializes a token as JSON text from the shared config, turns it into UTF-8 bytes, then encodes
 * it with NO_WRAP, so the result is one line without breaks.
 */
package app.auth

import android.util.Base64
import com.fensatia.customerauthn.sdk.internal.endpointId.CombinedEndpointIdToken
import kotlinx.serialization.encodeToString

/**
 * Writes an endpoint id token as Base64 of its JSON form.
 */
class SigningKeyMapper(private val encoder: ByteEncoder = Base64Encoder()) {
    internal fun serialize(token: CombinedEndpointIdToken): String =
        encoder.encode(JsonConfig.json.encodeToString(token).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
