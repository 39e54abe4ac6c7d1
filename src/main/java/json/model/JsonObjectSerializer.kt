/*
 * Serializes JsonObject values as a map from String keys to JsonElement values, passing both
 * directions to MapSerializer with JsonElement.serializer() for each value. Its descriptor
 * forwards every property of a HashMap<String, JsonElement> descriptor except the serial name,
 * which is fixed to the JsonObject name. Each call runs verifyEncoder or verifyDecoder before any
 * map data is written or read.
 */
package json.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

/**
 * Serializer of [JsonObject] instances.
 */
object JsonObjectSerializer : KSerializer<JsonObject> {
    @OptIn(SealedSerializationApi::class)
    private object ObjectDescriptor : SerialDescriptor {
        private const val SERIAL_NAME: String = "kotlinx.serialization.json.JsonObject"
        /**
         * This is built once from the kotlinx serializer for HashMap<String, JsonElement>, and the
         * kind, element count, element details and nullability all come from it.
         */
        private val delegate = serializer<HashMap<String, JsonElement>>().descriptor

        override val isInline: Boolean
            get() = delegate.isInline
        override val elementsCount: Int
            get() = delegate.elementsCount
        /**
         * This is the only property not forwarded, so the descriptor reports the JsonObject name
         * instead of the HashMap one.
         */
        override val serialName: String
            get() = SERIAL_NAME
        override val kind: SerialKind
            get() = delegate.kind

        override fun getElementName(index: Int): String = delegate.getElementName(index)
        override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)
        override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)
        override val isNullable: Boolean
            get() = delegate.isNullable
    }

    override val descriptor: SerialDescriptor = ObjectDescriptor

    override fun serialize(encoder: Encoder, value: JsonObject) {
        // This runs before the map serializer writes anything.
        encoder.verifyEncoder()
        // Writes the object as a map of string keys to elements, each element handled by
        // JsonElement.serializer().
        val mapSerializer = MapSerializer(String.serializer(), JsonElement.serializer())
        mapSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): JsonObject {
        decoder.verifyDecoder()
        val mapSerializer = MapSerializer(String.serializer(), JsonElement.serializer())
        // The decoded map is wrapped in a JsonObject, so an empty JSON object yields an empty
        // JsonObject.
        return JsonObject(mapSerializer.deserialize(decoder))
    }
}
