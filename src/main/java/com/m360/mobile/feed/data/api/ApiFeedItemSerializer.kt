package com.m360.mobile.feed.data.api

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Picks the feed row deserializer from the row's `type` field,
 * falling back to [ApiFeedItem.Unknown] for missing or unrecognised types.
 */
internal object ApiFeedItemSerializer :
    JsonContentPolymorphicSerializer<ApiFeedItem>(ApiFeedItem::class) {
    /**
     * Throws if the row is not a JSON object or if type is not a primitive. A missing type maps to
     * Unknown, so new row kinds still parse.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ApiFeedItem> =
        when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "post" -> ApiFeedItem.Post.serializer()
            "course" -> ApiFeedItem.Course.serializer()
            else -> ApiFeedItem.Unknown.serializer()
        }
}
