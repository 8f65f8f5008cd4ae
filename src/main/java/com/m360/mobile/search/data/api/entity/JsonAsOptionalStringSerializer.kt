/*
 * Maps a nullable string to and from a JSON object that holds it under a "raw" key. Both
 * directions go through the generic JsonElement serializer.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object JsonAsOptionalStringSerializer : KSerializer<String?> {

    private val jsonSerializer = JsonElement.serializer()
    /**
     * Reusing the JsonElement descriptor makes the field an arbitrary JSON value, so this
     * serializer only works with the Json format.
     */
    override val descriptor: SerialDescriptor = jsonSerializer.descriptor

    override fun deserialize(decoder: Decoder): String? {
        val element = jsonSerializer.deserialize(decoder)
        // Throws if the element is not an object or "raw" is not a primitive. A missing "raw" key
        // gives null, and {"raw":"abc"} gives "abc".
        val primitiveString = element.jsonObject["raw"]?.jsonPrimitive?.content ?: return null
        // A JSON null primitive has the content "null"
        if (primitiveString == "null") return null
        return primitiveString
    }

    override fun serialize(encoder: Encoder, value: String?) {
        // A null value is written as {"raw":null}, which deserialize turns back into null.
        encoder.encodeSerializableValue(
            jsonSerializer,
            JsonObject(
                mapOf("raw" to JsonPrimitive(value))
            )
        )
    }
}
