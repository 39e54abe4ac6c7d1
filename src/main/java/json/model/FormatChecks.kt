package json.model

import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// The checks JsonObjectSerializer makes before it writes or reads: a JSON object can only be
// written and read by the Json format.
internal fun Encoder.verifyEncoder() {
    check(this is JsonEncoder) { "JsonObjectSerializer works only with Json, not ${this::class}" }
}

internal fun Decoder.verifyDecoder() {
    check(this is JsonDecoder) { "JsonObjectSerializer works only with Json, not ${this::class}" }
}
