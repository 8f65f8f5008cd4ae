/*
 * Converts an ApiCorrection.LinkerOrOrder to and from one JSON array whose entries are either bare
 * integers or objects with label and index keys. Decoding reads the array as raw JsonElements and
 * sorts each entry by its JSON shape. The descriptor is the list serializer's, so formats see a
 * plain list.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int

internal class LinkerOrOrderCorrectionSerializer : KSerializer<ApiCorrection.LinkerOrOrder> {
    private val listSerializer = ListSerializer(JsonElement.serializer())
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    // Entries are either plain indices (linker) or label/index objects (order).
    override fun deserialize(decoder: Decoder): ApiCorrection.LinkerOrOrder {
        val items = listSerializer.deserialize(decoder).map { element ->
            when (element) {
                is JsonObject -> {
                    val label = (element["label"] as JsonPrimitive).content
                    // A missing key or a non-primitive value throws on the cast, and a non-numeric
                    // index throws from int; nothing here catches either.
                    val index = (element["index"] as JsonPrimitive).int
                    ApiCorrection.OrderItem(label = label, index = index)
                }
                is JsonPrimitive -> element.int
                else -> null
            }
        }

        return ApiCorrection.LinkerOrOrder(
            linker = items.filterIsInstance<Int>().ifEmpty { null },
            order = items.filterIsInstance<ApiCorrection.OrderItem>().ifEmpty { null },
        )
    }

    /**
     * Both fields are written into one list, linker indices first; when both are null,
     * an empty list is written.
     */
    override fun serialize(encoder: Encoder, value: ApiCorrection.LinkerOrOrder) {
        val items: List<JsonElement> = value.linker.orEmpty().map { JsonPrimitive(it) } +
            value.order.orEmpty().map {
                JsonObject(mapOf("label" to JsonPrimitive(it.label), "index" to JsonPrimitive(it.index)))
            }
        encoder.encodeSerializableValue(listSerializer, items)
    }
}
